/*
 * Drives the splash activity through its start-up decision. Each test adds a fresh account to the
 * test cloud and stores a remembered-account string with StandIns.remember. It then starts
 * MainActivity and waits for the activity it launches next. The start helper keeps the splash and
 * asserts that it finishes, so each test checks only which screen follows, the static
 * AppConfig.isLogin flag and the extras passed on. setUp resets that flag because static state
 * would otherwise carry over between tests.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash logs in with the remembered account, or goes on to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private CloudServer cloud;
	private String uid;
	private MainActivity splash;

	@Before
	public void setUp() throws Exception {
		cloud = StandIns.cloud();
		// A nanoTime suffix gives each test its own account id, so accounts that earlier tests
		// left in the shared cloud never collide with it.
		uid = "st" + System.nanoTime();
		cloud.addAccount(uid, "pw1");
		AppConfig.isLogin = false;
	}

	/** Starts the splash and returns the activity it goes on to. */
	private Intent start(Intent intent) throws Exception {
		// setup() takes the activity through create, start and resume, so the start-up work begins
		// here.
		splash = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Intent[] next = new Intent[1];
		// The next activity is launched some time after the splash starts, so it is polled for up
		// to 10000 ms; the one-element array lets the lambda hand the found intent back out.
		assertTrue(StandIns.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000));
		assertTrue(splash.isFinishing());
		return next[0];
	}

	@Test
	public void rememberedAccountLogsInAndOpensTheTabs() throws Exception {
		// Entries are comma-separated slash triples, and the first names this test's account with
		// its real password and the flag true.
		StandIns.remember(uid + "/pw1/true,other/x/true");
		// The isAlarm extra given to the splash must reappear on the intent for the tab activity,
		// as asserted below.
		Intent next = start(new Intent().putExtra("isAlarm", true));
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(AppConfig.isLogin);
		assertTrue(next.getBooleanExtra("isLogin", false));
		assertTrue(next.getBooleanExtra("isAlarm", false));
		assertNotNull(next.getSerializableExtra("serverInfoBean"));
		assertEquals(uid, UserInfoBean.getInstance().getUserID());
	}

	@Test
	public void accountNotRememberedGoesToLogin() throws Exception {
		StandIns.remember(uid + "/pw1/false");
		Intent next = start(null);
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		// With the flag false no login is tried, and the progress bar is left hidden.
		assertEquals(View.GONE, splash.findViewById(R.id.loginPreBar).getVisibility());
		assertFalse(AppConfig.isLogin);
	}

	@Test
	public void failedLoginGoesToLogin() throws Exception {
		StandIns.remember(uid + "/wrong/true");
		Intent next = start(null);
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(AppConfig.isLogin);
	}

	@Test
	public void unreachableIpServiceDoesNotStopTheStart() throws Exception {
		// Port 1 on localhost refuses the connection, so the public IP lookup fails quickly; the
		// start must still reach the tabs.
		AppConfig.publicIpUrl = "http://127.0.0.1:1/ip.txt";
		StandIns.remember(uid + "/pw1/true");
		Intent next = start(null);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
	}
}
