/*
 * Clock backed by the device's own time: it counts as always synced, needs no sync work, and reads
 * the system time on every call.
 */
package zozo.android.common.timers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LocalClock implements Clock {

	Calendar calendar;

	public LocalClock() {
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
	}

	@Override
	public Date getCurrentDate() {
		// The shared calendar is reset to the system time before each read, so the returned Date
		// is current rather than the construction time.
		calendar.setTimeInMillis(System.currentTimeMillis());
		return calendar.getTime();
	}

	@Override
	public boolean isSynced() {
		return true;
	}

	@Override
	public void sync() {
		// no need to sync
		
	}

	@Override
	public void setSyncInterface(SyncInterface syncInterface) {
		// no need for sync interface		
	}
	
	public String toString () {
		final SimpleDateFormat timeAndDate = 
				new SimpleDateFormat("H:m:s dd-M-yyyy", Locale.US );

		return timeAndDate.format(getCurrentDate());
	}

}
