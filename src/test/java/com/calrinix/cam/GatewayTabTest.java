package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/** The gateways tab (MulGatewayActivity, tab B of MainTabActivity) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTabTest {
	private CloudServer cloud;
	private String uid;
	private MulGatewayActivity tab;

	@Before
	public void setUp() throws Exception {
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		uid = "gt" + System.nanoTime();
		cloud.addAccount(uid, "secret1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		UserInfoBean.getInstance().setUserPass("secret1");
		// As after a login: the account's camera list (tab A shows it).
		UserInfoBean.getInstance().setDeviceInfoBeanList(new ArrayList<DeviceInfoBean>());
		// The tab is opened as if signed in, matching the isLogin extra passed by openTab.
		AppConfig.isLogin = true;
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		StandIns.closeWindows();
	}

	/**
	 * Registers a gateway under this account with type g1, the same type the add flow is expected
	 * to receive, and returns its sid so tests can match currentSid.
	 */
	private String gateway(String name, boolean online) {
		String sid = "gw" + System.nanoTime();
		cloud.addDeviceTo(uid, sid);
		cloud.setDeviceField(sid, "type", "g1");
		cloud.setDeviceField(sid, "name", name);
		cloud.setOnline(sid, online);
		return sid;
	}

	private void openTab() throws Exception {
		Intent extras = new Intent().putExtra("userInfoBean", UserInfoBean.getInstance()).putExtra("isLogin", true);
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, extras).setup().get();
		StandIns.hostTabs(tabs);
		tabs.gatewayRadio.performClick();
		// The hosted activity is fetched under the B_TAB id; the parent check confirms it runs
		// inside this tab host and not as a separate screen.
		tab = (MulGatewayActivity) tabs.getLocalActivityManager().getActivity("B_TAB");
		assertSame(tabs, tab.getParent());
	}

	private int rows() {
		ListView list = tab.gatewayListView;
		// Counts zero while the list is hidden or has no adapter, so a wait on the count cannot
		// pass early; with no gateways the list is GONE and this gives 0.
		return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private View row(int position) {
		// Passing a null convertView makes the adapter build a new row each call, so the row is
		// rendered from the current data rather than taken from the screen.
		return tab.gatewayListView.getAdapter().getView(position, null, tab.gatewayListView);
	}

	private String rowText(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheGatewaysAndPullToRefreshAddsANewOne() throws Exception {
		gateway("Hall", true);
		gateway("Shed", false);
		openTab();
		assertTrue(StandIns.waitFor(() -> rows() == 2, 10000));
		assertEquals("Hall", rowText(0, R.id.gateway_name_tv));
		// An online row hides its status text (INVISIBLE), while an offline row shows
		// gateway_offliine.
		assertEquals(View.INVISIBLE, row(0).findViewById(R.id.gateway_status_tv).getVisibility());
		assertEquals(tab.getString(R.string.gateway_offliine), rowText(1, R.id.gateway_status_tv));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.gateway_status_tv).getVisibility());

		gateway("Attic", true);
		// A gateway added after the first load appears only after pull-to-refresh, which must also
		// grow the singleton's gateway list to 3.
		StandIns.pullToRefresh(tab.refreshLayout);
		assertTrue(StandIns.waitFor(() -> rows() == 3, 10000));
		assertEquals("Attic", rowText(2, R.id.gateway_name_tv));
		assertEquals(3, UserInfoBean.getInstance().getGatewayInfoBeanList().size());
	}

	@Test
	public void noGatewaysShowsTheAddButtonWhichOpensTheAddFlowForAGateway() throws Exception {
		openTab();
		assertTrue(StandIns.waitFor(() -> tab.addButton.getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, tab.gatewayListView.getVisibility());
		Application app = RuntimeEnvironment.getApplication();
		// Empties the application's start queue so the next Intent read is the one started by the
		// add button.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		tab.addButton.performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AddDeviceActivity03.class.getName(), started.getComponent().getClassName());
		assertEquals("g1", started.getStringExtra("type"));
	}

	@Test
	public void longPressDeletesAGatewayAfterThePassword() throws Exception {
		gateway("Hall", true);
		String shed = gateway("Shed", true);
		openTab();
		assertTrue(StandIns.waitFor(() -> rows() == 2, 10000));
		// The long-click listener is called directly for position 1, which must select Shed's sid
		// and show the popup.
		tab.gatewayListView.getOnItemLongClickListener().onItemLongClick(tab.gatewayListView, row(1), 1, 1);
		assertEquals(shed, tab.currentSid);
		assertTrue(tab.popupWindow.isShowing());

		tab.popupWindow.getContentView().findViewById(R.id.photo_wall_del_btn).performClick();
		assertTrue(tab.editDialog.isShowing());
		tab.nameEdit.setText("wrong");
		tab.nameEdit.getRootView().findViewById(R.id.ok_btn).performClick();
		assertTrue(StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		// A wrong password raises login_pass_error and leaves both rows in place.
		assertEquals(tab.getString(R.string.login_pass_error), ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows());

		// The popup is opened again directly before the second attempt.
		tab.showPopup();
		tab.popupWindow.getContentView().findViewById(R.id.photo_wall_del_btn).performClick();
		tab.nameEdit.setText("secret1");
		tab.nameEdit.getRootView().findViewById(R.id.ok_btn).performClick();
		// The right password removes Shed, leaving Hall as the only row, at position 0.
		assertTrue(StandIns.waitFor(() -> rows() == 1, 10000));
		assertEquals("Hall", rowText(0, R.id.gateway_name_tv));
	}

	@Test
	public void aGatewayRenamedOnItsScreenKeepsTheCameraList() throws Exception {
		gateway("Hall", true);
		openTab();
		assertTrue(StandIns.waitFor(() -> rows() == 1, 10000));

		tab.gatewayListView.performItemClick(row(0), 0, 0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MulGatewayDeviceActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Hall", started.getStringExtra("name"));

		// Stands in for the gateway screen's reply by copying its Intent with a new name and alarm
		// status and passing it to onActivityResult directly.
		Intent result = new Intent(started).putExtra("name", "Porch").putExtra("alarmStatus", "1");
		tab.onActivityResult(0, Activity.RESULT_OK, result);
		assertEquals("Porch", ((Map) tab.gatewayData.get(0)).get("name"));
		assertEquals("Porch", UserInfoBean.getInstance().getGatewayInfoBeanList().get(0).getName());
		assertEquals("1", UserInfoBean.getInstance().getGatewayInfoBeanList().get(0).getAlarmStatus());
		// The gateway list must stay a separate object from the camera list, so updating gateways
		// leaves the cameras untouched.
		assertNotSame(UserInfoBean.getInstance().getGatewayInfoBeanList(), UserInfoBean.getInstance().getDeviceInfoBeanList());
	}
}
