/*
 * Pausable countdown on Android's CountDownTimer that stores its remaining time as whole ticks
 * rather than milliseconds. resume starts a timer for the remaining ticks. Each tick rounds the
 * reported time down to a tick count, and pause keeps that count for the next resume.
 */
package zozo.android.common.timers;

import android.os.CountDownTimer;
import android.util.Log;

public class CountDown {

	public interface CountDownListener {
		void elapsed();

		void tick(long millisUntilFinished);
	};

	private CountDownTimer counter;
	private CountDownListener listener;
	private long ticksUntilFinished;
	private final long tickInterval;

	public CountDown(long startTimeMillis, long tickIntervalMillis) {
		// Partial ticks are dropped: 10500 ms at 1000 ms per tick gives 10 ticks, so the countdown
		// runs 10000 ms.
		ticksUntilFinished = (long) (startTimeMillis * 1.0 / tickIntervalMillis);
		tickInterval = tickIntervalMillis;
	}

	public void setListener(CountDownListener listener) {
		this.listener = listener;
	}

	public static String format(long millis) {
		return String.format("%.1f", millis * 1.0 / 1000);
	}

	public void resume() {
		Log.v("DEMOS", "counter.resume");
		if (counter != null)
			counter.cancel();
		if (ticksUntilFinished * tickInterval == 0)
			Log.w("DEMOS","Resume counter with zero Time!!!!");
		counter = new CountDownTimer(ticksUntilFinished * tickInterval,tickInterval) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division rounds down: 9420 ms left at 1000 ms per tick stores 9 ticks,
				// so a pause here resumes with 9000 ms.
				ticksUntilFinished = millisUntilFinished/tickInterval;
				if (listener != null)
					listener.tick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				ticksUntilFinished = 0;
				Log.i("elapsed", "remaining" + remaining());
				if (listener != null)
					listener.elapsed();
			}
		};
		counter.start();
	}


	public void pause() {

		if (counter != null) {
			counter.cancel();
			counter = null;
		}

	}

	public void cancel() {
		pause();
		listener = null;

	}

	public long remaining() {
		return ticksUntilFinished * tickInterval;
	}



}
