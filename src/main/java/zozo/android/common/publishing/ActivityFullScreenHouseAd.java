/*
 * Shows one house ad full screen, taken from the HouseAd in the launching intent, with its title,
 * image and description. Tapping the image, or calling download, opens the ad's target URL. When
 * the Application supplies an ActionsMonitor and the ad has a positive award, the description also
 * promises the reward. In that case download registers an install reward for later checking.
 */
package zozo.android.common.publishing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zozo.android.common.R;
import zozo.android.common.publishing.actions.ActionsMonitor;
import zozo.android.common.publishing.actions.HasActionsMonitor;
import zozo.android.common.publishing.actions.InstallReward;
import zozo.android.common.utils.NetworkConnectionDetector;

public class ActivityFullScreenHouseAd extends Activity {

	HouseAd ad;
	ActionsMonitor actionMonitor;
	TextView title, desc;
	ImageView centerImage;
	String url;
	private NetworkConnectionDetector networkDetector;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_house_ad);
		title = (TextView) findViewById(R.id.title);
		centerImage = (ImageView) findViewById(R.id.centerImage);
		desc = (TextView) findViewById(R.id.details);
		centerImage.setOnClickListener(goToMarkert);
		networkDetector = new NetworkConnectionDetector(getApplicationContext());
		// Key "house_ad" matches the extra that FullScreenHouseAd puts on the intent; a missing
		// extra leaves ad null, and the views keep their layout defaults.
		ad = (HouseAd) getIntent().getSerializableExtra("house_ad");
		Application app = this.getApplication();
		// actionMonitor stays null unless the Application implements HasActionsMonitor, and a null
		// monitor turns off all reward text and tracking.
		if (app instanceof HasActionsMonitor)
			actionMonitor = ((HasActionsMonitor) app).getActionsMonitor();

		if (ad != null) {
			title.setText(ad.title);
			ImageCache.getInstance(getApplicationContext()).loadInto(ad.imgUrl, centerImage);
			desc.setText(ad.description);
			url = ad.targetUrl;

			if (actionMonitor != null && ad.award > 0) {
				desc.setText(ad.description + "\n" + "حمل التطبيق واحصل على" + " " + ad.award + " " + " نقطة"); // "download the app and get ... points"
			} 
		} 
	}

	public void download(View v) {
		market();

		// The market is opened first in every case; the reward is queued only while the device is
		// online.
		if (actionMonitor != null && ad.award > 0 && networkDetector.isConnected()) {
			actionMonitor.AddAction(new InstallReward(ad.packageName(), ad.award));
			Log.i("ActionsMonitor", "ActionsMonitor checking ");
			actionMonitor.checkActions();
		}
	}

	private View.OnClickListener goToMarkert = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			market();
		}
	};

	public void market() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(withCampainMeduim(url)));
		startActivity(intent);
	}
	
	private String withCampainMeduim(String url) {
		// Appends the percent-encoded text "&utm_medium=" plus this app's package name to the raw
		// URL, so the pair stays inside the last value of the target URL rather than forming a
		// separate query parameter.
		return url + "%26utm_medium%3D" + getPackageName();
	}
}
