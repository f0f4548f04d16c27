package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.stub.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A gateway's settings screen (MulGatewaySetActivity) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GatewaySettingsTest {
	private CloudServer cloud;
	private String uid;
	private String sid;
	private MulGatewaySetActivity set;

	@Before
	public void setUp() throws Exception {
		// A new UserInfoBean keeps state from earlier tests out of this one.
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		uid = "gs" + System.nanoTime();
		sid = StandIns.signedInWithGateway(cloud, uid);
		// Clearing toasts makes the latest-toast checks see only toasts raised in this test.
		ShadowToast.reset();
		// The alarm starts off ("0") with hours 0 to 23, so the alarm-time row starts hidden and
		// the switch test can see it appear.
		Intent intent = new Intent().putExtra("sid", sid).putExtra("name", "Hall").putExtra("sn", "5678")
				.putExtra("innerIP", "127.0.0.1").putExtra("version", "1.0.0").putExtra("macAddress", "AA:BB:CC:00:11:22")
				.putExtra("alarmStartTime", "0").putExtra("alarmEndTime", "23").putExtra("alarmStatus", "0")
				.putExtra("index", 0);
		set = Robolectric.buildActivity(MulGatewaySetActivity.class, intent).setup().get();
	}

	/**
	 * Asks the cloud directly for the account's gateway list through getGatewayList.do and reports
	 * whether any entry has this sid, so deletion is checked at the server and not only on screen.
	 */
	private boolean gatewayListed() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", uid);
		SolrinorJsonBean reply = ApiClient.request(RuntimeEnvironment.getApplication(), "getGatewayList.do", p);
		for (DeviceInfoBean d : reply.getResult()) {
			if (d.getSid().equals(sid)) return true;
		}
		return false;
	}

	@Test
	public void renameSwitchAlarmSetHoursAndCopyMac() throws Exception {
		set.findViewById(R.id.name_ll).performClick();
		set.nameEdit.setText("Porch");
		// The OK button belongs to the dialog window holding nameEdit, so it is found from that
		// field's root view rather than the activity layout.
		set.nameEdit.getRootView().findViewById(R.id.ok_btn).performClick();
		assertTrue(StandIns.waitFor(() -> "Porch".equals(set.nameText.getText().toString()), 10000));
		assertEquals("Porch", cloud.deviceField(sid, "name"));

		assertEquals(View.GONE, set.alarmTimeLayout.getVisibility());
		set.findViewById(R.id.gateway_alarm_switch_ll).performClick();
		// Turning the switch on must set alarmStatus to "1", reveal the time row and store "1" in
		// the cloud.
		assertTrue(StandIns.waitFor(() -> "1".equals(set.alarmStatus), 10000));
		assertEquals(View.VISIBLE, set.alarmTimeLayout.getVisibility());
		assertEquals("1", cloud.deviceField(sid, "alarmStatus"));

		set.alarmTimeLayout.performClick();
		// Progress 8 and 20 must show as zero-padded "08:00~20:00" while the cloud stores the
		// plain values "8" and "20".
		set.startSeekBar.setProgress(8);
		set.endSeekBar.setProgress(20);
		set.alarmTimeText.getRootView().findViewById(R.id.OK_btn).performClick();
		// The test waits on selectedStart, then checks the label and both cloud fields.
		assertTrue(StandIns.waitFor(() -> set.selectedStart == 8, 10000));
		assertEquals("08:00~20:00", ((android.widget.TextView) set.findViewById(R.id.gateway_alarmtime_tv)).getText().toString());
		assertEquals("8", cloud.deviceField(sid, "alarmStartTime"));
		assertEquals("20", cloud.deviceField(sid, "alarmEndTime"));

		set.findViewById(R.id.copyMac_button).performClick();
		ClipboardManager clipboard = (ClipboardManager) set.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("AA:BB:CC:00:11:22", clipboard.getText().toString());

		// Going back must return RESULT_OK with the edited name, the alarm status and the end
		// hour, so the list screen can update without reloading.
		set.onBackPressed();
		Intent result = shadowOf(set).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		assertEquals("Porch", result.getStringExtra("name"));
		assertEquals("1", result.getStringExtra("alarmStatus"));
		assertEquals("20", result.getStringExtra("alarmEndTime"));
	}

	@Test
	public void deleteAsksForTheAccountPassword() throws Exception {
		set.findViewById(R.id.delete_gateway_btn).performClick();
		// Deletion reuses the nameEdit dialog for the account password; a wrong one must only
		// raise dev_list_dev_pass_error, leaving the screen open and the gateway listed.
		set.nameEdit.setText("wrong");
		set.nameEdit.getRootView().findViewById(R.id.ok_btn).performClick();
		assertTrue(StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertEquals(set.getString(R.string.dev_list_dev_pass_error), ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
		assertTrue(gatewayListed());

		set.findViewById(R.id.delete_gateway_btn).performClick();
		set.nameEdit.setText("secret1");
		set.nameEdit.getRootView().findViewById(R.id.ok_btn).performClick();
		// With secret1 accepted, the screen finishes with delete=true in its result and the
		// gateway leaves the cloud list.
		assertTrue(StandIns.waitFor(() -> set.isFinishing(), 10000));
		assertTrue(shadowOf(set).getResultIntent().getBooleanExtra("delete", false));
		assertFalse(gatewayListed());
	}

	@Test
	public void offlineGatewayKeepsTheAlarmSwitch() throws Exception {
		// The gateway is marked offline before the click, so the switch must be refused with the
		// offline toast, alarmStatus must stay "0" and the loading dialog must not be left
		// showing.
		cloud.setOnline(sid, false);
		set.findViewById(R.id.gateway_alarm_switch_ll).performClick();
		assertTrue(StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertEquals(set.getString(R.string.gateway_offliine), ShadowToast.getTextOfLatestToast());
		assertEquals("0", set.alarmStatus);
		assertFalse(set.loadingDialog.isShowing());
	}
}
