/*
 * Wraps one AdMarvel interstitial. load installs a listener that passes the receive and failure
 * callbacks, with their site id, to the caller's AdMarvelListener, then requests an ad for the
 * stored partner id and the given ad id. show returns whatever the SDK's display call answers.
 */
package zozo.android.kelimeoyunu;

import java.util.HashMap;

import android.app.Activity;
import android.content.Context;

import com.admarvel.android.ads.AdMarvelInterstitialAds;

/** AdMarvel's interstitial. */
public class AdMarvelNetwork {
	public interface AdMarvelListener {
		void onReceive(String adMarvelId);
		void onFailReceive(String adMarvelId);
	}

	private final String partnerId;
	private final AdMarvelInterstitialAds interstitial;

	public AdMarvelNetwork(Context ctx, String partnerId) {
		this.partnerId = partnerId;
		interstitial = new AdMarvelInterstitialAds(ctx);
	}

	public void load(Context ctx, String adId, final AdMarvelListener listener) {
		// Each load replaces the previous listener, so only the latest caller hears results; close
		// events are ignored.
		interstitial.setListener(new AdMarvelInterstitialAds.AdMarvelInterstitialAdListener() {
			@Override
			public void onReceiveInterstitialAd(String siteId) {
				listener.onReceive(siteId);
			}

			@Override
			public void onFailedToReceiveInterstitialAd(String siteId) {
				listener.onFailReceive(siteId);
			}

			@Override
			public void onCloseInterstitialAd() {
			}
		});
		// No targeting parameters are sent, only an empty map.
		interstitial.requestNewInterstitialAd(ctx, new HashMap<String, Object>(), partnerId, adId);
	}

	public boolean show(Activity act) {
		return interstitial.displayInterstitial(act);
	}
}
