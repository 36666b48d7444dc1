/*
 * Tests small helpers: Stats.sum over int and double arrays, and ListUtils.getFirstN. It also
 * checks that SequentialAnimator reveals invisible views one at a time, stepping the main looper
 * 20 ms at a time and logging each distinct visibility pattern.
 */
package zozo.android.common.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SequentialAnimatorTest {
	@Test
	public void statsSumAndListFirstN() {
		assertEquals(6, Stats.sum(new int[] { 1, 2, 3 }));
		assertEquals(4.0, Stats.sum(new double[] { 1.5, 2.5 }), 0);
		assertEquals(Arrays.asList("a", "b"), ListUtils.getFirstN(Arrays.asList("a", "b", "c"), 2));
	}

	@Test
	public void showsItsViewsOneAfterAnother() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		View[] views = new View[3];
		for (int i = 0; i < views.length; i++) {
			views[i] = new View(activity);
			views[i].setVisibility(View.INVISIBLE);
			layout.addView(views[i], 50, 50);
		}
		activity.setContentView(layout);
		ShadowChoreographer.setPaused(true); // frames follow the clock
		new SequentialAnimator(activity, views).go(zozo.android.kelimeoyunu.R.anim.show_up);
		String seen = "";
		// 100 steps of 20 ms give the animation two seconds to finish.
		for (int t = 0; t < 100; t++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			String now = "";
			for (View v : views)
				now += v.getVisibility() == View.VISIBLE ? "V" : "-";
			// Appends a pattern only when it differs from the last one logged, so the log lists
			// states in the order they appeared.
			if (!seen.endsWith(now))
				seen += (seen.isEmpty() ? "" : " ") + now;
		}
		// All views start hidden, then the first, second and third are shown in turn, never out of
		// order.
		assertEquals("--- V-- VV- VVV", seen);
	}
}
