/*
 * Supplies a Campaign to its listener, using the file cached under the URL's last path segment
 * while that file exists and hasn't expired, and downloading a new one otherwise. A cached
 * campaign is delivered synchronously inside getCampaign; a downloaded one arrives later on the
 * main thread.
 */
package zozo.android.common.publishing;

import android.content.Context;
import android.util.Log;

public class CampaignProvider {
	private String storedCampaignFile = "aaa";
	private static final String TAG = "campaign";
	private String url;
	interface CampaignProviderListener {
		public void onCampaignSuccess(Campaign campain);

		public void onCampaignFailure(String errorMsg);
	}

	private CampaignProviderListener listener;
	private Context ctx;



	public void getCampaign(String campaignUrl, CampaignProviderListener listener, Context ctx) {
		this.url = campaignUrl;
		this.listener = listener;
		this.ctx = ctx;
		// Example: "a/b/c.txt" gives file "c.txt", and a URL with no slash is used whole; URLs
		// ending in the same segment share one file.
		storedCampaignFile = fileName(url);
		Campaign storedCampain = Campaign.loadFromFile(ctx, storedCampaignFile);
		if (storedCampain == null) {
			Log.i(TAG, "no campaign file stored.");
			fetchCampaign();
		} else if (storedCampain.isExpired()) {
			Log.i(TAG, "stored campaign file expired");
			fetchCampaign();
		} else {
			provideCampain(storedCampain);
		}
	}



	private String fileName(String fullUrl) {
		Log.i(TAG, "file name " + fullUrl.substring(fullUrl.lastIndexOf("/") + 1));
		return fullUrl.substring(fullUrl.lastIndexOf("/") + 1);
	}

	private void provideCampain(Campaign campain) {
		Log.i(TAG, "providing campaign");
		listener.onCampaignSuccess(campain);
	}

	private void fetchCampaign() {
		Log.i(TAG, "fetching campaign from server: " + this.url);
		new CampaignDownloader() {
			@Override
			protected void onPostExecute(Campaign downloadedCampaign) {
				// The listener is told even when the download failed, so it must accept null; only
				// non-null results are cached.
				provideCampain(downloadedCampaign);
				if (downloadedCampaign != null)
					Campaign.saveToFile(downloadedCampaign, ctx, storedCampaignFile);
			}
		}.execute(this.url);
	}

}
