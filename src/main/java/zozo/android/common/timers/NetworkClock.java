/*
 * Singleton clock that takes its time from one network read, then advances it with the device's
 * elapsed-realtime counter, so changes to the device clock do not affect it. getInstance creates
 * the clock and starts a background sync. Until a sync succeeds, getCurrentDate returns the epoch
 * date. The result of each sync attempt goes to an optional SyncInterface.
 */
package zozo.android.common.timers;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NetworkClock implements Clock{


	private static final String TAG = "NetworkClock";
	private static NetworkClock timer;

	private boolean synced = false;
	private boolean syncing = false;

	SyncInterface syncInterface;

	private final Calendar serverCalendar;

	// elapsedRealtime at the moment the server time was received
	private long localZero ;

	public static NetworkClock getInstance() {
		if (timer == null) {
			Log.i(TAG, "start");
			timer = new NetworkClock();
			timer.sync();
		}
		return timer;
	}

	@Override
	public boolean isSynced() {
		return synced;
	}

	@Override
	public Date getCurrentDate() {
		if (!synced) 
			return new Date(0);
		else {
			Calendar now = Calendar.getInstance();
			// Adds the time passed since the server time arrived: if the server gave T and
			// elapsedRealtime has advanced 5000 ms since localZero, the date is T plus 5 seconds.
			now.setTimeInMillis(serverCalendar.getTimeInMillis()+ getPassedMilis());
			return  now.getTime();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public  void sync()  {
		// Nothing happens while a read is in flight or after a success; after a failure, a later
		// call tries again.
		if (!synced && !syncing) {
			syncing = true;
			Log.i(TAG, "syncing...");
			AsyncTask<Void, Void, Date> task = new AsyncTask<Void, Void, Date >() {
				@Override
				protected Date doInBackground(Void... params) {
					final NetworkDateReader timeReader = new NetworkDateReader();
					Date result = null;
					try {
						result = timeReader.read();
					} catch (final IOException e) {
						Log.e(TAG, "version update error: " + e.getMessage());
						e.printStackTrace();
					} catch (final ParseException e) {
						Log.e(TAG, "version update error: " + e.getMessage());
						e.printStackTrace();
					}
					return result;
				}
				@Override
				protected void onPostExecute (final Date result) {
					Log.i(TAG, "reading done");
					// onPostExecute runs on the UI thread, so the flags, localZero and the
					// calendar all change there after the background read.
					localZero = SystemClock.elapsedRealtime();
					if (result != null) 
						serverCalendar.setTime(result);
					synced = result != null;
					if (syncInterface != null) {
						if (!synced)
							syncInterface.clockSyncFail();
						else
							syncInterface.clockSyncSuccess();
					}
					syncing = false;
					Log.i(TAG, "ready: " + result);
				}
			};
			// From Honeycomb on, the thread pool executor lets this read run in parallel with
			// other AsyncTasks instead of queueing behind them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else 
				task.execute();		
		}
	}

	private long getPassedMilis () {
		return SystemClock.elapsedRealtime() - localZero;
	}

	private NetworkClock () {
		serverCalendar = Calendar.getInstance();
	}

	@Override
	public void setSyncInterface(SyncInterface syncInterface) {
		this.syncInterface = syncInterface;
		
	}
	
	public String toString () {
		final SimpleDateFormat timeAndDate = 
				new SimpleDateFormat("H:m:s dd-M-yyyy", Locale.US );

		return timeAndDate.format(getCurrentDate());
	}


}
