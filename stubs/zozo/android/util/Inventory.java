// Stand-in for the in-app billing helper (Google's IabHelper sample): an inventory that owns nothing.
package zozo.android.util;

public class Inventory {
	public boolean hasPurchase(String sku) {
		return false;
	}

	public Purchase getPurchase(String sku) {
		return null;
	}
}
