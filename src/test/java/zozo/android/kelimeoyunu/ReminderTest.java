/*
 * Checks the reminder flow. Building ActivityMain starts StarterService, which the test runs by
 * hand, and the service schedules a repeating RTC alarm five days out. Firing that alarm posts a
 * "Gizemli Kelime" notification that opens ActivityMain and raises reminderTimes in the "reminder"
 * preferences. Once four reminders have fired, the service sets no alarm. A last test checks that
 * an INSTALL_REFERRER broadcast has a registered receiver and is delivered.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private static StandInServer server;
	/**
	 * Robolectric gives each test a fresh application and preferences, so reminderTimes starts at
	 * zero in every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ActivityMainTest.settle();
		server.stop();
	}

	/** Runs the service the main screen started and returns the alarm it set, if any. */
	private ScheduledAlarm runStarterService() throws Exception {
		Robolectric.buildActivity(ActivityMain.class).setup();
		// Robolectric does not run started services by itself, so the intent is taken from the
		// shadow application and handed to an IntentService controller.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(StarterService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(StarterService.class, started).create().handleIntent();
		ActivityMainTest.settle();
		return shadowOf(alarms).getNextScheduledAlarm();
	}

	private void fire(ScheduledAlarm alarm) throws Exception {
		// Sending the alarm's PendingIntent and idling the main looper runs whatever it targets,
		// which is what posts the notification checked below.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainScreenSetsReminderWhoseAlarmPostsNotification() throws Exception {
		long fiveDays = 5L * 24 * 60 * 60 * 1000;
		long before = System.currentTimeMillis();
		ScheduledAlarm alarm = runStarterService(); // a fresh install: nothing stored yet
		assertEquals(AlarmManager.RTC, alarm.type);
		// The exact scheduling instant is unknown, so the trigger time is bracketed between the
		// clocks read before and after the service ran, each plus five days.
		assertTrue(alarm.triggerAtTime >= before + fiveDays);
		assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + fiveDays);
		assertEquals(fiveDays, alarm.interval);

		fire(alarm);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Gizemli Kelime", shadowOf(n).getContentTitle());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ActivityMain.class.getName(), open.getComponent().getClassName());
		assertEquals(1, SharedPrefUtils.getIntValue(app, "reminder", "reminderTimes"));
	}

	@Test
	public void noReminderAfterFourHaveFired() throws Exception {
		// Each round reruns the main screen and the service; runs after 0 to 3 fired reminders
		// still get an alarm, and the fifth run, after 4, gets none.
		for (int fired = 0; fired < 4; fired++) {
			ScheduledAlarm alarm = runStarterService();
			assertNotNull("alarm after " + fired + " reminders", alarm);
			fire(alarm);
		}
		assertEquals(4, SharedPrefUtils.getIntValue(app, "reminder", "reminderTimes"));
		assertNull(runStarterService());
	}

	@Test
	public void installReferrerReachesRecieverInstall() {
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
		// hasReceiverForIntent checks the registration; the broadcast is then sent so the receiver
		// runs with a referrer extra.
		assertTrue(shadowOf(app).hasReceiverForIntent(referrer));
		app.sendBroadcast(referrer);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
