/*
 * Receives a ready promotion in place of the built-in ImageView display.
 */
package zozo.android.common.promotion;

public interface PromotionListener {
	public void promotionObtained(Promotion p);
}
