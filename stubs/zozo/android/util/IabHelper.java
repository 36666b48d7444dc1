// Stand-in for the in-app billing helper (Google's IabHelper sample): billing is unavailable,
// so every call answers with a failure and nothing is ever bought.
package zozo.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	/** Nothing is ever bought, so nothing is ever consumed and this is never called back. */
	public interface OnConsumeFinishedListener {
	}

	/** Billing's response code for "billing unavailable". */
	private static final int BILLING_UNAVAILABLE = 3;

	public IabHelper(Context ctx, String base64PublicKey) {}

	private static IabResult unavailable() {
		return new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device.");
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(unavailable());
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		listener.onIabPurchaseFinished(unavailable(), null);
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(unavailable(), new Inventory());
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {}

	/** No purchase flow is ever started, so no result is ever ours. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {}
}
