/*
 * Decides whether a remotely configured app should be promoted and counts its impressions.
 * hasPromotion reads the app name and impression limit from GlobalConf, compares them with the
 * stored count and remembers the chosen campaign. recordImpression then increments that campaign's
 * count in a dedicated preferences file. Until hasPromotion has chosen a campaign,
 * recordImpression does nothing.
 */
package zozo.android.common.promotion;

import android.content.Context;
import android.util.Log;

import zozo.android.common.globalconf.GlobalConf;
import zozo.android.common.utils.SharedPrefUtils;

public class PromotionTracker {

	private String promotedCampaign;
	private transient Context ctx;
	private static final transient String TAG = "CampaignTracker"; 
	private static final transient String FILE_NAME = "campaign_tracker_file"; 

	private static final String PROMOTED_APP_VAR = "promoted_app_android";
	private static final String PROMOTED_APP_LIMIT_VAR = "promoted_app_limit_android";
	public static final String PROMOTION_PLACEMENT = "app_promotion_placement";

	public PromotionTracker(Context ctx) {
		this.ctx = ctx;
	}

	public void recordImpression(){
		if (promotedCampaign != null){
			int count = SharedPrefUtils.incIntValue(ctx, FILE_NAME, promotedCampaign);	
			Log.i(TAG,promotedCampaign+" inc Impressions count: "+count);
		}
	}

	public boolean hasPromotion() {
		String promotedApp = GlobalConf.get(PROMOTED_APP_VAR, ""); 
		// Cleared first, so a false result also drops any campaign chosen earlier.
		promotedCampaign = null;
		int promotedLimit = 0;
		try{
			// A non-numeric limit stays 0, which disables the promotion. For example, with a limit
			// of "3", a count of 2 promotes the app and a count of 3 does not.
			promotedLimit = Integer.parseInt(GlobalConf.get(PROMOTED_APP_LIMIT_VAR, "0"));
		}catch(NumberFormatException e){
			//silence
		}
		Log.i(TAG,"App: "+promotedApp+"  Limit:"+promotedLimit);

		if(!promotedApp.equals("") && promotedLimit > 0 ){
			int count = getPromotedCount(promotedApp);
			Log.i(TAG,"impressions: "+count);
			if(count < promotedLimit){
				Log.i(TAG,"getPromoted: "+promotedApp);
				promotedCampaign = promotedApp;
				return true;
			}
		}
		//no app promoted
		Log.i(TAG,"getPromoted: No Promotion");
		return false;
	}

	public int getPromotedCount(String campaign){
		return  SharedPrefUtils.getIntValue(ctx, FILE_NAME, campaign);
	}

	public String getPromotedCampaign() {
		return promotedCampaign;
	}

	/**
	 * hasPromotion is never called here, so the campaign stays null and both recordImpression
	 * calls do nothing.
	 */
	public static void test(Context ctx){
		PromotionTracker campainTracker = new PromotionTracker(ctx);
		campainTracker.getPromotedCampaign();
		campainTracker.recordImpression();
		campainTracker.getPromotedCampaign();
		campainTracker.recordImpression();
	}
}
