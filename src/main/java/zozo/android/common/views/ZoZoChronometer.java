/*
 * Extends the stopwatch with pause and resume; start and stop both reset the shown time to zero.
 */
package zozo.android.common.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class ZoZoChronometer extends Chronometer {

	boolean paused;
	long timeWhenPaused = 0;

	public ZoZoChronometer(Context context) {
		super(context);
	}

	public ZoZoChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoZoChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	public void start() {
		super.setBase(SystemClock.elapsedRealtime());
		super.start();
		paused = false;
	}
	
	public void pause()
	{		
		super.stop();
		// Stores minus the elapsed time. After 30 seconds this is -30000 ms, and resume sets the
		// base 30000 ms before the current time so counting continues from 30 seconds.
		timeWhenPaused = super.getBase() - SystemClock.elapsedRealtime();		
		paused = true;
	}

	public void resume()
	{
		super.setBase(SystemClock.elapsedRealtime() + timeWhenPaused);
		super.start();
		paused = false;
	}

	@Override
	public void stop() {
		super.stop();
		super.setBase(SystemClock.elapsedRealtime());
		timeWhenPaused = 0;
		paused = false;
	}	
}
