/*
 * Tests the settings screen (AboutActivity) as a child of the tab host. It covers logout after
 * confirmation, the back key pressed twice inside the tip's time, and the entries that open other
 * screens. setUp signs in a fresh account with a push id, resets the static exitTipShown flag, and
 * builds AboutActivity with MainTabActivity as its parent. Results are read from the application's
 * started-activity queue, from ShadowLog and from the remembered-accounts store.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Settings tab (AboutActivity) embedded in the tab host: logout, back twice, its entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
	private Activity parent;
	private AboutActivity about;
	private String uid;

	@Before
	public void setUp() throws Exception {
		uid = "set" + System.nanoTime();
		StandIns.cloud().addAccount(uid, "pw1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		// Gives the account a push id, so that logout has a push token to withdraw.
		UserInfoBean.getInstance().setCid("push-" + uid);
		AppConfig.isLogin = true;
		// The flag is static and outlives a test; resetting it makes the first back press show the
		// tip.
		AboutActivity.exitTipShown = false;
		// The tab host's settings tab; Robolectric's LocalActivityManager starts no tab activity, so
		// the settings screen is built here with the real tab host as its parent.
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Selects the settings tab so the host's state matches an open settings screen.
		tabs.settingsRadio.performClick();
		parent = tabs;
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class,
				new Intent(tabs, AboutActivity.class));
		// The parent is set before setup(), so the screen already has it during onCreate.
		shadowOf(controller.get()).setParent(tabs);
		about = controller.setup().get();
	}

	@Test
	public void logoutWithdrawsPushTokenAndReturnsToLoginWithoutAutoLogin() throws Exception {
		// The signed-in account is stored second, with autoLogin true.
		StandIns.remember("other/x/false," + uid + "/pw1/true");

		about.findViewById(R.id.exit_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// bt1 is the confirm dialog's button that goes on with the logout.
		dialog.findViewById(R.id.bt1).performClick();

		// Waits for AboutActivity to log this message under its TAG, because the logout request
		// runs on the app's own thread.
		assertTrue(StandIns.waitFor(() -> ShadowLog.getLogsForTag(AboutActivity.TAG).stream()
				.anyMatch(l -> l.msg.equals("\u63d0\u4ea4APN\u6210\u529f")), 5000));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		// Logout finishes the tab host, not only the settings screen.
		assertTrue(parent.isFinishing());
		assertFalse(AppConfig.isLogin);
		// The signed-in entry moves to the front with autoLogin false, and the other entry follows
		// it unchanged.
		assertEquals(uid + "/pw1/false,other/x/false", StandIns.remembered());
	}

	@Test
	public void backTwiceLeavesButTheTipExpiresAfterTwoSeconds() throws Exception {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		about.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(about.getString(R.string.normal_exit_tip), ShadowToast.getTextOfLatestToast());
		// 2.1 s of looper time passes the two-second window, so the next press counts as a first
		// press again and only shows the tip.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		about.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(about.isFinishing());
		// This press comes inside the new window, so the screen finishes.
		about.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void entriesOpenHelpSafetyCentreAndWifiTools() {
		about.findViewById(R.id.help).performClick();
		assertEquals(HelpActivity.class.getName(), nextStarted());
		about.findViewById(R.id.safetyCenter).performClick();
		assertEquals(SafetyCenterActivity.class.getName(), nextStarted());
		about.findViewById(R.id.vocieSettings_ll).performClick();
		assertEquals(SoundWaveToolsActivity.class.getName(), nextStarted());
	}

	/**
	 * Takes the next started intent from the application's shadow, so each click must be checked
	 * in the order it was made.
	 */
	private String nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}
}
