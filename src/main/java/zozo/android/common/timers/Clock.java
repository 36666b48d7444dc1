/*
 * Source of the current date, with an optional asynchronous sync step reported through
 * SyncInterface callbacks.
 */
package zozo.android.common.timers;

import java.util.Date;

public interface Clock {

	interface SyncInterface {
		public void clockSyncSuccess();
		public void clockSyncFail();
	}

	boolean isSynced();

	void sync();
	
	void setSyncInterface(SyncInterface syncInterface);
	
	Date getCurrentDate();
}
