/*
 * Checks that EventRecorder remembers named events within a window of seconds and keeps them in
 * its private file across instances read by fromFile. It also starts empty when that file cannot
 * be parsed.
 */
package zozo.android.common.timers;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventRecorderTest {
	@Test
	public void remembersEventsWithinAThresholdInItsFile() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		EventRecorder r = EventRecorder.fromFile(ctx);
		assertFalse(r.hasOccured("rate", 60));
		r.record("rate");
		assertTrue(r.hasOccured("rate", 60));

		Thread.sleep(1100); // it records by the wall clock, in seconds
		EventRecorder again = EventRecorder.fromFile(ctx);
		assertTrue("kept in the file", again.hasOccured("rate", 60));
		// After the 1.1 s sleep, the event is older than a 1-second window but still inside 60
		// seconds.
		assertFalse(again.hasOccured("rate", 1));
		assertFalse(again.hasOccured("share", 60));

		// Overwrites the recorder's file with text that is not an object, as a broken save would
		// leave it.
		try (FileOutputStream out = ctx.openFileOutput("events_tracker_file", Context.MODE_PRIVATE)) {
			out.write("not an object".getBytes());
		}
		EventRecorder fresh = EventRecorder.fromFile(ctx);
		assertFalse("a broken file starts afresh", fresh.hasOccured("rate", 60));
	}
}
