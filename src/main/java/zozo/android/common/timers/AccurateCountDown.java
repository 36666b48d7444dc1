/*
 * Pausable countdown on Android's CountDownTimer that keeps the remaining milliseconds exactly as
 * the last tick reported them. resume starts a fresh timer from that value and pause stops it.
 * addTime extends both the remaining and total time, so passed() reports elapsed time across
 * pauses. Tick and finish events reach an optional listener.
 */
package zozo.android.common.timers;

import android.os.CountDownTimer;
import android.util.Log;

public class AccurateCountDown {

	public interface CountDownListener {
		void elapsed();

		void tick(long millisUntilFinished);
	};

	private CountDownTimer counter;
	private CountDownListener listener;
	private long millisUntilFinished;
	private final long startTime;
	private final long tickInterval;
	private long totalMillis;


	public AccurateCountDown(long startTimeMillis, long tickIntervalMillis) {
		millisUntilFinished = startTimeMillis;
		totalMillis = millisUntilFinished;
		startTime  = millisUntilFinished;
		tickInterval = tickIntervalMillis;
	}


	public void setListener(CountDownListener listener) {
		this.listener = listener;
	}

	public  void addTime(long bonusTimeMillis) {
		// Both values grow by the bonus, so passed() is unchanged: total 10000 and remaining 4000
		// plus 2000 give 12000 and 6000, still 6000 passed. A running timer keeps its own time
		// until resume() builds a new one.
		millisUntilFinished += bonusTimeMillis;
		totalMillis += bonusTimeMillis;
	}


	public void resume() {
		Log.v("DEMOS", "counter.resume");
		if (counter != null)
			counter.cancel();
		if (millisUntilFinished == 0)
			Log.w("AccurateCountDown","Resume counter with zero Time!!!!");
		counter = new CountDownTimer(millisUntilFinished,tickInterval) {

			@Override
			public void onTick(long millisUntilFinished) {
				AccurateCountDown.this.millisUntilFinished = millisUntilFinished;
				if (listener != null)
					listener.tick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				AccurateCountDown.this.millisUntilFinished = 0;
				Log.i("AccurateCountDown", "remaining" + remaining());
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
		return millisUntilFinished;
	}
	
	public long passed() {
		return totalMillis - millisUntilFinished;
	}

	public long getStartTime() {
		return startTime;
	}

	public static String format(long millis) {
		return String.format("%.1f", millis * 1.0 / 1000);
	}

}
