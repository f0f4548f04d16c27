/*
 * Checks MainTabActivity's tab switching, its first-start guide mask and its new-message dot.
 * setUp opens it with a logged-in user bean and the isLogin extra. Each test adds a fresh account
 * to the test cloud and clears both unread flags on the shared UserInfoBean singleton, so the dot
 * starts hidden. StandIns.hostTabs returns the first embedded tab activity, whose parent and
 * intent can then be inspected, and tearDown closes the windows that the tests leave open.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab host: its five tabs, the radio buttons that switch them, the guide mask and the new-message dot. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
	private Intent extras;

	@Before
	public void setUp() throws Exception {
		// A nanoTime suffix keeps each test's account apart from those left in the shared cloud by
		// earlier tests.
		String uid = "tab" + System.nanoTime();
		StandIns.cloud().addAccount(uid, "pw1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		UserInfoBean.getInstance().setUserPass("pw1");
		UserInfoBean.getInstance().setHave_new_alarmMessage(false);
		UserInfoBean.getInstance().setHave_UnRead_sysMessage(false);
		// Set explicitly because the flag is static and another test may have left it false.
		AppConfig.isLogin = true;
		// The bean goes in as a Serializable extra; the settings check below reads its user ID
		// back from the embedded tab's own intent.
		extras = new Intent().putExtra("userInfoBean", UserInfoBean.getInstance()).putExtra("isLogin", true);
	}

	@After
	public void tearDown() {
		StandIns.closeWindows();
	}

	private MainTabActivity open(Intent intent) {
		return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
	}

	@Test
	public void radioButtonsSwitchTheEmbeddedTabs() throws Exception {
		MainTabActivity tabs = open(extras);
		// The first embedded activity is the home tab's device list, and its parent must be the
		// tab host itself.
		Activity devices = StandIns.hostTabs(tabs);
		assertTrue(devices instanceof DeviceListActivity);
		assertSame(tabs, devices.getParent());
		assertTrue(tabs.homeRadio.isChecked());

		// Clicking a radio button switches the TabHost by tag, here to E_TAB, and unchecks the
		// button that was checked before.
		tabs.settingsRadio.performClick();
		assertEquals("E_TAB", tabs.tabHost.getCurrentTabTag());
		assertTrue(tabs.settingsRadio.isChecked());
		assertFalse(tabs.homeRadio.isChecked());
		Activity settings = tabs.getLocalActivityManager().getActivity("E_TAB");
		assertTrue(settings instanceof AboutActivity);
		assertSame(tabs, settings.getParent());
		// Only the user ID is compared, which shows the host passed its userInfoBean extra on to
		// the settings tab.
		assertEquals(UserInfoBean.getInstance().getUserID(),
				((UserInfoBean) settings.getIntent().getSerializableExtra("userInfoBean")).getUserID());

		tabs.gatewayRadio.performClick();
		assertEquals("B_TAB", tabs.tabHost.getCurrentTabTag());
		assertFalse(tabs.settingsRadio.isChecked());
		// B_TAB hosts the gateway screen, and moving there unchecks settings in turn.
		assertTrue(tabs.getLocalActivityManager().getActivity("B_TAB") instanceof MulGatewayActivity);
	}

	@Test
	public void alarmNotificationOpensTheMessageTab() throws Exception {
		// With isAlarm the host opens on the message tab C_TAB instead of the home tab.
		MainTabActivity tabs = open(extras.putExtra("isAlarm", true));
		assertEquals("C_TAB", tabs.tabHost.getCurrentTabTag());
		assertTrue(tabs.messageRadio.isChecked());
		assertFalse(tabs.homeRadio.isChecked());
	}

	@Test
	public void guideMaskShowsOnTheFirstStartUntilTapped() throws Exception {
		MainTabActivity tabs = open(extras);
		View mask = tabs.findViewById(R.id.main_mask);
		// isMaskShowing is static, so it starts true on the first open of this test run and
		// outlives the activity.
		assertTrue(MainTabActivity.isMaskShowing);
		assertEquals(View.VISIBLE, mask.getVisibility());
		// Tapping the mask both hides the view and clears the static flag.
		mask.performClick();
		assertFalse(MainTabActivity.isMaskShowing);
		assertEquals(View.GONE, mask.getVisibility());

		// A second activity opens without the mask because the flag is still false from the tap.
		tabs = open(extras);
		assertFalse(MainTabActivity.isMaskShowing);
		assertEquals(View.GONE, tabs.findViewById(R.id.main_mask).getVisibility());
	}

	@Test
	public void newMessageDotFollowsUnreadAlarms() throws Exception {
		MainTabActivity tabs = open(extras);
		View dot = tabs.findViewById(R.id.main_tab_setting_new_tv);
		assertEquals(View.GONE, dot.getVisibility());
		// The message and device tabs update the dot through a fresh instance.
		UserInfoBean.getInstance().setHave_new_alarmMessage(true);
		// A new, never-started instance still changes the dot of the activity already open, as the
		// next assert shows.
		new MainTabActivity().updateNewMessageDot();
		assertEquals(View.VISIBLE, dot.getVisibility());
		UserInfoBean.getInstance().setHave_new_alarmMessage(false);
		// Clearing the flag and calling again hides the dot, so each call sets the dot from the
		// current flag.
		new MainTabActivity().updateNewMessageDot();
		assertEquals(View.GONE, dot.getVisibility());
	}
}
