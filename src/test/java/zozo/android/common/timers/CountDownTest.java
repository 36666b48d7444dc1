/*
 * Checks two countdown timers against the paused main looper. CountDown ticks every second, keeps
 * its remaining time across a pause, and elapses once the rest has run. AccurateCountDown behaves
 * the same way and also accepts added time while paused. Ticks are recorded in order to show when
 * each one fires.
 */
package zozo.android.common.timers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountDownTest {
	private final List<Long> ticks = new ArrayList<Long>();
	private int elapsed;

	private static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void countDownTicksToElapsedPausesAndResumes() {
		CountDown cd = new CountDown(3000, 1000);
		cd.setListener(new CountDown.CountDownListener() {
			public void elapsed() { elapsed++; }
			public void tick(long millis) { ticks.add(millis); }
		});
		cd.resume();
		pass(1500);
		cd.pause();
		// Paused 1500 ms in, remaining reads 2000. The half second since the last tick is not
		// counted, and 2000 ms must run after resuming.
		assertEquals(2000, cd.remaining());
		pass(10000);
		assertEquals(0, elapsed);
		cd.resume();
		pass(1999);
		assertEquals(0, elapsed);
		pass(1);
		assertEquals(1, elapsed);
		// 3000 comes on the first resume and 2000 a second later. Then 2000 comes again on resume
		// and 1000 a second after that. Elapsing gives no tick of its own.
		assertEquals("[3000, 2000, 2000, 1000]", ticks.toString());
	}

	@Test
	public void accurateCountDownPausesResumesAndTakesAddedTime() {
		AccurateCountDown cd = new AccurateCountDown(3000, 1000);
		cd.setListener(new AccurateCountDown.CountDownListener() {
			public void elapsed() { elapsed++; }
			public void tick(long millis) { ticks.add(millis); }
		});
		cd.resume();
		pass(1000);
		cd.pause();
		assertEquals(2000, cd.remaining());
		pass(10000);
		cd.addTime(2000);
		// Added while paused: 2000 remaining + 2000 = 4000.
		assertEquals(4000, cd.remaining());
		cd.resume();
		pass(3999);
		assertEquals(0, elapsed);
		assertEquals(1000, cd.remaining());
		// passed reports 4000 although 4999 ms ran, which matches the 5000 total less the 1000
		// remaining.
		assertEquals(4000, cd.passed());
		pass(1);
		assertEquals(1, elapsed);
		// After addTime, the resume ticks 4000, then 3000, 2000 and 1000 one second apart.
		assertEquals("[3000, 2000, 4000, 3000, 2000, 1000]", ticks.toString());
	}
}
