/*
 * Receives a PromotionDownloader result: either a parsed promotion or a bare failure signal.
 */
package zozo.android.common.promotion;

interface DownloadListener {
	public void promotionDownloaded(Promotion p);
	public void promotionDownloadFailed();
}
