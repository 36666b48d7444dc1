/*
 * Downloads campaign JSON on a background thread and converts it to a Campaign, with params[0] as
 * the URL. Any exception, including a parse failure, ends in a null result, which the caller's
 * onPostExecute receives.
 */
package zozo.android.common.publishing;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import zozo.android.common.utils.Communicator;

public class CampaignDownloader extends AsyncTask<String, Integer, Campaign> {
	private static final String TAG = "campaign";

	@Override
	protected Campaign doInBackground(String... params) {
		Communicator c = new Communicator();
		Campaign result = null;
		try {
			String url = params[0];
			Log.i(TAG, "Downloading from: " + url);
			String res = c.execute(url);
			result = Campaign.fromJson(Campaign.CampaignPojo.fromJson(res));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
