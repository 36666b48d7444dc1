// Stand-in for the SponsorPay SDK: the offer wall and brand engage award nothing.
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

public class SponsorPayPublisher {
	public enum UIStringIdentifier {
		VCS_COINS_NOTIFICATION
	}

	private SponsorPayPublisher() {}

	public static void setCustomUIString(UIStringIdentifier id, String message) {}

	/** An Intent that names no offer wall activity. */
	public static Intent getIntentForOfferWallActivity(Context ctx, Boolean shouldStayOpen) {
		return new Intent();
	}

	/** No offers ever come: neither listener is called. */
	public static void getIntentForMBEActivity(Activity act, SPBrandEngageRequestListener listener,
			SPCurrencyServerListener currencyListener) {}

	/** No coins ever come: the listener is not called. */
	public static void requestNewCoins(Context ctx, SPCurrencyServerListener listener, String currencyName) {}
}
