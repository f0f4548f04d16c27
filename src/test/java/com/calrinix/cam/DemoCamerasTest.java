/*
 * Checks the public account's demo camera list. demo() puts cameras on the test cloud with
 * publicStatus "1", DemonstrationActivity loads them into its static deviceListView, and
 * position() finds a row by its deviceName. The test then checks row names, thumbnails, taps on
 * offline and online rows, and the back key when the user is not logged in.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The public account's demo cameras. */
@RunWith(RobolectricTestRunner.class)
public class DemoCamerasTest {
	private CloudServer cloud;

	@Before
	public void setUp() throws Exception {
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
	}

	/**
	 * The nanoTime suffix keeps sids from earlier runs apart; online decides whether a tap opens
	 * live view or only alerts.
	 */
	private String demo(String name, boolean online) {
		String sid = "demo" + System.nanoTime();
		cloud.setDeviceField(sid, "publicStatus", "1");
		cloud.setDeviceField(sid, "name", name);
		cloud.setOnline(sid, online);
		return sid;
	}

	/**
	 * Each adapter item is a Map with a "deviceName" entry; -1 means there is no such row yet,
	 * which the load wait treats as not loaded.
	 */
	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("deviceName"))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void listsDemoCamerasWithThumbnails() throws Exception {
		String beach = demo("Beach", true);
		demo("Harbour", false);
		Intent intent = new Intent().putExtra("userInfoBean", UserInfoBean.getInstance()).putExtra("isLogin", false)
				.putExtra("isPublicAccount", true);
		DemonstrationActivity demo = Robolectric.buildActivity(DemonstrationActivity.class, intent).setup().get();
		// deviceListView is static and filled later, so both a null list and a missing Harbour row
		// keep the wait going.
		assertTrue(StandIns.waitFor(() -> DemonstrationActivity.deviceListView != null
				&& position(DemonstrationActivity.deviceListView, "Harbour") >= 0, 10000));
		ListView list = DemonstrationActivity.deviceListView;
		int b = position(list, "Beach");
		Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(b);
		// The row exists before its thumbnail: the "img" entry becomes a Bitmap only once the
		// picture is fetched.
		assertTrue(StandIns.waitFor(() -> row.get("img") instanceof Bitmap, 10000));
		View view = list.getAdapter().getView(b, null, list);
		assertEquals("Beach", ((TextView) view.findViewById(R.id.demo_deviceName)).getText().toString());

		// An offline camera only shows a hint; an online one opens the live view.
		int h = position(list, "Harbour");
		// getView with no convertView builds a fresh row view for the click.
		list.performItemClick(list.getAdapter().getView(h, null, list), h, h);
		assertEquals(demo.getString(R.string.normal_dev_offline), ((TextView) demo.findViewById(R.id.tvAlert)).getText().toString());
		list.performItemClick(view, b, b);
		Intent live = shadowOf(demo).getNextStartedActivity();
		assertEquals(ControlActivity.class.getName(), live.getComponent().getClassName());
		// The tapped camera's sid is also left on the shared UserInfoBean.
		assertEquals(beach, UserInfoBean.getInstance().getDevSid());
		assertTrue(live.getBooleanExtra("isPublicAccount", false));

		// Not logged in: back leads to the login screen.
		AppConfig.isLogin = false;
		demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(UserLoginActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
	}
}
