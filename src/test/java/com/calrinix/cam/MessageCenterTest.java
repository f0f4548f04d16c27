/*
 * Exercises the alarm and system-notice lists of MessageCenterActivity as embedded in
 * MainTabActivity, against a test cloud seeded in each test with a fresh account, cameras and
 * alarms. open() starts the tab host, switches to the C_TAB message tab and waits for the loading
 * dialog to go away. The other helpers read rows through the adapter, tap or long-press them, and
 * send touch gestures for pull-to-refresh and the swipe-up popup. setUp installs a new
 * UserInfoBean singleton and a videos folder under the app's files dir. tearDown restores
 * AppConfig.serverUrl, which several tests point at an unreachable address.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.base.NLPullRefreshView;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The messages tab (MessageCenterActivity inside MainTabActivity) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
	/**
	 * Fixed base time in milliseconds; alarms are raised at whole-minute offsets from it, so their
	 * order and formatted times are known in advance.
	 */
	private static final long T0 = 1718000000000L;
	private CloudServer cloud;
	private String uid;
	private MainTabActivity main;
	private MessageCenterActivity mca;
	private String serverUrl;

	@Before
	public void setUp() throws Exception {
		// A new singleton drops device lists, playback fields and flags left by earlier tests.
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		serverUrl = AppConfig.serverUrl;
		uid = "mc" + System.nanoTime();
		cloud.addAccount(uid, "pw1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		UserInfoBean.getInstance().setHave_I2_1_Device(true);
		UserInfoBean.getInstance().setDeviceInfoBeanList(new ArrayList<DeviceInfoBean>());
		// Cleared so that the guide mask stays hidden over the tabs, as it does on any open after
		// the first.
		MainTabActivity.isMaskShowing = false;
		ShadowToast.reset();
		// Mounted external storage, together with a videoPath under the files dir, lets the row
		// code look for downloaded video files there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos");
		// The trailing slash is needed because the download test builds its folder as videoPath
		// plus uid.
		AppConfig.videoPath = dir.getPath() + "/";
	}

	@After
	public void tearDown() {
		AppConfig.serverUrl = serverUrl;
		StandIns.closeWindows();
	}

	private String camera(String name, boolean online) {
		// The lowercased name plus nanoTime gives a unique sid, while the display name is stored
		// as a separate field that the rows show.
		String sid = name.toLowerCase() + System.nanoTime();
		cloud.addDeviceTo(uid, sid);
		cloud.setDeviceField(sid, "name", name);
		cloud.setOnline(sid, online);
		return sid;
	}

	private static String time(long t) {
		// Produces the yyyy-MM-dd HH:mm:ss text that the rows hold in tvAlarmTime, so expected
		// times can be compared as strings.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	/** Opens the messages tab as the tab host does and waits for the alarm tab's first answer. */
	private void open() throws Exception {
		Intent intent = new Intent().putExtra("userInfoBean", UserInfoBean.getInstance());
		main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
		StandIns.hostTabs(main);
		main.messageRadio.performClick();
		mca = (MessageCenterActivity) main.getLocalActivityManager().getActivity("C_TAB");
		// A null loading dialog counts as finished, because the tab may answer before it ever
		// creates one.
		assertTrue(StandIns.waitFor(() -> mca.loadingDialog == null || !mca.loadingDialog.isShowing(), 10000));
	}

	private int rows() {
		// Footer views are subtracted so the load-more footer never counts as an alarm; with no
		// adapter yet there are no rows.
		return mca.alarmListView.getAdapter() == null ? 0
				: mca.alarmListView.getCount() - mca.alarmListView.getFooterViewsCount();
	}

	private View row(int position) {
		// Builds a fresh row view from the adapter rather than reading an on-screen child, so it
		// reflects the adapter's data at the moment of the call.
		return mca.alarmAdapter.getView(position, null, mca.alarmListView);
	}

	private void tap(int position) {
		// The position is passed both as the position and as the row id.
		mca.alarmListView.performItemClick(row(position), position, position);
	}

	private void touch(View v, int action, float y) {
		// Each event is at x 100 with the given y, and its down and event times are both 0.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
	}

	/** Drags the wrapped list down far enough to release into a refresh. */
	private void pull(View list) {
		// The refresh container wraps the list, so the events go to the parent; the drag runs from
		// y 10 to 400, 390 pixels, before release.
		NLPullRefreshView refresh = (NLPullRefreshView) list.getParent();
		touch(refresh, MotionEvent.ACTION_DOWN, 10);
		touch(refresh, MotionEvent.ACTION_MOVE, 150);
		touch(refresh, MotionEvent.ACTION_MOVE, 400);
		touch(refresh, MotionEvent.ACTION_UP, 400);
	}

	private int visibility(int id) {
		return mca.findViewById(id).getVisibility();
	}

	private String nextStarted() {
		// Takes the next started activity off the application shadow, which consumes it; null
		// means that nothing was launched since the last read.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void alarmsListWithImagesRefreshAndLoadMore() throws Exception {
		String sid = camera("Door", true);
		// Twelve alarms one minute apart; the first page holds 10, newest first, so row 0 is T0
		// plus 11 minutes.
		for (int i = 0; i < 12; i++) {
			cloud.raiseAlarm(sid, T0 + i * 60000L, null, false, false);
		}
		open();
		// The image arrives after the rows do, so the wait covers both the page size and a Bitmap
		// in the first row's map.
		assertTrue(StandIns.waitFor(() -> rows() == 10 && mca.alarmMaps.get(0).get("img") instanceof android.graphics.Bitmap, 10000));
		View first = row(0);
		assertEquals(time(T0 + 11 * 60000L), ((TextView) first.findViewById(R.id.tvAlarmTime)).getText().toString());
		assertEquals("Door", ((TextView) first.findViewById(R.id.deviceName)).getText().toString());
		assertTrue(((ImageView) first.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, first.findViewById(R.id.alarm_new_message_imageV).getVisibility());
		assertEquals(View.VISIBLE, visibility(R.id.alarm_new_tv));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_setting_new_tv).getVisibility());

		// pull down: page 1 again, with the newest alarm on top
		cloud.raiseAlarm(sid, T0 + 30 * 60000L, null, false, false);
		// After the refresh the alarm at T0 plus 30 minutes must head page 1, and the page still
		// holds 10 rows.
		pull(mca.alarmListView);
		assertTrue(StandIns.waitFor(() -> rows() == 10 && time(T0 + 30 * 60000L).equals(mca.alarmMaps.get(0).get("tvAlarmTime")), 10000));

		// scrolled to the end: the next page is appended, then "all loaded"
		scrollToEnd();
		// The next page appends the remaining 3 of the now 13 alarms, and alarmPageNum then reads
		// 3.
		assertTrue(StandIns.waitFor(() -> rows() == 13 && mca.alarmPageNum == 3, 10000));
		// The footer's second child holds its status text.
		TextView footer = (TextView) ((ViewGroup) mca.alarmListView.footerView).getChildAt(1);
		scrollToEnd();
		// A further scroll finds nothing more, so the footer switches to the all-loaded text; the
		// count stays at 13 with the oldest alarm, T0, last.
		assertTrue(StandIns.waitFor(() -> mca.getString(R.string.normal_loaded).equals(footer.getText().toString()), 10000));
		assertEquals(13, rows());
		assertEquals(time(T0), mca.alarmMaps.get(12).get("tvAlarmTime"));
	}

	private void scrollToEnd() {
		AbsListView list = mca.alarmListView;
		// A layout 100000 pixels tall lays out every row, so the last item counts as visible when
		// the idle state is reported.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		// The list's scroll listener is called directly with SCROLL_STATE_IDLE, the state at which
		// the end-of-list load runs.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void networkFailureShowsRetryOnTheTabInView() throws Exception {
		cloud.raiseAlarm(camera("Hall", true), T0, null, false, false);
		// Port 1 on localhost refuses the connection, so the first load fails.
		AppConfig.serverUrl = "http://127.0.0.1:1/";
		open();
		assertTrue(StandIns.waitFor(() -> mca.alarmFailTip.getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, mca.alarmListView.getVisibility());
		assertEquals(mca.getString(R.string.normal_network_anomalies),
				((TextView) mca.findViewById(R.id.tvAlert)).getText().toString());

		// The URL is restored before retry, so the same tab reloads and the one-row list replaces
		// the failure tip.
		AppConfig.serverUrl = serverUrl;
		mca.alarmFailTip.findViewById(R.id.try_btn).performClick();
		assertTrue(StandIns.waitFor(() -> rows() == 1, 10000));
		assertEquals(View.GONE, mca.alarmFailTip.getVisibility());
		assertEquals(View.VISIBLE, mca.alarmListView.getVisibility());

	}

	@Test
	public void tapOpensPlaybackUnlessOfflineOrLocked() throws Exception {
		String owner = "owner" + System.nanoTime();
		cloud.addAccount(owner, "pw2");
		// This device belongs first to another account and has lock set to 1, so its alarm appears
		// in this user's list as locked.
		String locked = "lock" + System.nanoTime();
		cloud.addDeviceTo(owner, locked);
		cloud.addDeviceTo(uid, locked);
		cloud.setOnline(locked, true);
		cloud.setDeviceField(locked, "lock", "1");
		cloud.raiseAlarm(locked, T0, null, false, false);
		cloud.raiseAlarm(camera("Gate", false), T0 + 60000L, null, false, false);
		String yard = camera("Yard", true);
		cloud.raiseAlarm(yard, T0 + 120000L, null, false, false);
		open();
		// Rows are newest first: 0 is Yard, 1 is the offline Gate and 2 is the locked camera.
		assertTrue(StandIns.waitFor(() -> rows() == 3, 10000));

		tap(1);
		// An offline camera shows the alert with the offline text instead of opening playback.
		assertEquals(View.VISIBLE, visibility(R.id.voice_rcd_hint_alert));
		assertEquals(mca.getString(R.string.normal_dev_offline), ((TextView) mca.findViewById(R.id.tvAlert)).getText().toString());
		tap(2);
		assertEquals(mca.getString(R.string.dev_list_live_limit), ShadowToast.getTextOfLatestToast());
		// Neither of the two taps above started an activity.
		assertNull(nextStarted());

		tap(0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PlayBackVideoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("alarm", next.getStringExtra("alarm"));
		assertEquals("-1", next.getStringExtra("lock"));
		// The playback date is the alarm time with the date's dashes removed and the space and
		// colons turned into dashes, so yyyy-MM-dd HH:mm:ss becomes yyyyMMdd-HH-mm-ss.
		String expected = time(T0 + 120000L).replace("-", "").replace(" ", "-").replace(":", "-");
		assertEquals(expected, UserInfoBean.getInstance().getPlayBackDate());
		assertEquals(yard, UserInfoBean.getInstance().getDevSid());
		// The tapped alarm then holds isRead 0, the value that the server returns for the read
		// terminal alarm in a later test.
		assertEquals(0, mca.alarms.get(0).getIsRead());
	}

	@Test
	public void downloadedAlarmVideoPlaysInTheVideoPlayer() throws Exception {
		String sid = camera("Door", true);
		cloud.raiseAlarm(sid, T0, null, true, false);
		// The name is the sid plus the alarm time with dashes, spaces and colons stripped, plus
		// .mp4, in a folder named after the user; an empty file is enough to count as downloaded.
		File video = new File(AppConfig.videoPath + uid, sid + time(T0).replaceAll("[- :]", "") + ".mp4");
		video.getParentFile().mkdirs();
		new FileOutputStream(video).close();
		open();
		assertTrue(StandIns.waitFor(() -> rows() == 1, 10000));
		View r = row(0);
		// An existing file shows the play icon and hides the download button.
		assertEquals(View.VISIBLE, r.findViewById(R.id.play_img).getVisibility());
		assertEquals(View.INVISIBLE, r.findViewById(R.id.dwon_video_btn).getVisibility());

		tap(0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(Uri.fromFile(video), next.getData());
		assertEquals("video/*", next.getType());
	}

	private int downloadIcon(View r) {
		// Reads which drawable resource the download button shows, telling the download icon apart
		// from the cancel icon.
		return shadowOf(((ImageView) r.findViewById(R.id.dwon_video_btn)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void unreachableCameraTimesOutOnlyTheRowThatAsked() throws Exception {
		// This socket listens with a backlog of 1 but is never accepted, so connections to it get
		// no answer.
		ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		ServerSocket gone = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		// Binding and then closing a socket yields a port with nothing listening, so connections
		// to it are refused.
		int closedPort = gone.getLocalPort();
		gone.close();
		String far = camera("Far", true);
		cloud.setCameraAddress(far, "127.0.0.1", closedPort, closedPort);
		cloud.raiseAlarm(far, T0, null, true, false);
		String near = camera("Near", true);
		cloud.setCameraAddress(near, "127.0.0.1", silent.getLocalPort(), silent.getLocalPort());
		cloud.raiseAlarm(near, T0 + 60000L, null, true, false);
		// Rows are newest first, so row 0 is Near on the silent port and row 1 is Far on the
		// closed one.
		open();
		assertTrue(StandIns.waitFor(() -> rows() == 2, 10000));

		row(0).findViewById(R.id.dwon_video_btn).performClick();
		// Waits until row 0's download has stored its socket in that row's map.
		assertTrue(StandIns.waitFor(() -> mca.alarmMaps.get(0).get("downloadSocket") != null, 10000));
		// The pause lets the first download settle before the second one starts.
		Thread.sleep(300);
		row(1).findViewById(R.id.dwon_video_btn).performClick();
		// Far's failed download ends in the timeout dialog, allowed up to 20000 ms.
		assertTrue(StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InstructionsDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 20000));
		assertEquals(mca.getString(R.string.dev_list_video_timeout),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo_1)).getText().toString());
		// The failed row returns to the download icon and hides its progress, while row 0 keeps
		// its cancel icon and progress, so only the row that asked is affected.
		assertEquals(R.drawable.message_center_download, downloadIcon(row(1)));
		assertEquals(View.INVISIBLE, row(1).findViewById(R.id.message_center_alarma_dwon_progress).getVisibility());
		assertEquals(R.drawable.message_center_cancel, downloadIcon(row(0)));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.message_center_alarma_dwon_progress).getVisibility());
		// Clicking row 0 again, now the cancel icon, stops its download before the silent socket
		// is closed.
		row(0).findViewById(R.id.dwon_video_btn).performClick();
		silent.close();
	}

	@Test
	public void longPressDeletesOneAlarmAfterConfirm() throws Exception {
		String sid = camera("Door", true);
		cloud.raiseAlarm(sid, T0, null, false, false);
		cloud.raiseAlarm(sid, T0 + 60000L, null, false, false);
		open();
		assertTrue(StandIns.waitFor(() -> rows() == 2, 10000));

		// The long-click listener is called directly to enter delete mode, which shows a delete
		// button on the rows.
		mca.alarmListView.getOnItemLongClickListener().onItemLongClick(mca.alarmListView, row(0), 0, 0);
		View r = row(0);
		assertEquals(View.VISIBLE, r.findViewById(R.id.btnDelAlarmMess).getVisibility());
		r.findViewById(R.id.btnDelAlarmMess).performClick();
		// btnOK confirms; the newer alarm in row 0 goes, leaving the T0 alarm.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertTrue(StandIns.waitFor(() -> rows() == 1, 10000));
		assertEquals(time(T0), mca.alarmMaps.get(0).get("tvAlarmTime"));

		// back leaves delete mode; the server no longer has the alarm
		mca.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, row(0).findViewById(R.id.btnDelAlarmMess).getVisibility());
		// The current list object is kept so the wait can tell when a refresh has replaced it and
		// still finds only one row on the server.
		Object shown = mca.alarmMaps;
		pull(mca.alarmListView);
		assertTrue(StandIns.waitFor(() -> mca.alarmMaps != shown && rows() == 1, 10000));
	}

	private void swipeUpAndChoose(int button) {
		// Down at y 500 and up at 400 is an upward swipe of 100 pixels, the gesture that opens the
		// edit popup.
		touch(mca.alarmListView, MotionEvent.ACTION_DOWN, 500);
		touch(mca.alarmListView, MotionEvent.ACTION_MOVE, 400);
		touch(mca.alarmListView, MotionEvent.ACTION_UP, 400);
		assertTrue(mca.editPopup.isShowing());
		mca.editPopup.getContentView().findViewById(button).performClick();
		// bt1 of the confirmation dialog accepts the chosen action.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt1).performClick();
	}

	@Test
	public void markAllReadThenDeleteAllFromThePopup() throws Exception {
		String sid = camera("Door", true);
		for (int i = 0; i < 3; i++) {
			cloud.raiseAlarm(sid, T0 + i * 60000L, null, false, false);
		}
		open();
		// the new-alarm mark follows on the tab's next message (the refresh end, 300 ms later)
		assertTrue(StandIns.waitFor(() -> rows() == 3 && visibility(R.id.alarm_new_tv) == View.VISIBLE, 10000));

		// bt2 marks every alarm read: alarmStatus becomes 0, checked on the last row, and the tab
		// and host new marks both disappear.
		swipeUpAndChoose(R.id.bt2);
		assertTrue(StandIns.waitFor(() -> rows() == 3 && "0".equals(String.valueOf(mca.alarmMaps.get(2).get("alarmStatus")))
				&& visibility(R.id.alarm_new_tv) == View.INVISIBLE, 10000));
		assertEquals(View.GONE, row(0).findViewById(R.id.alarm_new_message_imageV).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_tab_setting_new_tv).getVisibility());

		// bt1 deletes all alarms, after which the list hides and the no-message text shows.
		swipeUpAndChoose(R.id.bt1);
		assertTrue(StandIns.waitFor(() -> mca.alarmNoMessageText.getVisibility() == View.VISIBLE, 10000));
		assertEquals(mca.getString(R.string.alarm_no_message), mca.alarmNoMessageText.getText().toString());
		assertEquals(View.GONE, mca.alarmListView.getVisibility());
	}

	private SolrinorJsonBean call(String name, String... kv) {
		// Calls the API as another client would, with this test's uid, a fixed token and the given
		// key-value pairs; kv is read two items at a time.
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", uid);
		p.put("token", "t");
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return ApiClient.request(main, name, p);
	}

	@Test
	public void tappingATerminalAlarmMarksItReadOnTheServer() throws Exception {
		String sid = camera("Gateway", true);
		cloud.raiseAlarm(sid, T0, null, false, true);
		open();
		assertTrue(StandIns.waitFor(() -> rows() == 1, 10000));
		// With the last raiseAlarm flag set, the row hides its image but still shows the new mark.
		assertEquals(View.GONE, row(0).findViewById(R.id.img).getVisibility());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.alarm_new_message_imageV).getVisibility());

		tap(0);
		// Tapping this alarm launches nothing and only clears the row's new mark.
		assertNull(nextStarted());
		assertEquals(View.GONE, row(0).findViewById(R.id.alarm_new_message_imageV).getVisibility());
		// Reads page 1 back from the server until the alarm's isRead becomes 0.
		assertTrue(StandIns.waitFor(() -> call("getAlarm.do", "page", "1", "size", "10").getAlarmList().get(0).getIsRead() == 0, 10000));
	}

	@Test
	public void terminalAlarmGoneFromTheServerShowsTheError() throws Exception {
		String sid = camera("Gateway", true);
		String id = cloud.raiseAlarm(sid, T0, null, false, true);
		open();
		assertTrue(StandIns.waitFor(() -> rows() == 1, 10000));
		// another phone of the same user deletes it meanwhile
		assertEquals("OK", call("deleteAlarm.do", "sid", sid, "type", "one", "id", id).getStatus());

		// The tap asks the server about an alarm it no longer has, and the reply shows as the
		// network error text.
		tap(0);
		assertTrue(StandIns.waitFor(() -> visibility(R.id.voice_rcd_hint_alert) == View.VISIBLE, 10000));
		assertEquals(mca.getString(R.string.normal_network_error), ((TextView) mca.findViewById(R.id.tvAlert)).getText().toString());
	}

	@Test
	public void systemNoticesRefreshShowsNoneInThisBuild() throws Exception {
		// One notice exists on the server, yet the notice list is expected to stay empty.
		cloud.addNotice("1", "", "Summer offer", "unused", "http://127.0.0.1/notice");
		open();
		// textview2 switches to the notice list, whose empty text may not exist yet, hence the
		// null check in the wait.
		mca.findViewById(R.id.textview2).performClick();
		assertTrue(StandIns.waitFor(() -> mca.sysNoMessageText != null && mca.sysNoMessageText.getVisibility() == View.VISIBLE, 5000));
		AppConfig.serverUrl = "http://127.0.0.1:1/";
		UserInfoBean.getInstance().setKey("");
		// Pulling the notice list with the server unreachable shows the failure tip and hides the
		// empty text.
		pull(mca.sysListView);
		assertTrue(StandIns.waitFor(() -> mca.sysFailTip.getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, mca.sysNoMessageText.getVisibility());

		// the server answers its notice, but this build's product setting (FetchSysNoticeTask) drops them
		AppConfig.serverUrl = serverUrl;
		mca.sysFailTip.findViewById(R.id.try_btn).performClick();
		assertTrue(StandIns.waitFor(() -> mca.sysNoMessageText.getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, mca.sysFailTip.getVisibility());
		assertEquals(View.GONE, mca.sysListView.getVisibility());
		// notices stays null, so nothing from the server's answer is kept.
		assertNull(mca.notices);
	}
}
