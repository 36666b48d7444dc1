// Stand-in for the Applifier Impact SDK: videos can never be shown.
package com.applifier.impact.android;

import android.app.Activity;

import java.util.Map;

public class ApplifierImpact {
	/** The last one created, as in the SDK. */
	public static ApplifierImpact instance;

	public ApplifierImpact(Activity act, String gameId, IApplifierImpactListener listener) {
		instance = this;
	}

	public boolean canShowImpact() {
		return false;
	}

	public boolean showImpact(Map<String, Object> properties) {
		return false;
	}

	public void changeActivity(Activity act) {}
}
