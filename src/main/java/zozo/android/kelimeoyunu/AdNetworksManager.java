/*
 * Runs a waterfall over interstitial networks. load starts with the first pushed network, and each
 * failure callback advances to the next until one reports an ad; when the list runs out, the
 * listener gets onFailReceive("all"). The manager remembers the network that received an ad, show
 * asks only that network to display, and dismissals are passed on by name. AdmobNetwork adapts
 * Google's InterstitialAd to the same contract.
 */
package zozo.android.kelimeoyunu;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Full-screen ad networks tried in the order they were pushed, until one receives an ad. */
public class AdNetworksManager {
	static final String TAG = "AdNetworksManager";

	public interface EventsListner {
		void onReceive(String name);
		void onFailReceive(String name);
		void onDismiss(String name);
	}

	/**
	 * Subclasses report their SDK callbacks through received, failed and dismissed. manager is set
	 * only when loadCurrent loads the network, so these must not fire before then.
	 */
	public static abstract class AdNetwork {
		AdNetworksManager manager;

		public abstract String getName();
		protected abstract void load();
		protected abstract boolean show();

		protected void received() {
			manager.onReceive(this);
		}

		protected void failed() {
			manager.onFailReceive(this);
		}

		protected void dismissed() {
			manager.onDismiss(this);
		}
	}

	private final List<AdNetwork> networks = new ArrayList<AdNetwork>();
	private EventsListner listener;
	/**
	 * Index of the network being loaded in the current round.
	 */
	private int current;
	private AdNetwork received;

	public void pushAdNetwork(AdNetwork network) {
		networks.add(network);
	}

	public void setEventsListner(EventsListner listener) {
		this.listener = listener;
	}

	public void load() {
		// Resetting both starts each round at the first network and forgets an ad received
		// earlier.
		current = 0;
		received = null;
		loadCurrent();
	}

	private void loadCurrent() {
		if (current < networks.size()) {
			AdNetwork network = networks.get(current);
			network.manager = this;
			Log.i(TAG, "loading " + network.getName());
			network.load();
		} else if (listener != null) {
			// With two networks that both fail, current goes 0, 1, 2, and 2 reaches the size, so
			// "all" is reported; an empty list reports it at once.
			listener.onFailReceive("all");
		}
	}

	/** @return whether the received ad was shown */
	public boolean show() {
		// Returns false until some network has received an ad, and otherwise whatever that
		// network's show returns.
		return received != null && received.show();
	}

	void onReceive(AdNetwork network) {
		received = network;
		if (listener != null)
			listener.onReceive(network.getName());
	}

	/**
	 * A failure is not passed to the listener; only running out of networks is.
	 */
	void onFailReceive(AdNetwork network) {
		current++;
		loadCurrent();
	}

	void onDismiss(AdNetwork network) {
		if (listener != null)
			listener.onDismiss(network.getName());
	}

	/** The Google interstitial. */
	public static class AdmobNetwork extends AdNetwork {
		private final InterstitialAd interstitial;

		public AdmobNetwork(Activity act, String adUnitId) {
			interstitial = new InterstitialAd(act);
			interstitial.setAdUnitId(adUnitId);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					received();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					failed();
				}

				@Override
				public void onAdClosed() {
					dismissed();
				}
			});
		}

		@Override
		public String getName() {
			return "admob";
		}

		@Override
		protected void load() {
			interstitial.loadAd(new AdRequest.Builder().build());
		}

		@Override
		protected boolean show() {
			// Returns false without showing when no ad has finished loading.
			if (!interstitial.isLoaded())
				return false;
			interstitial.show();
			return true;
		}
	}
}
