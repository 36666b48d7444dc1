/*
 * Asks ConnectivityManager for the active network and reports whether it is connected; a missing
 * service or no active network counts as offline.
 */
package zozo.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectionDetector {
	private final Context ctx;

	public NetworkConnectionDetector(Context ctx) {
		this.ctx = ctx;
	}

	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
