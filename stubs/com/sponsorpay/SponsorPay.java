// Stand-in for the SponsorPay SDK: starting it reaches no server.
package com.sponsorpay;

import android.content.Context;

public class SponsorPay {
	private SponsorPay() {}

	public static void start(String appId, String userId, String securityToken, Context ctx) {}
}
