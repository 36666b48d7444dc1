/*
 * Checks the NetworkClock singleton against a StandInServer. With the server up, sync succeeds,
 * the date is near the wall clock, and it then advances with the main looper. With the server
 * stopped, sync fails, the clock is unsynced and its date is time 0. The singleton field is
 * cleared by reflection before each sync and restored at the end.
 */
package zozo.android.common.timers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zozo.android.common.publishing.HouseAdViewTest.*;

import android.app.Application;
import android.os.Looper;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zozo.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkClockTest {
	private final List<String> heard = new ArrayList<>();
	private final Clock.SyncInterface listener = new Clock.SyncInterface() {
		public void clockSyncSuccess() { heard.add("success"); }
		public void clockSyncFail() { heard.add("fail"); }
	};

	/** A new clock, as AppObject makes it, once it has heard from the server. */
	private NetworkClock synced(Field timer) throws Exception {
		// Clearing the static timer field makes getInstance build a new clock that syncs again.
		timer.set(null, null);
		heard.clear();
		NetworkClock clock = NetworkClock.getInstance();
		clock.setSyncInterface(listener);
		// Waits until the listener hears either outcome, success or fail.
		assertTrue(waitFor(0, () -> !heard.isEmpty()));
		return clock;
	}

	@Test
	public void clockSyncsWithTheServerTimeOrTellsTheEpoch() throws Exception {
		Field timer = NetworkClock.class.getDeclaredField("timer");
		timer.setAccessible(true);
		Object before = timer.get(null); // a singleton other tests may share
		String setting = System.getProperty("zozo.server");
		StandInServer server = serving(null);
		try {
			NetworkClock clock = synced(timer);
			assertEquals("[success]", heard.toString());
			long now = clock.getCurrentDate().getTime();
			assertEquals(System.currentTimeMillis(), now, 10000);
			// Five minutes on the looper's clock move the date on by five minutes, within one
			// second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
			assertEquals(now + 5 * 60000, clock.getCurrentDate().getTime(), 1000);

			server.stop();
			// Uses the stopped server's address, so the new clock's sync cannot reach a server.
			System.setProperty("zozo.server", server.base());
			clock = synced(timer);
			assertEquals("[fail]", heard.toString());
			assertFalse(clock.isSynced());
			// An unsynced clock reports the epoch rather than the device time.
			assertEquals(0, clock.getCurrentDate().getTime());
		} finally {
			timer.set(null, before);
			server.stop();
			System.setProperty("zozo.server", setting);
		}
	}
}
