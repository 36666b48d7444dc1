/*
 * Fits Heyzap incentivized ads to VideoNetwork. The constructor registers this object as result
 * and status listener and fetches the first ad, and isAvailable and play hand off to
 * IncentivizedAd. A complete or incomplete video reaches the listener as onVideoAdEnd with true or
 * false, after which the next ad is fetched.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.util.Log;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;

public class VideoNetworkHeyzap extends VideoNetwork implements HeyzapAds.OnIncentiveResultListener,HeyzapAds.OnStatusListener{

	private final Activity activity;

	VideoNetworkHeyzap(Activity act){
		this.activity = act;
		IncentivizedAd.setOnIncentiveResultListener(this);
		IncentivizedAd.setOnStatusListener(this);
		IncentivizedAd.fetch();
	}
	
	@Override
	public boolean isAvailable() {
		return IncentivizedAd.isAvailable();
	}

	@Override
	public boolean play() {
		IncentivizedAd.display(activity);
		// Reports true whether or not an ad is loaded; isAvailable is the separate check.
		return true;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	@Override
	public String getName() {
		return "HeyZap";
	}
	@Override
	public void onAudioFinished() {
	}

	@Override
	public void onAudioStarted() {
	}
	private static final String TAG = "VideoNetworkHeyzap";
	
	@Override
	public void onAvailable(String arg0) {
		Log.i(TAG, "onAvailable");
	}

	@Override
	public void onClick(String arg0) {
	}

	@Override
	public void onComplete(String arg0) {
		Log.i(TAG, "onComplete");
		if(this.listener!=null)
			listener.onVideoAdEnd(this, true);
		// Fetching right after each end keeps an ad coming for the next play, and onIncomplete
		// does the same.
		IncentivizedAd.fetch();
	}

	@Override
	public void onFailedToFetch(String arg0) {
		Log.i(TAG, "onFailedToFetch");
	}

	@Override
	public void onFailedToShow(String arg0) {
	}

	@Override
	public void onHide(String arg0) {
	}

	@Override
	public void onIncomplete(String arg0) {
		Log.i(TAG, "onIncomplete");
		if(this.listener!=null)
			listener.onVideoAdEnd(this, false);		
		IncentivizedAd.fetch();
	}

	@Override
	public void onShow(String arg0) {
	}
}
