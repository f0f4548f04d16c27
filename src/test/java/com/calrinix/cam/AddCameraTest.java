/*
 * Drives the add-camera screens end to end under Robolectric. Each test registers a fresh account
 * in the CloudServer from StandIns and points the app at this run's loopback link host. A
 * CameraJoin answers the app's sound wave or QR code. Robolectric records activity starts instead
 * of performing them, so next() takes each recorded Intent and builds the started screen itself,
 * walking the flow screen by screen. Outcomes are checked in the UI (toasts, finishing screens,
 * list rows) and through devList.do called directly with ApiClient. UserInfoBean's singleton and
 * AppConfig's static flags outlive a test, which is why setUp resets them. ChangeWifiTest reuses
 * wifi, next, type, tabHost and LINK_HOST.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Adding a camera to the account by sound wave, against the cloud and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {
	/** A loopback address of this run's own, so that parallel runs' camera stand-ins don't meet. */
	static final String LINK_HOST = "127.1." + (1 + new java.util.Random().nextInt(250)) + "."
			+ (1 + new java.util.Random().nextInt(250));
	private CloudServer cloud;
	/**
	 * Only set by tests that need a camera; tearDown stops it when set.
	 */
	private CameraJoin camera;
	private ActivityController<MainTabActivity> tabs;
	/**
	 * Both are built from System.nanoTime, so each test's account and camera ids differ from those
	 * of earlier tests using the same CloudServer.
	 */
	private String uid, sid;

	@Before
	public void setUp() throws Exception {
		// A fresh singleton keeps an earlier test's network name, nickname and device list from
		// leaking in.
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		StandIns.mediaPrompts();
		// Set before any screen is built, so every screen in the test sees this run's host.
		AppConfig.linkHost = LINK_HOST;
		// Starting false lets addsCameraBySoundWave's later check prove that the bind flow set it.
		AppConfig.needRefresh = false;
		uid = "add" + System.nanoTime();
		sid = "cam" + System.nanoTime();
		cloud.addAccount(uid, "secret1");
		// The logged-in user's phone number is the uid the account was registered under, so the
		// app acts for that account.
		UserInfoBean.getInstance().setPhoneNumber(uid);
		// Clears earlier toasts, so toast() sees only this test's.
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		if (camera != null) {
			camera.stop();
		}
		StandIns.closeWindows();
	}

	/**
	 * Sets the SSID that WifiManager reports for the current connection; the screens read the
	 * connected network name from it.
	 */
	static void wifi(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(info);
	}

	/** The activity the given one (or, for a tab, its host) started, created as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the recorded Intent, so each start can be taken only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A tab's starts go through its host and are recorded for the application.
		if (intent == null && from.getParent() != null) {
			// Tried only when the activity itself recorded nothing and has a parent.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// A wrong screen fails with both class names; no recorded start fails here on the null
		// intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() carries the activity through create, start and resume, so the returned screen is
		// ready for clicks and its extras come from the recorded Intent.
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Lets the screens' own timers (the success countdown) run their course. */
	static void idle(int seconds) {
		// Advances the main looper's clock and runs every task that falls due; idle(11), for
		// example, covers the bind screen's success countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static boolean toast(int text) throws Exception {
		String expected = RuntimeEnvironment.getApplication().getString(text);
		// Waits up to 20000 ms for the newest toast to match the resource text; earlier toasts do
		// not count.
		return StandIns.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 20000);
	}

	/** The account's cameras as devList.do reports them. */
	static Map<String, String> cameras(String uid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		// Sent straight from the test, outside any screen. The map is keyed by sid, so a camera
		// not on the account gives null from get.
		SolrinorJsonBean bean = ApiClient.request(RuntimeEnvironment.getApplication(), "devList.do", params);
		Map<String, String> names = new HashMap<String, String>();
		for (DeviceInfoBean d : bean.getResult()) {
			names.put(d.getSid(), d.getName());
		}
		return names;
	}

	/** MainTabActivity as a login leaves it (an account with no cameras yet), its tabs hosted. */
	static ActivityController<MainTabActivity> tabHost() {
		// An empty device list makes the host open as it would for an account with no cameras.
		UserInfoBean.getInstance().setDeviceInfoBeanList(new ArrayList<DeviceInfoBean>());
		AppConfig.isLogin = true;
		// These statics survive from earlier tests, so they are reset before the host is built.
		DeviceListActivity.networkUnavailable = false;
		MainTabActivity.isMaskShowing = false;
		ActivityController<MainTabActivity> host = Robolectric.buildActivity(MainTabActivity.class,
				new Intent().putExtra("userInfoBean", UserInfoBean.getInstance()).putExtra("isLogin", true)).setup();
		StandIns.hostTabs(host.get());
		return host;
	}

	/** The devices tab, the host's first, once it shows its (empty) list. */
	private DeviceListActivity devicesTab() throws Exception {
		tabs = tabHost();
		// A_TAB is the id the host's LocalActivityManager gives the devices tab.
		DeviceListActivity devices = (DeviceListActivity) tabs.get().getLocalActivityManager().getActivity("A_TAB");
		// A click listener on the add button is taken as the sign that the tab has finished
		// loading; the wait gives up after 10000 ms.
		assertTrue(StandIns.waitFor(() -> devices.findViewById(R.id.title_btn_left_ll).hasOnClickListeners(), 10000));
		return devices;
	}

	/** The names the devices tab lists, once it has reloaded. */
	private static List<String> rows() {
		List<String> names = new ArrayList<String>();
		// A static view that can be null before the tab exists; the loop checks it on every pass
		// and returns an empty list then.
		ListView list = DeviceListActivity.deviceListView;
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.deviceName)).getText().toString());
		}
		return names;
	}

	@Test
	public void addsCameraBySoundWave() throws Exception {
		wifi("HomeNet");
		// The camera is told the same network and password the form will be given, and is started
		// so it can hear the sound wave.
		camera = new CameraJoin(cloud, sid, "q2").network("HomeNet", "secret99").start();
		DeviceListActivity devices = devicesTab();
		devices.findViewById(R.id.title_btn_left_ll).performClick();
		// Pausing the host now lets the later resume act as a return to the tab, which reloads the
		// list.
		tabs.pause();
		AddDeviceActivity01 first = next(devices, AddDeviceActivity01.class);
		first.findViewById(R.id.connectBtn).performClick();
		SelectDeviceActivity select = next(first, SelectDeviceActivity.class);
		GridView grid = (GridView) select.findViewById(R.id.device_listview_grid);
		// Position 0 is the grid's first entry; the next assertion checks that it stands for type
		// q2.
		grid.performItemClick(null, 0, 0);
		AddDeviceActivity02 led = next(select, AddDeviceActivity02.class);
		assertEquals("q2", led.deviceType);
		led.findViewById(R.id.okBtn).performClick();
		AddDeviceActivity03 form = next(led, AddDeviceActivity03.class);
		assertEquals(form.getString(R.string.add_device_name),
				((TextView) form.findViewById(R.id.addDevice_devName_edit)).getText().toString());
		type(form, R.id.addDevice_netname_edit, "HomeNet");
		type(form, R.id.addDevice_password_edit, "secret99");

		// An empty device name is refused without a word, as the code does.
		type(form, R.id.addDevice_devName_edit, " ");
		form.findViewById(R.id.btn_initDevVoice).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());

		type(form, R.id.addDevice_devName_edit, "Hall");
		form.findViewById(R.id.btn_initDevVoice).performClick();
		BindDeviceNewActivity bind = next(form, BindDeviceNewActivity.class);
		bind.findViewById(R.id.imagV_play).performClick();
		// A start recorded by the bind screen marks that the camera has joined; the wait gives up
		// after 20000 ms.
		assertTrue(StandIns.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null, 20000));
		assertEquals("HomeNet", camera.wifiName());
		BindDeviceActivity done = next(bind, BindDeviceActivity.class);
		// Eleven seconds covers the success countdown, after which the toast shows and the flow's
		// screens finish.
		idle(11);
		assertTrue(toast(R.string.bind_device_succeed));
		// All four screens of the flow must be finishing.
		assertTrue(done.isFinishing() && bind.isFinishing() && form.isFinishing() && first.isFinishing());
		assertTrue(AppConfig.needRefresh);
		// The cloud stores the name typed on the form, keyed by the new camera's sid.
		assertEquals("Hall", cameras(uid).get(sid));
		// Back on the devices tab, the list reloads and shows the new camera.
		tabs.resume();
		assertTrue(StandIns.waitFor(() -> rows().contains("Hall"), 10000));
	}

	@Test
	public void addsCameraByQrUnderTheNameTyped() throws Exception {
		wifi("HomeNet");
		String porch = "cam" + System.nanoTime();
		// A second camera already on the account, named Porch, checks that binding renames only
		// the new sid.
		cloud.addDeviceTo(uid, porch);
		cloud.setDeviceField(porch, "name", "Porch");
		// Left unstarted: this camera learns the network only from the QR text passed to readQr.
		camera = new CameraJoin(cloud, sid, "q2").network("HomeNet", "secret99");
		AddDeviceActivity03 form = Robolectric.buildActivity(AddDeviceActivity03.class,
				new Intent().putExtra("type", "q2")).setup().get();
		type(form, R.id.addDevice_netname_edit, "HomeNet");
		type(form, R.id.addDevice_password_edit, "secret99");
		type(form, R.id.addDevice_devName_edit, "Garage cam");
		form.findViewById(R.id.btn_initDevVoice).performClick();
		BindDeviceNewActivity bind = next(form, BindDeviceNewActivity.class);
		// switchVoiceLL moves the bind screen from sound to its QR code.
		bind.findViewById(R.id.switchVoiceLL).performClick();
		// The QR bitmap shown on screen is decoded and handed to the camera, the way its lens
		// would read it.
		camera.readQr(ChangeWifiTest.scan((android.widget.ImageView) bind.findViewById(R.id.bindDevice_qr_image)));
		assertTrue(StandIns.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null, 20000));
		assertEquals("Garage cam", cameras(uid).get(sid));
		// The existing camera keeps its own name.
		assertEquals("Porch", cameras(uid).get(porch));
	}

	@Test
	public void cameraOfAnotherAccountShowsItsAdmin() throws Exception {
		wifi("HomeNet");
		camera = new CameraJoin(cloud, sid, "q2").start();
		cloud.addAccount("13900000002", "pw");
		// Another account binds the camera first, using code first1; the OK status from
		// checkBindVoice.do confirms that bind went through.
		cloud.reportBind("first1", sid);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", "13900000002");
		params.put("code", "first1");
		assertEquals("OK", ApiClient.request(RuntimeEnvironment.getApplication(), "checkBindVoice.do", params).getStatus());

		UserInfoBean user = UserInfoBean.getInstance();
		user.setNetName("HomeNet");
		user.setNetPassWord("secret99");
		user.setNickName("Hall");
		user.setProvingNumber("k3x09b");
		BindDeviceNewActivity bind = Robolectric.buildActivity(BindDeviceNewActivity.class,
				new Intent().putExtra("type", "q2")).setup().get();
		bind.findViewById(R.id.imagV_play).performClick();
		// The dialog is a field of the activity, shown once the cloud reports the camera as bound
		// elsewhere; the wait gives up after 20000 ms.
		assertTrue(StandIns.waitFor(() -> bind.bindedDialog.isShowing(), 20000));
		TextView title = (TextView) bind.bindedDialog.findViewById(R.id.dialog_title_tv);
		// The title names the other account's number through the bind_binded_camera format.
		assertEquals(bind.getString(R.string.bind_binded_camera, "13900000002"), title.getText().toString());
		// The camera must not have been added to this test's account.
		assertTrue(!cameras(uid).containsKey(sid));
		bind.bindedDialog.findViewById(R.id.ok_btn).performClick();
		assertTrue(bind.isFinishing());
	}

	@Test
	public void cameraAlreadyOnTheAccountClosesTheFlow() throws Exception {
		wifi("HomeNet");
		camera = new CameraJoin(cloud, sid, "q2").start();
		// The camera is on this account before binding starts, so the bind ends as a repeat.
		cloud.addDeviceTo(uid, sid);
		UserInfoBean user = UserInfoBean.getInstance();
		user.setNetName("HomeNet");
		user.setNetPassWord("secret99");
		user.setNickName("Hall");
		user.setProvingNumber("r3p3at");
		BindDeviceNewActivity bind = Robolectric.buildActivity(BindDeviceNewActivity.class,
				new Intent().putExtra("type", "q2")).setup().get();
		bind.findViewById(R.id.imagV_play).performClick();
		assertTrue(toast(R.string.bind_device_repeat));
		assertTrue(bind.isFinishing());
		assertTrue(AppConfig.needRefresh);
	}

	@Test
	public void bindsOnTheCameraHotspot() throws Exception {
		// The phone is on the camera's own hotspot: the add button goes straight to binding.
		wifi("solrinor_Network");
		// A camera of type t1, started without a network, is the one the phone reaches on its
		// hotspot.
		camera = new CameraJoin(cloud, sid, "t1").start();
		DeviceListActivity devices = devicesTab();
		devices.findViewById(R.id.title_btn_left_ll).performClick();
		BindDeviceNewActivity bind = next(devices, BindDeviceNewActivity.class);
		// The network name is taken from the connected SSID.
		assertEquals("solrinor_Network", UserInfoBean.getInstance().getNetName());
		// On the hotspot there is no intro: the play button shows at once, with the quick-link switch text.
		assertEquals(bind.getString(R.string.bind_device_switch_smarklink),
				((TextView) bind.findViewById(R.id.switchVoiceTxt)).getText().toString());
		// The play button's container must turn visible within 5000 ms.
		assertTrue(StandIns.waitFor(() -> bind.frameLayout.getVisibility() == View.VISIBLE, 5000));
		bind.findViewById(R.id.imagV_play).performClick();
		assertTrue(StandIns.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null, 20000));
		BindDeviceActivity done = next(bind, BindDeviceActivity.class);
		// The hotspot shortens the countdown to 2 s.
		assertEquals(done.getString(R.string.bind_device_count_down, 2), done.countdownText.getText().toString());
		// Three seconds passes the 2 s countdown.
		idle(3);
		assertTrue(toast(R.string.bind_device_succeed));
		// No name was typed on this path, yet the account lists the camera as SOLRINOR.
		assertEquals("SOLRINOR", cameras(uid).get(sid));
	}
}
