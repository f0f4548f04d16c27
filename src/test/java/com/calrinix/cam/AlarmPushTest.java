/*
 * Checks, under Robolectric, how alarm pushes reach the user. push() builds the broadcast a push
 * arrives as, with a JSON content extra holding title and text. It sends the broadcast to the
 * app's own package and drains the main looper, so the receiver has run before any assertion.
 * setUp enables pushing and puts the keyguard in restricted input mode, so the phone counts as
 * locked and the lock-screen popup can open. nextStarted reads the starts recorded for the
 * application, where the receiver's starts land.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.util.AppConfig;
import com.solrinor.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock-screen popup switch of the safety centre, and alarm pushes (delivered by the push
 * stand-in as a broadcast to PushReceiver): notification, popup over the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppConfig.PUSH_ENABLED = true;
		// Restricted input mode is how the keyguard reports a locked screen.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
	}

	@Test
	public void popupSwitchIsReadByThePushReceiver() {
		SafetyCenterActivity centre = Robolectric.buildActivity(SafetyCenterActivity.class).setup().get();
		centre.findViewById(R.id.popup_switch_ll).performClick();
		// One click on the row stores the popup switch as on.
		assertTrue(SharedPrefs.getBoolean(app, AppConfig.POPUP_SWITCH));
		push("Alarm", "Motion");
		// With the switch on, a push starts the lock-screen popup.
		assertEquals(LockScreenPopupActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The second click, on the switch itself, turns the popup off again, so the next push
		// starts nothing.
		centre.findViewById(R.id.popup_switch).performClick();
		push("Alarm", "Motion again");
		assertNull(nextStarted());
		// Each push still posts a notification whatever the switch says, which makes two.
		assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size());
	}

	@Test
	public void alarmPushShowsNotificationAndLockScreenPopupThatOpenTheApp() {
		SharedPrefs.putBoolean(app, AppConfig.POPUP_SWITCH, true);
		push("Camera 1", "Motion detected");

		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// The notification's tap Intent must open MainActivity marked as an alarm.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("com.calrinix.cam.MainActivity", tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("isAlarm", false));

		Intent popupIntent = nextStarted();
		LockScreenPopupActivity popup = Robolectric.buildActivity(LockScreenPopupActivity.class, popupIntent)
				.setup().get();
		ListView list = (ListView) popup.findViewById(R.id.notice_listview);
		assertEquals("Camera 1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitle)).getText());
		assertEquals("Motion detected", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvInfo_1)).getText());
		// Tapping the row opens the app on the alarm and closes the popup.
		list.performItemClick(list, 0, 0);
		Intent open = nextStarted();
		assertEquals("com.calrinix.cam.MainActivity", open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("isAlarm", false));
		assertTrue(popup.isFinishing());
	}

	private void push(String title, String text) {
		Intent intent = new Intent("com.alibaba.sdk.android.push.RECEIVE");
		intent.setPackage(app.getPackageName());
		// Title and text go into the JSON as they stand, with no escaping; title Alarm gives
		// {"pushBean":{"title":"Alarm",...}}.
		intent.putExtra("content", "{\"pushBean\":{\"title\":\"" + title + "\",\"text\":\"" + text + "\"}}");
		app.sendBroadcast(intent);
		// Runs the receiver and anything it posts before the caller checks notifications or
		// starts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		// Consumes the recorded start, and returns null when nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}
}
