/*
 * Callback that receives the house ad picked for display.
 */
package zozo.android.common.publishing;

public interface HouseAdListener{

	public void showAd(HouseAd ad);
}
