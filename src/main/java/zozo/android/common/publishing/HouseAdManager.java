/*
 * Requests a campaign through CampaignProvider and passes its chosen ad to a HouseAdListener. When
 * the policy picks none, it falls back to the campaign's default ad.
 */
package zozo.android.common.publishing;

import android.content.Context;
import android.util.Log;

import zozo.android.common.publishing.policy.Utils;

public class HouseAdManager implements CampaignProvider.CampaignProviderListener {

	private static final String TAG = "campaign";
	private HouseAdListener houseAdListener;

	@Override
	public void onCampaignSuccess(Campaign campain) {
		// With a null campaign, as after a failed download, or with no ad at all, the listener is
		// never called.
		if (campain != null) {
			HouseAd ad = campain.pickAd();
			if (ad == null)
				ad = campain.defaultAd;
			if (ad != null) {
				Log.i(TAG, "picked " + ad.title);
				houseAdListener.showAd(ad);
			}
		}
	}

	@Override
	public void onCampaignFailure(String errorMsg) {

	}

	public void show(String campaignUrl, Context ctx, HouseAdListener houseAdHolder) {
		Utils.init(ctx);
		// Stored before getCampaign, because a cached campaign calls back synchronously.
		this.houseAdListener = houseAdHolder;
		CampaignProvider cp = new CampaignProvider();
		cp.getCampaign(campaignUrl, this, ctx);

	}

}
