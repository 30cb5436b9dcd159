/*
 * Follows a local notification from scheduling to display. The activity sets an alarm whose
 * PendingIntent the test fires by hand, the looper is drained so that the receiver starts
 * NotificationServiceIpets, and the service is run to post the notification. A second test checks
 * the daily repeating alarm, including how a time already past today moves to tomorrow. Both tests
 * cancel through the activity's own cancel calls.
 */
package com.brabevel.xingfeiinc;

import static org.junit.Assert.assertEquals;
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

import com.galrifen.txbb.bichen.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	/**
	 * Three seconds of slack covers the time between the code reading the clock and the test
	 * reading it.
	 */
	private static void assertNear(long expected, long actual) {
		assertTrue(expected + " vs " + actual, Math.abs(expected - actual) < 3000);
	}

	@Test
	public void alarmReachesReceiverServiceAndNotification() throws Exception {
		MainActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

		// The alarm must wake the device and fire about one second from now.
		activity.StartAlarmRightNow(5, "Feed time", "Your pet is hungry");
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertNear(System.currentTimeMillis() + 1000, alarm.getTriggerAtMs());

		Application app = RuntimeEnvironment.getApplication();
		// pi_rightNow is a static field, so the test can fire the very PendingIntent that was
		// scheduled.
		MainActivity.pi_rightNow.send();
		// Draining the main looper delivers the intent, so the service start gets recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotificationServiceIpets.class.getName(), started.getComponent().getClassName());
		// The service is built from the captured intent, so the title and text it posts must come
		// from the original call.
		Robolectric.buildService(NotificationServiceIpets.class, started).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("Feed time", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your pet is hungry", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
		// Tapping the notification must open the launcher activity.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerNativeActivity.class.getName(), open.getComponent().getClassName());

		activity.CancelAlarmRightNow();
		// Cancelling must remove the alarm rather than leave a stale one scheduled.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void dailyAlarmRepeatsAndMovesPastTimesToTomorrow() {
		MainActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		// The alarm time is given as today's clock time plus an offset in seconds.
		int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE), second = now.get(Calendar.SECOND);

		activity.StartAlarmIpets(hour, minute, second, 3600, 1, "Later", "In an hour");
		ScheduledAlarm later = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, later.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, later.getIntervalMs());
		// Now plus 3600 s lies in the future, so the alarm fires in one hour and then every day.
		assertNear(System.currentTimeMillis() + 3600 * 1000L, later.getTriggerAtMs());
		activity.CancelAlarmIpets();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());

		// Now minus 60 s has already passed today, so the trigger moves a day on: with now at
		// 10:00:00, the alarm lands at 09:59:00 tomorrow.
		activity.StartAlarmIpets(hour, minute, second, -60, 2, "Passed", "A minute ago");
		now.add(Calendar.SECOND, -60);
		now.add(Calendar.DAY_OF_MONTH, 1);
		assertNear(now.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
	}
}
