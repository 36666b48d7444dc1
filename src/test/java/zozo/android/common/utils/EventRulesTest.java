/*
 * Tests EventsFrequency and ShortTermMemory. ShortTermMemory is driven by a Clock whose time and
 * sync state the test sets directly. Counts and records made under a name carry over to new
 * instances built with the same name.
 */
package zozo.android.common.utils;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import zozo.android.common.timers.Clock;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventRulesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private long now = 1400000000000L;
	private boolean synced = true;
	private final Clock clock = new Clock() {
		public boolean isSynced() { return synced; }
		public void sync() {}
		public void setSyncInterface(SyncInterface s) {}
		public Date getCurrentDate() { return new Date(now); }
	};

	@Test
	public void eventsFrequencyIsTimeEveryNthEventAcrossInstances() {
		EventsFrequency f = new EventsFrequency(ctx, "ad", 3);
		assertFalse(f.isTime());
		assertFalse(f.record());
		assertFalse(f.record());
		assertTrue(f.record());
		// Every third record returns true: records 1 and 2 give false, 3 gives true, and 4 gives
		// false.
		assertFalse(f.record());
		EventsFrequency again = new EventsFrequency(ctx, "ad", 3);
		// A new instance continues the count, so record 5 is false and 6 is true.
		assertFalse(again.record());
		assertTrue(again.record());
		// A different name keeps its own count.
		assertFalse(new EventsFrequency(ctx, "other", 3).record());
	}

	@Test
	public void shortTermMemoryRemembersWithinItsSpanByItsClock() {
		ShortTermMemory m = new ShortTermMemory(ctx, "ad", 10, clock, false);
		assertTrue(m.eventWasNotSeenRecently());
		m.record();
		// One millisecond short of the 10-minute span the event is still recent; at exactly 10
		// minutes it is not.
		now += 10 * 60 * 1000 - 1;
		assertFalse(m.eventWasNotSeenRecently());
		assertEquals(10 * 60 * 1000 - 1, m.getPassedTime());
		now += 1;
		assertTrue(m.eventWasNotSeenRecently());
		// With the clock unsynced, the memory answers as if the event had been seen recently.
		synced = false;
		assertFalse(m.eventWasNotSeenRecently());
		synced = true;

		// Built with true, a name never seen reads as recent on its first check. A new instance
		// ten minutes later finds it no longer recent.
		assertFalse(new ShortTermMemory(ctx, "shown", 10, clock, true).eventWasNotSeenRecently());
		now += 10 * 60 * 1000;
		assertTrue("seen only on the first run",
				new ShortTermMemory(ctx, "shown", 10, clock, true).eventWasNotSeenRecently());
	}
}
