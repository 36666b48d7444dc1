/*
 * Keeps one prefetched house ad and shows it in ActivityFullScreenHouseAd on demand, at most once
 * per time window, or every n-th call. Each successful show records the time, clears the held ad
 * and requests the next one. The new ad arrives through showAd(HouseAd), either at once from cache
 * or after a download.
 */
package zozo.android.common.publishing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import zozo.android.common.publishing.actions.ActionsMonitor;
import zozo.android.common.publishing.policy.Utils;
import zozo.android.common.utils.EventsFrequency;
import zozo.android.common.utils.ShortTermMemory;

public class FullScreenHouseAd implements HouseAdListener {

	private final String url;
	private final ShortTermMemory adsWasShown;
	private HouseAd nextAd;
	private final Context ctx;
	private EventsFrequency freq;

	public FullScreenHouseAd(Context ctx, String url, int showAdEveryHours,ActionsMonitor actionsMonitor) {
		this.ctx = ctx;
		this.url = url;
		// The window is showAdEveryHours times 60; for example, 2 gives 120.
		this.adsWasShown = new ShortTermMemory(ctx, "full_house_ad", showAdEveryHours * 60, true);
		requestAnAd();
	}
	public FullScreenHouseAd(Context ctx, String url, int showAdEveryHours) {
		this(ctx,url,showAdEveryHours,null);
	}
	public boolean showAdPeriodically() {
		boolean shown = false;
		if (!adsWasShown.wasSeenRecently()) {
			shown = showAd();
		}
		return shown;
	}

	public boolean showAdNow() {
		return showAd();
	}

	public boolean showAdEvery(int frequency) {
		// Only the frequency from the first call is used, because freq is built just once.
		if (freq == null)
			freq = new EventsFrequency(ctx, "full_house_ad_freq", frequency);

		boolean result = freq.record();

		if (result)
			return showAd();
		return false;
	}

	private boolean showAd() {
		boolean shown = false;
		if (nextAd != null) {
			// An ad for an installed package is replaced by fetching another, and nothing is shown
			// this time.
			if (Utils.getInstance().isCurrentlyInstalled(nextAd.packageName())) {
				requestAnAd();
				Log.i("camp", "same");
			} else {
				Intent intent = new Intent(ctx, ActivityFullScreenHouseAd.class);
				intent.putExtra("house_ad", nextAd);
				// NEW_TASK is required because ctx may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
				adsWasShown.record();
				// Cleared before requesting, since a cached campaign delivers the next ad
				// synchronously, and clearing afterwards would discard it.
				nextAd = null;
				requestAnAd();
				shown = true;
			}
		} else {
			Log.i("camp", "null");
		}
		return shown;
	}

	void requestAnAd() {
		HouseAdManager manager = new HouseAdManager();
		manager.show(url, ctx, this);
	}

	@Override
	public void showAd(HouseAd houseAd) {
		nextAd = houseAd;
	}
}
