/*
 * Registers four video networks with a VideoNetworksManager, each with an ECPM read from
 * ContainerUtils or from the VideoNetworks enum, and shows videos through it. A rewarded request
 * plays with no filter. A non-rewarded one passes startLevelAd, which screens each candidate
 * network by ECPM and cancelability using two random draws.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.util.Log;

import zozo.android.common.utils.StdRandom;

public class VideoAdHelper {
	VideoNetworksManager videoManager;
	
	VideoAdHelper(Activity act,final VideoNetwork.VideoNetworkListener listener){
		videoManager = new VideoNetworksManager(listener);
		videoManager.addNetwork(new VideoNetworksManager.AdcolonyNetwork(VideoNetworks.ADCOLONY.getId()),
				VideoNetworks.ADCOLONY.getEcpm());
		videoManager.addNetwork(new VideoNetworkHeyzap(act),
				ContainerUtils.getInt("HEYZAP_ECPM", 4));
		videoManager.addNetwork(new VideoNetworksManager.ApplifierNetwork(act,VideoNetworks.APPLIFIER.getId()),
				VideoNetworks.APPLIFIER.getEcpm());		
		videoManager.addNetwork(new VideoNetworksManager.VungleNetwork(),
				VideoNetworks.VUNGLE.getEcpm());		
	}
	/**
	 * @param forReward
	 * @return returns true if there was currently ad to be played
	 */
	public boolean showVideo(boolean forReward){
		if(forReward)
			return videoManager.play();
		else
			return videoManager.play(startLevelAd);
	}
	private static final String TAG = "VideoAdHelper";
    VideoNetworksManager.Predicate startLevelAd = new VideoNetworksManager.Predicate() {
		@Override
		public boolean isMatch(VideoNetwork videoNetwork) {
			// Both settings and both draws are fresh on every call, so the same network can pass
			// one check and fail the next.
			int cancelableProb = ContainerUtils.getInt("cancelableProb", 100);
			int lowEcpmProb = ContainerUtils.getInt("lowEcpmProb", 100);
			boolean showCancelAble = StdRandom.bernoulli(1.0*cancelableProb/100.0);
			boolean showLowEcpm = StdRandom.bernoulli(1.0*lowEcpmProb/100.0);
			Log.i(TAG, "cancelableProb: "+cancelableProb+"lowEcpmProb:"+lowEcpmProb);
			// A network passes when its ECPM is above 2 or the low-ECPM draw hit, and when it is
			// not cancelable or the cancelable draw hit; with lowEcpmProb 30, a network at ECPM 2
			// passes about 30% of the time, and with both at 100 every network passes.
			return ((videoNetwork.getEcpm()>2 || showLowEcpm)
					&&
					(showCancelAble || !videoNetwork.isCancelable()));    		
		}
	};
	public int getReadyEcpm(){
		return videoManager.getReadyEcpm();
	}
	public VideoNetwork getReadyNetwork(){
		return videoManager.getReadyNetwork();
	}
	
	/**
	 * Holds the id string and the ECPM lookup for the three networks built from it, and getEcpm
	 * reads ContainerUtils again on each call.
	 */
	enum VideoNetworks{
		ADCOLONY{
			String getId() {
				return "ADCOLONY_ZONE_ID";
			}

			@Override
			int getEcpm() {				
				return ContainerUtils.getInt("ADCOLONY_ECPM", 8);
			}},
		APPLIFIER{
			String getId() {
				return "APPLIFIER_GAME_ID";
			}

			@Override
			int getEcpm() {				
				return ContainerUtils.getInt("APPLIFIER_ECPM", 1);
			}},
		
		VUNGLE{
			String getId() {
				return "VUNGLE_APP_ID";
			}

			@Override
			int getEcpm() {				
				return ContainerUtils.getInt("VUNGLE_ECPM", 2);
			}};

		abstract String getId();
		abstract int getEcpm();
	}
}
