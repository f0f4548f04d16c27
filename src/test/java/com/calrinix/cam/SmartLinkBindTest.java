package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.stub.camera.CameraJoin;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Binding by SmartLink multicast (gateway g1) and by the Goscam smart config (y1). */
@RunWith(RobolectricTestRunner.class)
public class SmartLinkBindTest {
	private CloudServer cloud;
	private CameraJoin camera;
	private ActivityController<BindDeviceNewActivity> controller;
	private String uid, sid;

	@Before
	public void setUp() throws Exception {
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		StandIns.mediaPrompts();
		AppConfig.linkHost = AddCameraTest.LINK_HOST;
		uid = "link" + System.nanoTime();
		sid = "gw" + System.nanoTime();
		cloud.addAccount(uid, "secret1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		AddCameraTest.wifi("HomeNet");
	}

	@After
	public void tearDown() {
		// The controller and camera stay null when a test fails before creating them, hence the
		// checks.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		if (camera != null) {
			camera.stop();
		}
		StandIns.closeWindows();
	}

	@Test
	public void addsGatewayAndRetriesAfterTimeout() throws Exception {
		// The gateways tab's add button opens the Wi-Fi step with type g1.
		MainTabActivity tabs = AddCameraTest.tabHost().get();
		tabs.gatewayRadio.performClick();
		// "B_TAB" is the gateways tab's tag in the host's LocalActivityManager.
		MulGatewayActivity gateways = (MulGatewayActivity) tabs.getLocalActivityManager().getActivity("B_TAB");
		gateways.findViewById(R.id.gateway_add_btn).performClick();
		AddDeviceActivity03 form = AddCameraTest.next(gateways, AddDeviceActivity03.class);
		// The name field of the gateway form starts with the gateway_name string.
		assertEquals(form.getString(R.string.gateway_name),
				((TextView) form.findViewById(R.id.addDevice_devName_edit)).getText().toString());
		AddCameraTest.type(form, R.id.addDevice_netname_edit, "HomeNet");
		AddCameraTest.type(form, R.id.addDevice_password_edit, "secret99");
		form.findViewById(R.id.btn_initDevVoice).performClick();
		// The started intent is only recorded, so the bind screen is built from it by hand.
		Intent intent = shadowOf(form).getNextStartedActivity();
		controller = Robolectric.buildActivity(BindDeviceNewActivity.class, intent);
		BindDeviceNewActivity bind = controller.setup().get();
		assertEquals(View.VISIBLE, bind.progressBar.getVisibility());

		// The gateway is not listening yet: after 100 ticks of 600 ms the link gives up.
		for (int i = 0; i < 105 && bind.retryBtn.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// The short real sleep lets the app's threads run between ticks.
			Thread.sleep(5);
		}
		assertEquals(View.VISIBLE, bind.retryBtn.getVisibility());
		assertEquals(View.VISIBLE, bind.failTxt.getVisibility());
		// A failed link must not move on to the next screen.
		assertEquals(null, shadowOf(bind).peekNextStartedActivity());

		camera = new CameraJoin(cloud, sid, "g1").network("HomeNet", "secret99").start();
		bind.retryBtn.performClick();
		// Retry must hide itself as soon as it is pressed.
		assertEquals(View.GONE, bind.retryBtn.getVisibility());
		assertTrue(StandIns.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null, 30000));
		BindDeviceActivity done = AddCameraTest.next(bind, BindDeviceActivity.class);
		assertEquals(done.getString(R.string.gateway_connect_wifi),
				((TextView) done.findViewById(R.id.tip01)).getText().toString());
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		SolrinorJsonBean list = ApiClient.request(RuntimeEnvironment.getApplication(), "getGatewayList.do", params);
		assertEquals(1, list.getResult().size());
		DeviceInfoBean gateway = list.getResult().get(0);
		assertEquals(sid, gateway.getSid());
		assertEquals(form.getString(R.string.gateway_name), gateway.getName());
	}

	@Test
	public void bindsY1BySmartConfig() throws Exception {
		camera = new CameraJoin(cloud, sid, "y1").network("HomeNet", "secret99").start();
		UserInfoBean user = UserInfoBean.getInstance();
		user.setNetName("HomeNet");
		user.setNetPassWord("secret99");
		user.setNetType("private");
		user.setNickName("Porch");
		user.setProvingNumber("y1code");
		// Only the type comes in the intent; the network, nickname and code set above come from
		// the UserInfoBean singleton.
		controller = Robolectric.buildActivity(BindDeviceNewActivity.class, new Intent().putExtra("type", "y1"));
		BindDeviceNewActivity bind = controller.setup().get();
		assertTrue(StandIns.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null, 30000));
		AddCameraTest.next(bind, BindDeviceActivity.class);
		assertEquals("HomeNet", camera.wifiName());
		// The camera must be listed under the account with the nickname "Porch".
		assertEquals("Porch", AddCameraTest.cameras(uid).get(sid));
	}
}
