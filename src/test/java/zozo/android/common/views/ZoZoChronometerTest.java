/*
 * Checks that ZoZoChronometer counts seconds as the main looper's clock advances, freezes while
 * paused, continues from where it paused, and shows 00:00 after stop.
 */
package zozo.android.common.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZoZoChronometerTest {
	private static void pass(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void pausesAndResumesWhereItStopped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ZoZoChronometer chrono = new ZoZoChronometer(activity);
		activity.setContentView(chrono);
		// Robolectric adds the window with the app hidden; show it as the window manager would
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(),
				"dispatchAppVisibility", ClassParameter.from(boolean.class, true));
		chrono.start();
		pass(5500);
		// 5.5 s shows as 00:05 because only whole seconds are displayed.
		assertEquals("00:05", chrono.getText().toString());
		chrono.pause();
		pass(10000);
		assertEquals("00:05", chrono.getText().toString());
		chrono.resume();
		pass(3300);
		// 5 s before the pause plus 3.3 s after give 00:08; the 10 s spent paused are not counted.
		assertEquals("00:08", chrono.getText().toString());
		chrono.stop();
		pass(3000);
		// stop resets the display, which stays at 00:00 as time goes on.
		assertEquals("00:00", chrono.getText().toString());
	}
}
