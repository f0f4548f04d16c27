package com.calrinix.cam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.stub.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test; run with mvn -B clean test -Dtest=StartApp): launches the launcher
 * activity, MainActivity, with the manifest's Application against the cloud stand-in, follows
 * the activities it starts and prints the screen that comes up. With -Dstart.user=NAME
 * -Dstart.password=PW the account is registered on the stand-in and remembered, so the start logs
 * in and shows the tabs; without, it shows the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		CloudServer cloud = StandIns.cloud();
		String user = System.getProperty("start.user");
		String password = System.getProperty("start.password");
		if (user != null && password != null) {
			cloud.addAccount(user, password);
			StandIns.remember(user + "/" + password + "/true");
		}
		Activity screen = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		while (true) {
			Activity current = screen;
			Intent[] next = new Intent[1];
			if (!StandIns.waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null, 5000)) {
				break;
			}
			screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
					.asSubclass(Activity.class), next[0]).setup().windowFocusChanged(true).get();
		}
		if (screen instanceof TabActivity) {
			StandIns.hostTabs((TabActivity) screen);
			StandIns.waitFor(() -> false, 2000);
		}
		System.out.println("Application: " + screen.getApplication().getClass().getName());
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				System.out.println("  " + text.getText());
			} else if (view instanceof EditText && text.getHint() != null) {
				System.out.println("  [" + text.getHint() + "]");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
