/*
 * Fits SponsorPay mobile brand engage to VideoNetwork. The constructor asks for an offer intent
 * with this object as both request and currency listener. The request callbacks store or clear
 * mIntent, which isAvailable and play use. A currency server reply, success or error, reaches the
 * listener as a completed or uncompleted video.
 */
package zozo.android.kelimeoyunu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

public class VideoNetworkSponsorpay extends VideoNetwork implements SPBrandEngageRequestListener,
																	SPCurrencyServerListener{

	/**
	 * Set only by onSPBrandEngageOffersAvailable and cleared on error or on no offers; null means
	 * there is no video to show.
	 */
	private Intent mIntent = null;
	private final Activity act;
	


	VideoNetworkSponsorpay(Activity act){
		this.act = act;
		// The result of this call is not kept; mIntent is filled only through the callback.
		SponsorPayPublisher.getIntentForMBEActivity(act, this, this);
	}
	@Override
	public boolean isAvailable() {
		return mIntent!=null;
	}

	@Override
	public boolean play() {
		if (mIntent != null) {
			// mIntent is not cleared after starting, so isAvailable stays true until a callback
			// changes it.
			act.startActivity(mIntent);
		}		
		return true;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	@Override
	public String getName() {
		return "VideoNetworkSponsorpay";
	}

	@Override
	public void onSPCurrencyDeltaReceived(
			SPCurrencyServerSuccesfulResponse transactionSuccessfulResponse) {
		// The end of a video is reported from the currency reply, not from the activity closing.
		if(listener!=null){
			listener.onVideoAdEnd(this, true);
		}
	}
	@Override
	public void onSPCurrencyServerError(
			SPCurrencyServerErrorResponse transactionFailedResponse) {
		if(listener!=null){
			listener.onVideoAdEnd(this, false);
		}
	}	
	
	@Override
	public void onSPBrandEngageError(String errorMessage) {
		Log.d(TAG, "SPBrandEngage - an error occured:\n"  + errorMessage);
		mIntent = null;	
	}
	@Override
	public void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity) {
		Log.d(TAG, "SPBrandEngage - intent available");

		mIntent = spBrandEngageActivity;
	}
	@Override
	public void onSPBrandEngageOffersNotAvailable() {
		Log.d(TAG, "SPBrandEngage - no offers for the moment");
		mIntent = null;		
	}
	final private static String TAG = "VideoNetworkSponsorpay";
	
}
