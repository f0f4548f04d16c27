/*
 * Tests picking the camera's Wi-Fi under Robolectric. setUp loads four fake scan results into the
 * shadow WifiManager. The test stores a saved network in UserInfoBean and creates
 * BindDeviceActivity, then opens AddDeviceActivity03 and follows its intent to
 * WifiManagersActivity. There it checks which networks are listed, their order and which are
 * marked unsupported, then rescans and picks a network. Finally it hands the picker's result back
 * to the form by hand and checks that the network name and saved password are filled in.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Picking the camera's Wi-Fi from a scan, and the saved password filling in. */
@RunWith(RobolectricTestRunner.class)
public class WifiPickTest {
	private WifiManager wifi;

	@Before
	public void setUp() throws Exception {
		// A fresh singleton, so a network saved by another test can't fill the form.
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		StandIns.mediaPrompts();
		ShadowToast.reset();
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// Arguments are SSID, BSSID, capabilities, signal level in dBm and frequency in MHz. The
		// four cases are a 5 GHz network (5180), a usable 2.4 GHz WPA2 one, a WEP one, and a weak
		// one at -90 dBm.
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Cafe5G", "aa:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 5180),
				ShadowScanResult.newInstance("HomeNet", "aa:00:00:00:00:02", "[WPA2-PSK-CCMP]", -50, 2437),
				ShadowScanResult.newInstance("OldWep", "aa:00:00:00:00:03", "[WEP]", -60, 2412),
				ShadowScanResult.newInstance("FarAway", "aa:00:00:00:00:04", "[WPA2-PSK-CCMP]", -90, 2412)));
	}

	/**
	 * Reads a row's SSID label by building a new row view at that position.
	 */
	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.ssidTxt)).getText().toString();
	}

	private static void tap(ListView list, int position) {
		// The position is passed as both the position and the id of the click.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void picksScannedWifiAndFillsSavedPassword() throws Exception {
		// A finished bind saved HomeNet's password.
		UserInfoBean user = UserInfoBean.getInstance();
		user.setNetName("HomeNet");
		user.setNetPassWord("secret99");
		user.setNetType("private");
		Robolectric.buildActivity(BindDeviceActivity.class, new Intent().putExtra("type", "q2")).create();

		AddDeviceActivity03 form = Robolectric.buildActivity(AddDeviceActivity03.class,
				new Intent().putExtra("type", "q2")).setup().get();
		form.findViewById(R.id.selectWIFI_button).performClick();
		Intent request = shadowOf(form).getNextStartedActivity();
		// The picker is built from the form's own request intent, so its result can be fed back
		// with receiveResult.
		WifiManagersActivity picker = Robolectric.buildActivity(WifiManagersActivity.class, request).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.wifiResult);
		// Usable 2.4 GHz networks first; 5 GHz and WEP marked; the weak one left out.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("HomeNet", row(list, 0));
		// Unsupported networks show their SSID followed by wifi_manager_not_support in
		// parentheses.
		String unsupported = "(" + picker.getString(R.string.wifi_manager_not_support) + ")";
		assertEquals("Cafe5G" + unsupported, row(list, 1));
		assertEquals("OldWep" + unsupported, row(list, 2));

		tap(list, 1);
		// Tapping a 5 GHz network only raises a toast, and the picker stays open.
		assertEquals(picker.getString(R.string.wifi_manager_not_support_to_camer), ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());

		// The next button scans again.
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("HomeNet", "aa:00:00:00:00:02", "[WPA2-PSK-CCMP]", -50, 2437),
				ShadowScanResult.newInstance("Guest", "aa:00:00:00:00:05", "", -55, 2462)));
		picker.findViewById(R.id.next).performClick();
		list = (ListView) picker.findViewById(R.id.wifiResult);
		// After the rescan only HomeNet is listed; Guest, with empty capabilities at -55 dBm and
		// 2462 MHz, is not shown.
		assertEquals(1, list.getAdapter().getCount());

		tap(list, 0);
		// Picking a usable network closes the picker with RESULT_OK.
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Robolectric does not route results between separately built activities, so the picker's
		// result intent is delivered to the form here.
		shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("HomeNet", ((TextView) form.findViewById(R.id.addDevice_netname_edit)).getText().toString());
		// The password comes from what was saved for HomeNet, not from the picker.
		assertEquals("secret99", ((TextView) form.findViewById(R.id.addDevice_password_edit)).getText().toString());
	}
}
