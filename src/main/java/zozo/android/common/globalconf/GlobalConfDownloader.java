/*
 * Abstract AsyncTask that fetches the configuration text from a fixed endpoint on a background
 * thread and ignores its arguments. Any exception is logged and turned into a null result, which a
 * subclass receives in onPostExecute.
 */
package zozo.android.common.globalconf;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import zozo.android.common.utils.Communicator;

public abstract class GlobalConfDownloader extends AsyncTask<String, Integer, String> {

	private static final String TAG = "GlobalConf";

	protected String doInBackground(String... urls) {
		Communicator c = new Communicator();
		String res = null;
		try {
			res = c.execute("https://remoteconf.example/getremoteconf");
			Log.i(TAG, "download res= " + res);
		} catch (IOException e) {
			Log.e(TAG, "download error: " + e.getMessage());
		} catch (Exception e) {
			Log.i(TAG, "download error: " + e.getMessage());
		}
		return res;
	}
}
