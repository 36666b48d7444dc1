/*
 * Inline house-ad banner, inflated from one of two layouts chosen by XML attributes, that show
 * fills in once a campaign's ad arrives through showAd. A tap then opens the ad's target URL
 * tagged with this app's package name. When an ActionsMonitor was given, the ad carries an award
 * and the device is online, the tap also queues an install reward. Static helpers return campaign
 * URLs and open the "our apps" page, and Awards keeps per-URL flags in the default shared
 * preferences.
 */
package zozo.android.common.publishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zozo.android.common.R;
import zozo.android.common.publishing.actions.ActionsMonitor;
import zozo.android.common.publishing.actions.InstallReward;
import zozo.android.common.utils.NetworkConnectionDetector;

public class HouseAdView extends RelativeLayout implements HouseAdListener {
	private static final String TAG = "campaign";
	public static final String OUR_APPS_URL = "http://apps.example/our_apps";
	private TextView tv, desc;
	private ImageView iv;
	private NetworkConnectionDetector networkDetector;
	private ActionsMonitor actionsMonitor;

	public HouseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes come from the HouseAd styleable; recycling in finally frees the TypedArray
		// even if reading throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HouseAd, 0, 0);
		int model = 0;
		boolean iconOnly = false;
		try {
			model = a.getInteger(R.styleable.HouseAd_model, 0);
			iconOnly = a.getBoolean(R.styleable.HouseAd_iconOnly, false);
		} finally {
			a.recycle();
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// model 0, the default, picks the wide layout, and any other value picks the square one.
		int layoutId = (model == 0) ? R.layout.houese_ad_layout : R.layout.houese_ad_layout_square;
		inflater.inflate(layoutId, this, true);
		iv = (ImageView) findViewById(R.id.imageView1);
		tv = (TextView) findViewById(R.id.title);
		desc = (TextView) findViewById(R.id.desc);

		// iconOnly hides the background, title and description, leaving only the image.
		if (iconOnly) {
			findViewById(R.id.houseAdLayout).setBackgroundDrawable(null);
			tv.setVisibility(GONE);
			desc.setVisibility(GONE);
		}
		networkDetector = new NetworkConnectionDetector(context);
	}

	public void show(String url, ActionsMonitor actionsMonitor) {
		// Each call replaces the monitor and starts a new campaign lookup.
		this.actionsMonitor = actionsMonitor;
		Context ctx = getContext().getApplicationContext();
		HouseAdManager manager = new HouseAdManager();
		manager.show(url, ctx, this);
	}

	public void show(String url) {
		this.show(url, null);
	}

	@Override
	public void showAd(final HouseAd ad) {
		// Made visible here, so a view hidden in its layout appears only once an ad arrives.
		setVisibility(View.VISIBLE);
		Log.i("camp", "showing ad " + ad.title);
		ImageCache.getInstance(getContext()).loadInto(ad.imgUrl, iv);
		tv.setText(ad.title);
		// With a monitor and a positive award, the description is replaced by the reward text
		// alone, whereas the full-screen activity appends it.
		if (actionsMonitor != null && ad.award > 0) {
			desc.setText("حمل التطبيق واحصل على " + ad.award + "  نقطة"); // "download the app and get ... points"
		} else {
			desc.setText(ad.description);
		}
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(withCampainMeduim(ad.targetUrl)));
				getContext().startActivity(intent);

				// Unlike the full-screen activity, no checkActions call follows here.
				if (actionsMonitor != null && ad.award > 0 && networkDetector.isConnected()) {
					actionsMonitor.AddAction(new InstallReward(ad.packageName(), ad.award));
				}
			}
		});

	}
	private String withCampainMeduim(String url) {
		// Appends the percent-encoded text "&utm_medium=" plus the package name, so the pair stays
		// inside the target URL's last value.
		return url + "%26utm_medium%3D" + getContext().getPackageName();
	}

	public static String getHouseBannerURL() {

		return "https://apps.example/promotions/campaign_banner.txt";
	}

	public static String getHouseFullscreenURL() {

		return "https://apps.example/promotions/campaign_fullscreen.txt";
	}

	public static void gotoOurApps(Activity act) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(OUR_APPS_URL));
		act.startActivity(intent);
	}

	public static class Awards {
		private static final String AWARDED_PREF = "was_awarded";

		private boolean wasAwardedBefore(String targetUrl) {
			// Keys are "was_awarded" plus the full target URL, giving one flag per URL.
			boolean wasAwarded = pref.getBoolean(AWARDED_PREF + targetUrl, false);
			Log.i(TAG, "was awarded before: " + wasAwarded);
			return wasAwarded;
		}

		private void awardedFor(String targetUrl) {
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean(AWARDED_PREF + targetUrl, true);
			// commit writes synchronously.
			edit.commit();
		}

		public SharedPreferences pref;

		public Awards(Context ctx) {
			pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		}

	}
}
