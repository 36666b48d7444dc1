// Stand-in for the in-app billing helper (Google's IabHelper sample): a purchase of one sku.
package zozo.android.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
