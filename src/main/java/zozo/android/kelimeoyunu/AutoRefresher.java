/*
 * Runs a Runnable repeatedly on a java.util.Timer thread, with three states. It starts PAUSED;
 * resume schedules the runs and pause stops them. cancel ends it for good, because resume only
 * acts from PAUSED.
 */
package zozo.android.kelimeoyunu;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AutoRefresher 
{
	public AutoRefresher(Runnable toRun, long repeatTime)
	{
		this.toRun = toRun;
		this.repeatTime = repeatTime;
		state = State.PAUSED;
	}

	public void pause()
	{
		if (state == State.RUNNING)
		{
			// cancel() sets CANCELED, and the next line overwrites that so resume remains
			// possible.
			cancel();
			state = State.PAUSED;
			Log.i(TAG, "paused");
		}
	}
	public void resume()
	{
		if (state == State.PAUSED)
		{
			requestIntervalTimer = new Timer();
			TimerTask timerTask = new TimerTask() {		
				@Override
				public void run() 
				{
					toRun.run();
				}
			};
			// A zero delay runs toRun at once, then again repeatTime ms after each run, on the
			// timer's background thread.
			requestIntervalTimer.schedule(timerTask, 0, repeatTime);
			state = State.RUNNING;
			Log.i(TAG, "resumed");
		}
	}
	public void cancel()
	{
		if (requestIntervalTimer != null)
		{
			requestIntervalTimer.cancel();
			requestIntervalTimer.purge();
			requestIntervalTimer = null;
		}
		
		if (state != State.CANCELED)
		{
			state = State.CANCELED;
			Log.i(TAG, "canceled");
		}
			
	}
	
	private enum State
	{
		CANCELED, PAUSED, RUNNING
	}
	private State state;
	
	private final Runnable toRun;
	private final long repeatTime;
	private Timer requestIntervalTimer;
	private final static String TAG = "MaddictRefresh";
}
