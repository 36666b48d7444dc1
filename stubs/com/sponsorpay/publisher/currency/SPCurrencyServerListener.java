// Stand-in for the SponsorPay SDK: the virtual currency listener.
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerListener {
	void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response);

	void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);
}
