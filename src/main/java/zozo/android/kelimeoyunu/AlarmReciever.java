package zozo.android.kelimeoyunu;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import zozo.android.common.utils.SharedPrefUtils;

/**
 * Posts the reminder notification each time the alarm broadcast arrives and counts how often it
 * has fired.
 */
public class AlarmReciever extends BroadcastReceiver
{
	@Override
	public void onReceive(Context ctx, Intent intent) 
	{
		Log.i("alarm", "AlarmReciever: onReceive");
		Context appCtx = ctx.getApplicationContext();
		
		NotificationCompat.Builder mBuilder =
			    new NotificationCompat.Builder(ctx)
			    .setSmallIcon(R.drawable.icon_128)
			    .setContentTitle("Gizemli Kelime")
			    .setContentText("*** \u015eimdi oynamak  ***")
			    .setAutoCancel(true);		
		
		// Counts every alarm under "reminder"/"reminderTimes", before the notification is built.
		SharedPrefUtils.incIntValue(ctx, "reminder", "reminderTimes");		

		
		
		// Creates an Intent for the Activity
		Intent resultIntent = new Intent(appCtx, ActivityMain.class);
		
		// The stack builder object will contain an artificial back stack for
		// the started Activity. This ensures that navigating backward from the
		// Activity leads out of your application to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(ActivityMain.class);
		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
		// refreshes its intent rather than adding another.
		PendingIntent resultPendingIntent =
		        stackBuilder.getPendingIntent(
		            0,
		            PendingIntent.FLAG_UPDATE_CURRENT
		        );
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager =
		    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// mId allows you to update the notification later on.
		mNotificationManager.notify(12312, mBuilder.build());
	}
}
