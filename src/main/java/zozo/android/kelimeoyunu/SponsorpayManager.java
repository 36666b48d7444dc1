/*
 * Links the SponsorPay currency server to an ICoinsManager. refreshCoinsStatus asks the server for
 * new coins with this object as listener, and a successful reply passes the coin delta to
 * awardCoins. showOffers opens the offer wall for a result under request code 5312.
 * setCoinsManagerListener can swap the coins manager at any time, and the delta goes to whichever
 * one is set when the reply arrives.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;

import zozo.android.common.utils.ICoinsManager;

public class SponsorpayManager implements SPCurrencyServerListener{

	private final Context ctx;
	private ICoinsManager coinsManager;

	private static final int OFFERWALL_REQUEST_CODE = 5312;

	public SponsorpayManager(final Context ctx,ICoinsManager coinsManager) {
		super();
		this.ctx = ctx;
		this.coinsManager = coinsManager;
        //set the coins reward message before any request is sent to the server
        SponsorPayPublisher.setCustomUIString(
        		SponsorPayPublisher.UIStringIdentifier.VCS_COINS_NOTIFICATION,
        		"\u0645\u0628\u0631\u0648\u0643! \u062d\u0635\u0644\u062a \u0639\u0644\u0649 %.0f %s " +
    	    "\u0644\u062a\u062d\u0645\u064a\u0644\u0643 \u062a\u0637\u0628\u064a\u0642");
       
	}

	public void setCoinsManagerListener(ICoinsManager coinsManager){
		this.coinsManager = coinsManager;
	}
	
	public void showOffers(Activity act){
		Intent intent = SponsorPayPublisher.getIntentForOfferWallActivity(
				act.getApplicationContext(), true);
		act.startActivityForResult(intent, OFFERWALL_REQUEST_CODE);
	}

	public void refreshCoinsStatus() {
		Log.i(TAG, "refreshCoinsStatus() called.");
	    // The reply comes back asynchronously to onSPCurrencyDeltaReceived or
	    // onSPCurrencyServerError.
	    SponsorPayPublisher.requestNewCoins(ctx, this, "\u0645\u0633\u0627\u0639\u062f\u0629");  		
	}
	
	@Override
	public void onSPCurrencyDeltaReceived(
			SPCurrencyServerSuccesfulResponse response) {
		
		// The cast to int drops any fraction, so a delta of 2.7 awards 2 coins.
		coinsManager.awardCoins((int)response.getDeltaOfCoins());
	}

	@Override
	public void onSPCurrencyServerError(SPCurrencyServerErrorResponse response) {
		Log.i(TAG, "onSPCurrencyServerError() called: "+response.getErrorType()+" msg:"+response.getErrorMessage());
	}
	String TAG = "TapJoyManager";
}
