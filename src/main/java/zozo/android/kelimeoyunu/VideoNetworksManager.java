/*
 * Keeps a list of rewarded-video ad networks ordered by eCPM, highest first, and plays the first
 * one that reports itself available. Each network is a VideoNetwork subclass that wraps one ad
 * SDK, answers isAvailable and play, and reports the start and end of a video to a
 * VideoNetworkListener. addNetwork gives each network its eCPM and the manager's listener and then
 * re-sorts the whole list. setListener pushes a new listener into every network already added.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applifier.impact.android.ApplifierImpact;
import com.applifier.impact.android.IApplifierImpactListener;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.vungle.sdk.VunglePub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class VideoNetworksManager {
	private static final String TAG = "VideoNetworksManager";
	private VideoNetwork.VideoNetworkListener listener;

	public static class AdcolonyNetwork extends VideoNetwork {
		private static final String TAG = "Adcolony";
		private AdColonyVideoAd adcolonyAd;
		final String id;

		AdcolonyNetwork(String id) {
			this.id = id;
			init(id);
		}

		@Override
		public boolean isAvailable() {
			return adcolonyAd.isReady();
		}

		@Override
		public boolean play() {
			adcolonyAd.show();
			return true;
		}

		@Override
		public String getName() {
			return "AdcolonyNetwork";
		}

		final void init(final String id) {
			adcolonyAd = new AdColonyVideoAd(id);
			adcolonyAd.withListener(new AdColonyAdListener() {

				@Override
				public void onAdColonyAdStarted(AdColonyAd arg0) {
					// listener here is the field inherited from VideoNetwork, because this nested
					// class is static and cannot reach the manager's own listener.
					listener.onVideoAdStart(AdcolonyNetwork.this);
				}

				@Override
				public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
					// The end is reported, always as rewarded, only when the ad was actually
					// shown; in either case init builds a fresh ad object for the next play.
					if (ad.shown())
						listener.onVideoAdEnd(AdcolonyNetwork.this, true);
					init(id);
				}
			});
		}

		@Override
		public boolean isCancelable() {
			return false;
		}
	}

	public static class ApplifierNetwork extends VideoNetwork implements
			IApplifierImpactListener {
		private static final String TAG = "VideoNetworksManager";
		final Activity act;
		HashMap<String, Object> properties;
		String id;
		/**
		 * Set by onVideoCompleted when the video was not skipped, passed to onVideoAdEnd on close,
		 * then reset for the next showing.
		 */
		private boolean impactCompleted = false;
		/**
		 * Holds the latest campaign fetch result; isAvailable needs it together with the SDK's
		 * canShowImpact.
		 */
		private boolean impactAvailable = false;
		/**
		 * Stops a second close callback for the same showing from ending it twice; onImpactOpen
		 * clears it.
		 */
		private boolean alreadyClosed = false;
		int ecpm; 

		ApplifierNetwork(Activity act, String id) {
			this.act = act;
			this.id = id;
			new ApplifierImpact(act, id, this); 
			properties = new HashMap<String, Object>();
			properties.put("noOfferScreen", true);
		}

		@Override
		public void onCampaignsAvailable() {
			Log.i(TAG, "onCampaignsAvailable");
			impactAvailable = true;
		}

		@Override
		public void onCampaignsFetchFailed() {
			Log.i(TAG, "onCampaignsFetchFailed");
			impactAvailable = false;
		}

		@Override
		public void onImpactClose() {
			Log.i(TAG, "onImpactClose");
			if (alreadyClosed) 
				Log.i(TAG, "already Closed back");
			else {
				alreadyClosed = true;
				listener.onVideoAdEnd(this, impactCompleted);
				impactCompleted = false;

				// re-create the impact instance shortly after closing
				Handler handler = new Handler();
				// The Handler posts to the looper of the thread running this callback; after 2000
				// ms a new ApplifierImpact is built with this same object as its listener.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						new ApplifierImpact(act, id, ApplifierNetwork.this);
					}
				}, 2000);

			}
		}

		@Override
		public void onImpactOpen() {
			alreadyClosed = false;
			Log.i(TAG, "onImpactOpen");
		}

		@Override
		public void onVideoCompleted(String rewardItemKey, boolean skipped) {
			Log.i(TAG, "rewardItemKey:" + rewardItemKey + " skipped:" + skipped);
			impactCompleted = !skipped;
		}

		@Override
		public void onVideoStarted() {
			Log.i(TAG, "onVideoStarted");
			listener.onVideoAdStart(this);
		}

		@Override
		public boolean isAvailable() {
			return ApplifierImpact.instance.canShowImpact() && impactAvailable;
		}

		@Override
		public boolean play() {
			ApplifierImpact.instance.showImpact(properties);
			return true;
		}

		@Override
		public String getName() {
			return "ApplifierNetwork";
		}

		@Override
		public boolean isCancelable() {
			return false;
		}
	}

	List<VideoNetwork> networks;

	public VideoNetworksManager(VideoNetwork.VideoNetworkListener listener) {
		this.listener = listener;
		networks = new ArrayList<VideoNetwork>();
	}

	public void addNetwork(VideoNetwork network, int ecpm) {
		network.setEcpm(ecpm);
		network.setVideoNetworkListener(listener);
		networks.add(network);
		sort();
	}

	void setListener(VideoNetwork.VideoNetworkListener listener) {
		this.listener = listener;
		for (VideoNetwork network : networks) {
			network.setVideoNetworkListener(listener);
		}
	}

	public void addNetwork(VideoNetwork network) {
		addNetwork(network, 0);
	}

	/**
	 * Higher ecpm -> low index so lower index in the queue
	 */
	public void sort() {
		// Collections.sort is stable, so networks with equal eCPM keep their insertion order;
		// adding eCPMs 5, 10, 5 gives 10, then the first 5, then the second 5.
		Collections.sort(networks, new Comparator<VideoNetwork>() {
			@Override
			public int compare(VideoNetwork lhs, VideoNetwork rhs) {
				return lhs.getEcpm() == rhs.getEcpm() ? 0 : lhs.getEcpm() < rhs
						.getEcpm() ? 1 : -1;
			}
		});
	}

	public boolean play() {
		// Tries networks in eCPM order and plays only the first available one; false means none
		// was ready and nothing was played.
		for (VideoNetwork network : networks) {
			if (network.isAvailable()) {
				Log.i(TAG, "play: " + network.getName());
				network.play();
				return true;
			} else
				Log.i(TAG, "not Ready: " + network.getName());
		}
		return false;
	}

	/**
	 * Gives the eCPM of the network play() would pick right now; 0 both when none is ready and
	 * when that network was added without an eCPM.
	 */
	public int getReadyEcpm() {
		for (VideoNetwork network : networks) {
			boolean network_ready = network.isAvailable();
			Log.i(TAG, "is " + network.getName() + " available? " + network_ready);
			if (network_ready) {
				Log.i(TAG, "play: " + network.getName() + ":" + network.getEcpm());
				return network.getEcpm();
			}
		}
		return 0;
	}

	public boolean play(Predicate p) {
		for (VideoNetwork network : networks) {
			
			// Availability is queried before the predicate, so every visited network is polled,
			// and a network the predicate rejects is still logged as not ready.
			boolean network_ready = network.isAvailable();
			if (p.isMatch(network) && network_ready) {
				Log.i(TAG, "play: " + network.getName());
				network.play();
				return true;
			} else
				Log.i(TAG, "not Ready: " + network.getName());
		}
		return false;
	}

	/**
	 * Makes the same choice as play() but returns the network without playing it; null when none
	 * is available.
	 */
	public VideoNetwork getReadyNetwork() {
		for (VideoNetwork network : networks) {
			if (network.isAvailable()) {
				Log.i(TAG, "play: " + network.getName() + ":" + network.getEcpm());
				return network;
			}
		}
		return null;
	}

	public interface Predicate {
		boolean isMatch(VideoNetwork network);
	}

	public static class VungleNetwork extends VideoNetwork {
		private static final String TAG = "VungleNetwork";

		VungleNetwork() {
			// Registered through a static SDK method when the network is built; end events always
			// report the video as completed.
			VunglePub.setEventListener(new VunglePub.EventListener() {

				@Override
				public void onVungleView(double arg0, double arg1) {

				}

				@Override
				public void onVungleAdStart() {
					listener.onVideoAdStart(VungleNetwork.this);
				}

				@Override
				public void onVungleAdEnd() {

					listener.onVideoAdEnd(VungleNetwork.this, true);
				}
			});
		}

		@Override
		public boolean isAvailable() {
			return VunglePub.isVideoAvailable(false);
		}

		@Override
		public boolean play() {
			VunglePub.displayAdvert();
			return true;
		}

		@Override
		public String getName() {
			return "VungleNetwork";
		}

		@Override
		public boolean isCancelable() {
			return false;
		}

	}
}
