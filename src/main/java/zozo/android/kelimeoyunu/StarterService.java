/*
 * Each start intent to this IntentService schedules, through AlarmManager, a broadcast to
 * AlarmReciever that repeats about every five days from the time stored under next_open_time. It
 * schedules only while the reminderTimes value in the reminder preference file is at most 3.
 */
package zozo.android.kelimeoyunu;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import zozo.android.common.utils.SharedPrefUtils;

public class StarterService extends IntentService{

	public StarterService() {
		this("StarterService");
	}
	public StarterService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		setPlayReminder();
	}

	private void setPlayReminder() {
		int reminderTimes = SharedPrefUtils.getIntValue(this.getApplicationContext(), "reminder", "reminderTimes");
		// Values 0 through 3 schedule the alarm, and 4 or more skip it.
		if(reminderTimes<=3){
			  long next = getNextOpenTime();
			  int remindAfterDays = 5;
			  AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			  DateFormat df = SimpleDateFormat.getDateTimeInstance();
			  Log.i("alarm","next alarm "+df.format(next)); 
			  
			  Intent showNotificationIntent = new Intent(this, AlarmReciever.class);
			  // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each run,
			  // so the new alarm replaces the earlier one instead of adding a second.
			  PendingIntent pi = PendingIntent.getBroadcast(this, 0, showNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			  // The interval is 1000L*60*60*24*5 = 432,000,000 ms, and the L keeps the product in
			  // long arithmetic; RTC does not wake the device, and the system may shift an inexact
			  // alarm.
			  alarmMgr.setInexactRepeating(AlarmManager.RTC, next, 1000L*60*60*24*remindAfterDays, pi);
		}
	}

	private long getNextOpenTime() {
		SharedPreferences prefs =  getSharedPreferences(AppObject.PREFS_NAME, MODE_PRIVATE);
		// With no stored key this returns 0, a time already past, so the first alarm fires right
		// away.
		return prefs.getLong("next_open_time", 0);
	}
	

}
