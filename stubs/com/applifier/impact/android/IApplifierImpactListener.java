// Stand-in for the Applifier Impact SDK: the listener the game implements.
package com.applifier.impact.android;

public interface IApplifierImpactListener {
	void onImpactClose();

	void onImpactOpen();

	void onVideoStarted();

	void onVideoCompleted(String rewardItemKey, boolean skipped);

	void onCampaignsAvailable();

	void onCampaignsFetchFailed();
}
