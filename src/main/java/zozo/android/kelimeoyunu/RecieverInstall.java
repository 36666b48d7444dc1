/*
 * Hands each received broadcast intent first to the SponsorPay InstallReferrerReceiver and then to
 * the Google Analytics CampaignTrackingReceiver, creating a fresh instance of each per broadcast,
 * so one receiver feeds both libraries.
 */
package zozo.android.kelimeoyunu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;
import com.sponsorpay.advertiser.InstallReferrerReceiver;

public class RecieverInstall extends BroadcastReceiver {

	public RecieverInstall() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	      InstallReferrerReceiver spInstallReferrerReceiver = new InstallReferrerReceiver();
	      spInstallReferrerReceiver.onReceive(context, intent);
	      
	      CampaignTrackingReceiver reciever = new CampaignTrackingReceiver();
	      reciever.onReceive(context, intent);
	}

}
