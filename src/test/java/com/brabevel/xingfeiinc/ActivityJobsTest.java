/*
 * Drives a launched UnityPlayerNativeActivity through Robolectric and checks what it leaves
 * behind: the alarm and finishing state after a restart, the chooser intent a mail call starts,
 * and the log lines the Unity player writes for forwarded input and lifecycle calls. Each test
 * builds its own activity. The last test reads its counts through UnitySide, so those counts
 * include every call made since setup.
 */
package com.brabevel.xingfeiinc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Restart, mail, and the input and lifecycle calls that reach the Unity player. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
	@Test
	public void restartFinishesAndSchedulesRelaunch() {
		// setup() runs create, start and resume, so the activity is live before the restart is
		// asked for.
		MainActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();

		activity.RestartPackage(-1);

		assertTrue(activity.isFinishing());
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		// The relaunch is due about two seconds after now; the one-second margin absorbs the time
		// the test itself takes.
		assertTrue(Math.abs(System.currentTimeMillis() + 2000 - alarm.getTriggerAtMs()) < 1000);
		// The alarm must start an activity rather than send a broadcast, and that activity must be
		// the launcher class.
		assertTrue(shadowOf(alarm.operation).isActivityIntent());
		assertEquals(UnityPlayerNativeActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void sendEmailOpensChooserOverMailto() {
		MainActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();

		activity.sendEmail("Bug report", "It crashed", "support@example.com");

		// The activity starts a chooser, and the mail intent itself rides inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The address goes into a mailto URI, while the subject and the body travel as extras.
		assertEquals("mailto:support@example.com", mail.getDataString());
		assertEquals("Bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("It crashed", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void inputAndLifecycleReachTheUnityPlayer() {
		ActivityController<UnityPlayerNativeActivity> controller =
				Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		MainActivity activity = controller.get();
		long now = SystemClock.uptimeMillis();

		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// This constructor builds an ACTION_MULTIPLE event that carries a character string instead
		// of a key code, so it tests a second key path.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "pets", 0, 0)));
		assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0)));
		MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 0, 0, 0);
		scroll.setSource(InputDevice.SOURCE_MOUSE);
		assertTrue(activity.dispatchGenericMotionEvent(scroll));
		// Each of the four dispatches must return true and leave one injectEvent line, so 4 counts
		// key, text, touch and scroll once each.
		assertEquals(4, UnitySide.playerLines("injectEvent").size());

		// setup() already resumed once, so after this pair the counts stand at one pause and two
		// resumes.
		controller.pause().resume();
		activity.onWindowFocusChanged(true);
		Configuration portrait = new Configuration(activity.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// The count of two resumes below holds only if the activity handles this change itself
		// instead of being recreated.
		controller.configurationChange(portrait);
		// The final pause brings the pauses to two, and destroy must produce exactly one quit.
		controller.pause().stop().destroy();

		assertEquals(2, UnitySide.playerLines("pause").size());
		assertEquals(2, UnitySide.playerLines("resume").size());
		assertEquals(1, UnitySide.playerLines("windowFocusChanged true").size());
		assertEquals(1, UnitySide.playerLines("configurationChanged").size());
		assertEquals(1, UnitySide.playerLines("quit").size());
	}
}
