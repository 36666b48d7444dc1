// Stand-in for the SponsorPay SDK: a currency answer (the stand-in never sends one).
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerSuccesfulResponse {
	private final double deltaOfCoins;

	public SPCurrencyServerSuccesfulResponse(double deltaOfCoins) {
		this.deltaOfCoins = deltaOfCoins;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}
}
