/*
 * Adapts Chartboost's static interstitial API to the AdNetwork contract. The constructor starts
 * the SDK and maps caching, load failure and dismissal to received, failed and dismissed, which
 * report to the manager. load caches an ad at the current placement, and show displays one only
 * when it is cached there.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;

import com.chartboost.sdk.CBError;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

/** Chartboost's interstitial at a named location. */
public class AdNetworkChartboost extends AdNetworksManager.AdNetwork {
	private String placement = "Default";

	public AdNetworkChartboost(Activity act) {
		Chartboost.startWithAppId(act, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		Chartboost.onCreate(act);
		// The delegate ignores the location, so an event at any location counts for this network.
		Chartboost.setDelegate(new ChartboostDelegate() {
			@Override
			public void didCacheInterstitial(String location) {
				received();
			}

			@Override
			public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
				failed();
			}

			@Override
			public void didDismissInterstitial(String location) {
				dismissed();
			}
		});
	}

	/**
	 * show checks the placement current at that moment, so changing it between load and show looks
	 * in another location.
	 */
	public void setPlacement(String placement) {
		this.placement = placement;
	}

	@Override
	public String getName() {
		return "chartboost";
	}

	@Override
	protected void load() {
		Chartboost.cacheInterstitial(placement);
	}

	@Override
	protected boolean show() {
		if (!Chartboost.hasInterstitial(placement))
			return false;
		Chartboost.showInterstitial(placement);
		return true;
	}
}
