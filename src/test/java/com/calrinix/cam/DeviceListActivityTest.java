/*
 * Exercises the devices tab hosted in MainTabActivity. setUp makes a fresh account on the test
 * cloud and resets the static flags that DeviceListActivity and AppConfig keep between tests.
 * loggedIn fetches devList.do into the user bean as a login would, and open builds MainTabActivity
 * and takes the tab through StandIns.hostTabs. Rows are read from the static deviceListView after
 * a forced layout, and most checks wait for loads that finish later. camera, menu, delete and
 * receive set up cloud state, popup choices and connectivity broadcasts.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.network.ApiClient;
import com.solrinor.photoView.ImageLoader;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;
import com.solrinor.util.PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The devices tab (DeviceListActivity inside MainTabActivity) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
	/**
	 * Counted into uid so each setUp call, even a second one inside a test, gets a distinct
	 * account.
	 */
	private static int users;
	private CloudServer cloud;
	private String uid;
	private MainTabActivity main;
	private ActivityController<MainTabActivity> controller;
	private DeviceListActivity list;

	@Before
	public void setUp() throws Exception {
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		uid = "dl" + (++users) + "_" + System.nanoTime();
		cloud.addAccount(uid, "secret1");
		UserInfoBean bean = UserInfoBean.getInstance();
		bean.setPhoneNumber(uid);
		bean.setUserPass("secret1");
		bean.setDeviceInfoBeanList(new ArrayList<DeviceInfoBean>());
		// These statics outlive a test, so each is reset here; an exitPressed left true would let
		// the very first back press leave.
		AppConfig.needRefresh = false;
		AppConfig.isLogin = true;
		DeviceListActivity.exitPressed = false;
		DeviceListActivity.networkUnavailable = false;
		// Clears dialogs and toasts so getLatestAlertDialog and getTextOfLatestToast see only this
		// test's.
		ShadowAlertDialog.reset();
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		StandIns.closeWindows();
	}

	/** A camera on the test account; online unless told. */
	private String camera(String name, boolean online) {
		// Lower-cased name plus nanoTime keeps sids distinct, for example "porch" followed by the
		// current nanosecond count.
		String sid = name.toLowerCase() + System.nanoTime();
		cloud.addDeviceTo(uid, sid);
		cloud.setDeviceField(sid, "name", name);
		cloud.setOnline(sid, online);
		return sid;
	}

	/** The account's cameras on the user bean, as the login leaves them for the tab. */
	private void loggedIn() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("page", "1");
		// A page size of 1000 on page 1 brings the account's whole list in one reply, as long as
		// it has no more than 1000 cameras.
		params.put("size", "1000");
		SolrinorJsonBean reply = ApiClient.request(RuntimeEnvironment.getApplication(), "devList.do", params);
		UserInfoBean.getInstance().setDeviceInfoBeanList(reply.getResult());
	}

	/** Logs in and opens MainTabActivity, whose first tab is the devices tab. */
	private DeviceListActivity open() throws Exception {
		loggedIn();
		Intent intent = new Intent().putExtra("userInfoBean", UserInfoBean.getInstance());
		// setup() runs the whole start of the host's lifecycle; the controller is kept so tests
		// can pause and resume it later.
		controller = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
		main = controller.get();
		// Kept in a field because rows(), row() and alertText() all read through this tab.
		list = (DeviceListActivity) StandIns.hostTabs(main);
		return list;
	}

	private int rows() {
		ListView view = DeviceListActivity.deviceListView;
		// deviceListView is static and can outlive the layout that held it, so the count is taken
		// only while myListView is part of the tab; on the add-device page it is 0.
		return list.findViewById(R.id.myListView) == null || view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	private boolean waitRows(int n) throws Exception {
		// A row count alone is not enough: loading must be over and the last row must be laid out
		// so clicks and names find a view. With n of 0, row(-1) is null, so this wait can never
		// succeed.
		return StandIns.waitFor(() -> !list.loadingFlag && rows() == n && row(n - 1) != null, 10000);
	}

	/** The shown row view of a position (after layout), or null. */
	private View row(int position) {
		ListView view = DeviceListActivity.deviceListView;
		if (position < 0 || view == null) return null;
		// Measuring and laying out at 1080x1920 makes the ListView create its row views; a
		// position outside that area gives null. Children are indexed from the first visible row,
		// so with first visible 0, position 1 is child 1.
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
		return view.getChildAt(position - view.getFirstVisiblePosition());
	}

	private String rowName(int position) {
		return ((TextView) row(position).findViewById(R.id.deviceName)).getText().toString();
	}

	private String alertText() {
		// null while the alert layout is hidden, so an old text left in tvAlert never matches.
		return list.alertLayout.getVisibility() == View.VISIBLE
				? ((TextView) list.findViewById(R.id.tvAlert)).getText().toString() : null;
	}

	private boolean waitAlert(int text) throws Exception {
		// Compares against the resource text, polling for up to 10 s because the alert follows a
		// reply from the cloud.
		return StandIns.waitFor(() -> list.getString(text).equals(alertText()), 10000);
	}

	private void clickRowButton(int position, int id) {
		row(position).findViewById(id).performClick();
	}

	@Test
	public void loadsTheAccountsCamerasAndPullToRefreshAddsANewOne() throws Exception {
		camera("Porch", true);
		open();
		assertTrue(waitRows(1));
		assertEquals("Porch", rowName(0));

		camera("Garden", true);
		// Garden exists on the cloud only after the first load, so its row shows that the pull
		// fetched the list again.
		StandIns.pullToRefresh(list.ptrLayout);
		assertTrue(waitRows(2));
		assertEquals("Garden", rowName(1));
	}

	@Test
	public void emptyAccountShowsTheAddPageWhoseReloadControlLoadsTheList() throws Exception {
		open();
		// An account without cameras gets the add-device page instead of the list;
		// home_add_device_btn exists only there.
		assertTrue(StandIns.waitFor(() -> list.findViewById(R.id.home_add_device_btn) != null, 5000));

		camera("Porch", true);
		// On the add page the title's right button reloads; the camera added meanwhile must appear
		// and the add page must go away.
		list.findViewById(R.id.title_btn_right).performClick();
		assertTrue(waitRows(1));
		assertNull(list.findViewById(R.id.home_add_device_btn));
	}

	@Test
	public void aChangeElsewhereRefreshesTheListOnReturn() throws Exception {
		camera("Porch", true);
		open();
		assertTrue(waitRows(1));
		camera("Garden", true);
		// needRefresh is read on resume, so it is set between pause and resume; the tab clears it
		// once it reloads.
		controller.pause();
		AppConfig.needRefresh = true;
		controller.resume();
		assertTrue(waitRows(2));
		assertFalse(AppConfig.needRefresh);
	}

	@Test
	public void networkFailureShowsItsBanner() throws Exception {
		open();
		// The server address is pointed at loopback so the reload cannot reach the cloud and ends
		// in the network-anomaly alert.
		AppConfig.serverUrl = "http://127.0.0.1:9/";
		controller.pause();
		AppConfig.needRefresh = true;
		controller.resume();
		assertTrue(waitAlert(R.string.normal_network_anomalies));
	}

	@Test
	public void thumbnailViewIsRememberedPerUser() throws Exception {
		camera("Porch", true);
		open();
		assertTrue(waitRows(1));
		// button_ll exists only on list-view rows; its absence marks thumbnail view.
		assertNotNull(row(0).findViewById(R.id.button_ll));

		list.findViewById(R.id.title_btn_right).performClick();
		assertTrue(StandIns.waitFor(() -> row(0) != null && row(0).findViewById(R.id.button_ll) == null, 5000));
		// The saved mode for this user now reads 2, the thumbnail value.
		assertEquals(2, list.loadListMode());

		// The next open of the tab by this user starts in thumbnail view.
		open();
		assertTrue(waitRows(1));
		assertNull(row(0).findViewById(R.id.button_ll));

		// Another user still gets the list view.
		setUp();
		camera("Shed", true);
		open();
		assertTrue(waitRows(1));
		assertNotNull(row(0).findViewById(R.id.button_ll));
	}

	@Test
	public void thumbnailIsLoadedFromTheImageAddress() throws Exception {
		String sid = camera("Porch", true);
		open();
		assertTrue(waitRows(1));
		Map<String, Object> item = DeviceListActivity.deviceMaps.get(0);
		String url = (String) item.get("url");
		// The image address is the cloud's img/<sid>.jpg with an md5 query holding the picture's
		// hash.
		assertTrue(url.startsWith(cloud.url() + "img/" + sid + ".jpg?md5="));

		File kept = new File(AppConfig.imagePath + sid + ".jpg");
		// The picture has to be written under AppConfig.imagePath and loadable before the row can
		// show it.
		assertTrue(StandIns.waitFor(() -> kept.isFile() && ImageLoader.getInstance().loadBitmap(sid, url, null) != null, 10000));
		ImageView thumbnail = (ImageView) row(0).findViewById(R.id.img);
		assertTrue(StandIns.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() == ImageLoader.getInstance().loadBitmap(sid, url, null), 5000));
		assertEquals(item.get("path"), thumbnail.getTag());
		// What is kept is the picture the image address names by its MD5.
		assertEquals(url.substring(url.indexOf("md5=") + 4), PasswordEncoder.md5(kept));
	}

	@Test
	public void tappingAnOnlineCameraOpensLiveView() throws Exception {
		String sid = camera("Porch", true);
		open();
		assertTrue(waitRows(1));
		// The item is clicked at position 0 with id 0, and that position comes back as the
		// "position" extra.
		DeviceListActivity.deviceListView.performItemClick(row(0), 0, 0);

		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(ControlActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("position", -1));
		assertEquals("-1", started.getStringExtra("lock"));
		assertEquals(sid, UserInfoBean.getInstance().getDevSid());
	}

	@Test
	public void tappingAnOfflineOrUpdatingCameraOnlyAlerts() throws Exception {
		camera("Porch", false);
		String updating = camera("Garden", true);
		// status "2" marks the camera as updating, which gives the dev_info_updating alert below.
		cloud.setDeviceField(updating, "status", "2");
		open();
		assertTrue(waitRows(2));

		// Online rows come first.
		assertEquals("Porch", rowName(1));
		DeviceListActivity.deviceListView.performItemClick(row(1), 1, 1);
		// These alerts are set during the click itself, so they are read without waiting.
		assertEquals(list.getString(R.string.normal_dev_offline), alertText());
		DeviceListActivity.deviceListView.performItemClick(row(0), 0, 0);
		assertEquals(list.getString(R.string.dev_info_updating), alertText());
		// Neither refused tap starts an activity.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void tappingALockedCameraOfAnotherOwnerShowsTheLockTip() throws Exception {
		String sid = "locked" + System.nanoTime();
		// The camera is bound to another account first, so this user is not its owner, and lock
		// "1" makes the tap ask through confirmDialog instead of opening live view.
		cloud.addDeviceTo("owner" + sid, sid);
		cloud.addDeviceTo(uid, sid);
		cloud.setOnline(sid, true);
		cloud.setDeviceField(sid, "lock", "1");
		open();
		assertTrue(waitRows(1));
		DeviceListActivity.deviceListView.performItemClick(row(0), 0, 0);
		assertTrue(list.confirmDialog.isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void recordingsButtonOffersTheRecordedHoursAndOpensPlayback() throws Exception {
		String sid = camera("Porch", true);
		// Days are separated by ';' and each holds a date followed by its hours. The picker starts
		// on the first entry, date 20240316 and hour 10, which reads "20240316-10".
		cloud.setPlayBackList(sid, "20240316,10;20240315,08,09");
		open();
		assertTrue(waitRows(1));
		clickRowButton(0, R.id.home_list_video_btn);

		assertTrue(StandIns.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("20240316-10", list.timePicker.getDate());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition never holds, so this call only lets 100 ms pass for the picker's OK to
		// start playback.
		StandIns.waitFor(() -> false, 100);

		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals("com.calrinix.cam.PlayBackVideoActivity", started.getComponent().getClassName());
		assertEquals("20240316-10", UserInfoBean.getInstance().getPlayBackDate());
		assertEquals(sid, UserInfoBean.getInstance().getDevSid());
	}

	@Test
	public void recordingsButtonOfACameraWithoutRecordingsAlerts() throws Exception {
		camera("Porch", true);
		String offline = camera("Garden", false);
		open();
		assertTrue(waitRows(2));
		// Porch is online but has no recordings on the cloud, so the reply brings the no-list
		// alert. The offline Garden is checked at once, without waiting.
		clickRowButton(0, R.id.home_list_video_btn);
		assertTrue(waitAlert(R.string.dev_list_video_no_list));
		clickRowButton(1, R.id.home_list_video_btn);
		assertEquals(list.getString(R.string.normal_dev_offline), alertText());
		// No hour picker opened for either camera.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Opens the row's menu and clicks its entry. */
	private void menu(int position, int entry) {
		// The popup is found through Robolectric's record of the latest PopupWindow; the tracks
		// children are the entries in order: 0 opens settings and 1 deletes.
		clickRowButton(position, R.id.home_list_settings_btn);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup tracks = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		tracks.getChildAt(entry).performClick();
		// Clicking an entry must also dismiss the popup.
		assertFalse(popup.isShowing());
	}

	@Test
	public void menuOpensTheSettingsWhoseResultUpdatesTheRow() throws Exception {
		String sid = camera("Porch", true);
		open();
		assertTrue(waitRows(1));
		menu(0, 0);

		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(DeviceInfoActivity_2.class.getName(), started.getComponent().getClassName());
		assertEquals(sid, started.getStringExtra("sid"));
		assertEquals("Porch", started.getStringExtra("name"));

		// item names row 0; offlineModelStatus "1" turns offline recording on for that row.
		Intent result = new Intent().putExtra("item", 0).putExtra("name", "Front door")
				.putExtra("offlineModelStatus", "1");
		shadowOf(list).receiveResult(started, Activity.RESULT_OK, result);
		assertTrue(StandIns.waitFor(() -> "Front door".equals(rowName(0)), 5000));
		// Offline recording on: the camera counts as offline and a tap only alerts.
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.offline_img).getVisibility());
		DeviceListActivity.deviceListView.performItemClick(row(0), 0, 0);
		assertEquals(list.getString(R.string.normal_dev_offline), alertText());
	}

	/** Menu entry "delete", the password typed, OK. */
	private void delete(int position, String password) {
		menu(position, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The delete dialog's own view is the password EditText.
		EditText pass = (EditText) shadowOf(dialog).getView();
		pass.setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the OK handler posted to the main looper before the test checks the
		// outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuDeletesTheCameraAfterItsPassword() throws Exception {
		camera("Porch", true);
		camera("Garden", true);
		open();
		assertTrue(waitRows(2));

		delete(0, "secret1");
		assertTrue(waitAlert(R.string.dev_list_del_succeed));
		assertTrue(waitRows(1));
		assertEquals("Garden", rowName(0));

		// The account on the server lost it too.
		StandIns.pullToRefresh(list.ptrLayout);
		// The pull must finish before the rows are counted, so the row shown comes from the server
		// and not only from the local removal.
		assertTrue(StandIns.waitFor(() -> !list.loadingFlag, 5000));
		assertTrue(waitRows(1));
		assertEquals("Garden", rowName(0));
	}

	@Test
	public void deleteWithAWrongOrNoPasswordKeepsTheCamera() throws Exception {
		camera("Porch", true);
		open();
		assertTrue(waitRows(1));

		delete(0, "wrong");
		assertTrue(waitAlert(R.string.dev_list_dev_pass_error));
		// An empty password is refused with a toast rather than the alert banner, and the camera
		// stays.
		delete(0, "");
		assertEquals(list.getString(R.string.dev_list_del_pass_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows());
	}

	@Test
	public void connectivityBannerFollowsTheNetworkAndOpensWifiSettings() throws Exception {
		camera("Porch", true);
		open();
		assertTrue(waitRows(1));
		View banner = list.findViewById(R.id.headLL);
		assertEquals(View.GONE, banner.getVisibility());

		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the receiver must show the banner and set the static
		// networkUnavailable flag.
		shadowOf(cm).setActiveNetworkInfo(null);
		receive(change);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(DeviceListActivity.networkUnavailable);

		banner.performClick();
		// The Wi-Fi settings screen is started from MainTabActivity, the tab's host, not from the
		// tab.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		// A connected Wi-Fi network hides the banner again and clears the flag.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		receive(change);
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(DeviceListActivity.networkUnavailable);
	}

	/** Delivers a broadcast to the receivers the tab registered, with the tab as their context as Android does. */
	private void receive(Intent intent) {
		// Only receivers registered with this tab's base context are called, so one left by a tab
		// opened earlier in the same test is skipped; exactly one must match.
		int delivered = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction(intent.getAction()) && w.getContext() != null
					&& w.getContext() == list.getBaseContext()) {
				w.getBroadcastReceiver().onReceive(list, intent);
				delivered++;
			}
		}
		assertEquals(1, delivered);
	}

	@Test
	public void backTwiceLeavesButFirstClosesTheMask() throws Exception {
		open();
		// The first start shows the tab host's guide mask.
		assertTrue(MainTabActivity.isMaskShowing);
		// The first back press only closes the guide mask; counting toward exit starts after it.
		list.onBackPressed();
		assertFalse(MainTabActivity.isMaskShowing);
		assertEquals(View.GONE, main.findViewById(R.id.main_mask).getVisibility());
		assertFalse(main.isFinishing());

		list.onBackPressed();
		// With the mask gone the first press shows the exit tip and arms exitPressed; the next
		// press while it is armed finishes the host.
		assertEquals(list.getString(R.string.normal_exit_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		list.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aSecondBackAfterTwoSecondsDoesNotLeave() throws Exception {
		open();
		// Hides the mask directly so the first back press already counts toward exit.
		MainTabActivity.hideMaskOverlay(main);
		list.onBackPressed();
		assertTrue(DeviceListActivity.exitPressed);
		// The wait is not asserted: whether exitPressed cleared or the 3 s ran out, the next press
		// must not finish the host.
		StandIns.waitFor(() -> !DeviceListActivity.exitPressed, 3000);
		list.onBackPressed();
		assertFalse(main.isFinishing());
	}
}
