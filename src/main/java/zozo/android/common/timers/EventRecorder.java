/*
 * Remembers, per event name, the last time the event was recorded, in seconds, and keeps that map
 * in a private app file through Java serialization. getInstance loads the shared instance from the
 * file once, falling back to an empty recorder when the file is missing or unreadable. record
 * stores the current time and rewrites the file right away. hasOccured tells whether an event was
 * recorded within a given number of seconds.
 */
package zozo.android.common.timers;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class EventRecorder implements Serializable {

	private static final transient String TAG = "EventsRecorder";
	private static final transient String FILE_NAME = "events_tracker_file";
	private static final long serialVersionUID = 1L;

	private static transient EventRecorder instance; 
	/**
	 * Maps an event name to the epoch second of its latest record; recording again overwrites the
	 * earlier time.
	 */
	Map<String, Long> records;
	private transient Context ctx;

	public static EventRecorder fromFile(Context ctx) {
		Log.i(TAG, "fromFile");
		EventRecorder result;
		try (FileInputStream fis = ctx.openFileInput(FILE_NAME)) {
			ObjectInputStream in = new ObjectInputStream(fis);
			result =  (EventRecorder) in.readObject();
			in.close();
		}catch (StreamCorruptedException | FileNotFoundException e) {
			result = new EventRecorder();
		} catch (IOException | ClassNotFoundException e ) {
			result = new EventRecorder();
		} 
		// The context is transient and is not restored by deserialization, so it is set here on
		// both loaded and fresh recorders before save can use it.
		result.setContext(ctx);

		return result;
	}

	private void setContext(Context ctx) {
		this.ctx = ctx;
	}

	public void save() {

		try (FileOutputStream fos = ctx.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
			ObjectOutput out = new ObjectOutputStream(fos);
			out.writeObject(this);
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private EventRecorder() {
		Log.i(TAG,"EventsRecorder constructor");
		records = new HashMap<String, Long>();
	}

	public static EventRecorder getInstance(Context ctx) {
		// Only the first caller's context is kept; later context arguments are ignored once the
		// instance exists.
		if (instance == null) 
			instance = fromFile(ctx);

		return instance;

	}

	public void record (String event) {
		Log.i(TAG,"record: " + event);
		records.put(event, System.currentTimeMillis()/1000);
		save();
	}

	public boolean hasOccured (String event, long thresholdInSeconds) {
		Long time =  records.get(event);
		boolean result = false;
		if (time == null ) {
			Log.i(TAG,"hasOccured:" + event + " not recorded");
		} else {
			// The record must be strictly later than now minus the threshold. Recorded at 1000 s
			// and checked at 1001 s, a threshold of 1 gives 1000 > 1000, false, while 6 gives 1000
			// > 995, true.
			result = time > System.currentTimeMillis()/1000 - thresholdInSeconds;
			Log.i(TAG,"hasOccured: " + event + " " + result);

		}
		return result;
	}

	public static void test(Context ctx) {
		EventRecorder.getInstance(ctx).hasOccured("A1", 1);
		EventRecorder.getInstance(ctx).record("A1");
		EventRecorder.getInstance(ctx).hasOccured("A1", 1);
		EventRecorder.getInstance(ctx).hasOccured("B1", 1);
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		EventRecorder.getInstance(ctx).hasOccured("A1", 1);
		EventRecorder.getInstance(ctx).hasOccured("A1", 6);

	}





}
