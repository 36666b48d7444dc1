// Stand-in for the SponsorPay SDK: a currency error (the stand-in never sends one).
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse {
	private final String errorType;
	private final String errorMessage;

	public SPCurrencyServerErrorResponse(String errorType, String errorMessage) {
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
