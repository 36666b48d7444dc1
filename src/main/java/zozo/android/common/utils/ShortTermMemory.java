/*
 * Remembers when a named event last happened, as an epoch-millisecond value in default shared
 * preferences, and tells whether that was longer ago than a span in minutes. Times come from an
 * injectable Clock. Both queries return false or 0 while the clock reports that it is not synced.
 */
package zozo.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import zozo.android.common.timers.Clock;
import zozo.android.common.timers.LocalClock;

public class ShortTermMemory {
	private final int memorySpanMinutes;
	private final String lastSeen;
	private final SharedPreferences pref;
	private final Clock clock;

	public ShortTermMemory(Context ctx, String eventName, int memorySpanMinutes) {
		this(ctx, eventName, memorySpanMinutes, false);
	}
	
	public ShortTermMemory(Context ctx, String eventName, int memorySpanMinutes, boolean startAsEventSeen) {
		this(ctx, eventName, memorySpanMinutes, new LocalClock(), startAsEventSeen);
	}
	
	public ShortTermMemory(Context ctx, String eventName, int memorySpanMinutes, Clock clock, boolean startAsEventSeen) {
		this.memorySpanMinutes = memorySpanMinutes;
		this.lastSeen = eventName + "last_seen";
		this.pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		this.clock = clock;
		
		// Only a key that still reads 0 is seeded, so startAsEventSeen marks the event as just
		// seen on first use without resetting later timestamps.
		if (startAsEventSeen && this.firstRun()) {
			this.record();
		}
	}

	public void record() {
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong(this.lastSeen, this.now());
		edit.commit();
	}

	@Deprecated
	public boolean wasSeenRecently() {
		return !this.eventWasNotSeenRecently();
	}
	
	public boolean eventWasNotSeenRecently() {
		boolean notSeen = false;
		
		if (clock.isSynced()) {
			long then = pref.getLong(lastSeen, 0);
			// A span of 30 gives 1800000 ms, and the 60L keeps the product in long arithmetic; an
			// event that was never recorded reads as time 0 and so counts as not seen.
			notSeen = this.now() - then >= memorySpanMinutes * 60L * 1000;
		}
		
		return notSeen;
	}

	public Clock getClock() {
		return clock;
	}
	
	public long getPassedTime() {
		long passed = 0;
				
		if (clock.isSynced()) {
			long then = pref.getLong(lastSeen, 0);
			passed = this.now() - then;
		}
		
		return passed;
	}
		
	private long now() {
		return clock.getCurrentDate().getTime();
	}
	
	private boolean firstRun() {
		return pref.getLong(this.lastSeen, 0) == 0;
	}
}
