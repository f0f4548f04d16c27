/*
 * The tests cover recorded-hour playback, alarm clip playback, the pattern and password lock in
 * front of playback, and alarm video downloads from the message tab, all served by a CameraServer
 * started for a fresh camera id. setUp installs a new UserInfoBean, marks the phone as on Wi-Fi
 * with mounted storage, and points the video and image paths into the app's files directory.
 * Playback activities are created through start(), which keeps the controller so tearDown can
 * destroy the activity before stopping the camera. Results are checked in the camera's recorded
 * connection parameters and commands, the shown time texts, and the files and media store rows
 * that are written.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.camera.CameraServer;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Playback of the camera stand-in's recordings and alarm clips, and the alarm clip download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {
	/**
	 * This is a fixed instant in epoch milliseconds. Expected dates and file names are formatted
	 * from it in the same default time zone, not written out.
	 */
	private static final long T0 = 1718000000000L;
	CloudServer cloud;
	CameraServer camera;
	String uid;
	String sid;
	ActivityController<PlayBackVideoActivity> controller;

	@Before
	public void setUp() throws Exception {
		// A new instance replaces the singleton so that no state carries over from other tests.
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		uid = "pb" + System.nanoTime();
		sid = "cam" + System.nanoTime();
		cloud.addAccount(uid, "pw1");
		cloud.addDeviceTo(uid, sid);
		cloud.setDeviceField(sid, "name", "Front door");
		camera = CameraServer.start(cloud, sid);
		UserInfoBean user = UserInfoBean.getInstance();
		user.setPhoneNumber(uid);
		user.setUserPass("pw1");
		user.setDevSid(sid);
		user.setDevName("Front door");
		// The device list starts empty; the lock test adds its own entry.
		user.setDeviceInfoBeanList(new ArrayList<com.solrinor.bean.DeviceInfoBean>());
		// the phone is on Wi-Fi, checked already, with a mounted card
		StandIns.onWifi(user);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		AppConfig.videoPath = dir.getPath() + "/videos/";
		AppConfig.imagePath = dir.getPath() + "/images/";
		MediaStandIn.register();
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// The activity is paused, stopped and destroyed before camera.stop(), so playback is
			// torn down while its server is still up.
			controller.pause().stop().destroy();
		}
		camera.stop();
		StandIns.closeWindows();
	}

	@Test
	public void theDayListPlaysTheTappedHour() throws Exception {
		camera.addRecording("20240601", 8);
		camera.addRecording("20240602", 21);
		// Recordings are added out of order, yet the list shows 20240602 21:00 at row 2, after the
		// two hours of 20240601.
		camera.addRecording("20240601", 9);
		PlayBackListActivity list = Robolectric.buildActivity(PlayBackListActivity.class,
				new Intent().putExtra("sid", sid)).setup().get();
		assertTrue(StandIns.waitFor(() -> list.listView.getAdapter() != null, 10000));
		assertEquals(3, list.listView.getCount());
		View row = list.listView.getAdapter().getView(2, null, list.listView);
		assertEquals("2024-06-02", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("21:00", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

		list.listView.performItemClick(row, 2, 2);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PlayBackVideoActivity.class.getName(), next.getComponent().getClassName());
		// A tap stores the hour as "yyyyMMdd-HH", which later becomes the request-date of the
		// connection.
		assertEquals("20240602-21", UserInfoBean.getInstance().getPlayBackDate());

		PlayBackVideoActivity activity = start(next);
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
		Map<String, String> connect = camera.connects().get(0);
		assertEquals("1", connect.get("video-playback"));
		assertEquals("20240602-21", connect.get("request-date"));
		assertEquals("2024-06-02 21:00:00", StandIns.text(activity, R.id.time_vb_tv));
		// A recorded hour spans CameraServer.HOUR_SECONDS on the seekbar and shows as 01:00:00.
		assertEquals(CameraServer.HOUR_SECONDS, ((SeekBar) activity.findViewById(R.id.seekbar)).getMax());
		assertEquals("01:00:00", StandIns.text(activity, R.id.duration));
		assertTrue(StandIns.waitFor(() -> "00:00:01".equals(StandIns.text(activity, R.id.has_played)), 3000));
	}

	@Test
	public void theDayListPlaysItsOwnCameraNotTheOneLastSelected() throws Exception {
		String porch = "cam" + System.nanoTime();
		cloud.addDeviceTo(uid, porch);
		cloud.setDeviceField(porch, "name", "Porch");
		Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("uid", uid);
		UserInfoBean.getInstance().setDeviceInfoBeanList(com.solrinor.network.ApiClient.request(
				RuntimeEnvironment.getApplication(), "devList.do", params).getResult());
		// Another camera is made current, but the list opened for sid must still play sid's
		// recording under its name, "Front door".
		UserInfoBean.getInstance().setDevSid(porch);
		UserInfoBean.getInstance().setDevName("Porch");
		camera.addRecording("20240601", 8);
		PlayBackListActivity list = Robolectric.buildActivity(PlayBackListActivity.class,
				new Intent().putExtra("sid", sid)).setup().get();
		assertTrue(StandIns.waitFor(() -> list.listView.getAdapter() != null, 10000));
		list.listView.performItemClick(null, 0, 0);
		PlayBackVideoActivity activity = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("Front door", StandIns.text(activity, R.id.title_center_txt));
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
		assertEquals("20240601-08", camera.connects().get(0).get("request-date"));
	}

	@Test
	public void seekStepPauseAndShareTheFrame() throws Exception {
		camera.addRecording("20240601", 8);
		UserInfoBean.getInstance().setPlayBackDate("20240601-08");
		PlayBackVideoActivity activity = open(null, null, null);
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));

		SeekBar seek = (SeekBar) activity.findViewById(R.id.seekbar);
		activity.onStartTrackingTouch(seek);
		seek.setProgress(1200);
		// The tracking callbacks are called directly around setProgress, so releasing at 1200 s
		// sends "jump 1200" and shows 00:20:00.
		activity.onStopTrackingTouch(seek);
		assertTrue(StandIns.waitFor(() -> camera.commands().contains("jump 1200"), 5000));
		assertEquals("00:20:00", StandIns.text(activity, R.id.has_played));

		activity.findViewById(R.id.btnBackward).performClick();
		// Stepping back 10 s from somewhat past 1200 s must send a jump in the range 1190 to 1199.
		assertTrue(StandIns.waitFor(() -> last(camera.commands()).matches("jump 119\\d"), 5000));
		assertTrue(StandIns.waitFor(() -> "Back 10 seconds".equals(LiveVideoTest.hint(activity)), 2000));

		activity.findViewById(R.id.playImg_V).performClick();
		assertTrue(StandIns.waitFor(() -> "Paused".equals(LiveVideoTest.hint(activity)), 2000));
		String paused = StandIns.text(activity, R.id.has_played);
		StandIns.waitFor(() -> false, 1300);
		// While paused, the played time must stay the same across a 1.3 s wait.
		assertEquals(paused, StandIns.text(activity, R.id.has_played));
		int commands = camera.commands().size();
		activity.findViewById(R.id.playImg_V).performClick();
		assertTrue(StandIns.waitFor(() -> camera.commands().size() > commands, 5000));
		// Resuming sends a new jump from the paused position, still at 119x seconds.
		assertTrue(last(camera.commands()).startsWith("jump 119"));

		// full screen: the bars come as popups, a tap hides them, back returns
		activity.findViewById(R.id.title_right_ll).performClick();
		// Rotating to landscape after the full-screen button shows the time and tip bars as
		// popups, and toggleControls hides them.
		android.content.res.Configuration land = new android.content.res.Configuration(activity.getResources().getConfiguration());
		land.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(land);
		assertTrue(StandIns.waitFor(() -> activity.timePopup.isShowing() && activity.tipPopup.isShowing(), 3000));
		activity.toggleControls();
		assertFalse(activity.timePopup.isShowing());
		activity.onBackPressed();
		// Back from full screen restores portrait (1) and does not finish the activity.
		assertEquals(1, activity.getRequestedOrientation());
		assertFalse(activity.isFinishing());

		// the current frame goes to the album
		assertTrue(StandIns.waitFor(() -> activity.networkManager.videoPlayer.getFrameBitmap() != null, 5000));
		activity.findViewById(R.id.screenshotImg_VB_V).performClick();
		// The screenshot button stays disabled until the frame is saved as shareTitle + ".jpg" in
		// imagePath + uid and registered as an image.
		assertFalse(activity.findViewById(R.id.screenshotImg_VB_V).isEnabled());
		File shot = new File(AppConfig.imagePath + uid, activity.shareTitle + ".jpg");
		assertTrue(StandIns.waitFor(() -> shot.length() > 0 && MediaStandIn.paths("images").contains(shot.getPath()), 5000));
		assertTrue(StandIns.waitFor(() -> activity.findViewById(R.id.screenshotImg_VB_V).isEnabled(), 2000));
	}

	@Test
	public void anAlarmsClipPlaysToItsEnd() throws Exception {
		camera.raiseAlarm(T0);
		String date = new SimpleDateFormat("yyyyMMdd-HH-mm-ss").format(new Date(T0));
		// Video status "2" together with the "alarm" extra makes the connection request playback
		// type 2 for the date, formatted down to the second.
		UserInfoBean.getInstance().setVideoStatus("2");
		UserInfoBean.getInstance().setPlayBackDate(date);
		PlayBackVideoActivity activity = open("alarm", "0", null);
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
		assertEquals("2", camera.connects().get(0).get("video-playback"));
		assertEquals(date, camera.connects().get(0).get("request-date"));
		// The alarm clip lasts 5 s. When it ends, the status text appears and the seekbar is
		// disabled.
		assertEquals("00:00:05", StandIns.text(activity, R.id.duration));

		TextView status = (TextView) activity.findViewById(R.id.status_tip_tv);
		assertTrue(StandIns.waitFor(() -> status.getVisibility() == View.VISIBLE, 10000));
		assertEquals(activity.getString(R.string.media_video_play_end), status.getText().toString());
		assertFalse(activity.findViewById(R.id.seekbar).isEnabled());
	}

	@Test
	public void aLockedCameraAsksThePatternThenThePasswordWhichClearsTheLock() throws Exception {
		String saved = CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125");
		cloud.setDeviceField(sid, "lock", "1");
		com.solrinor.bean.DeviceInfoBean device = new com.solrinor.bean.DeviceInfoBean();
		device.setSid(sid);
		device.setLockStatus("1");
		device.setLockPsd(saved);
		UserInfoBean.getInstance().getDeviceInfoBeanList().add(device);
		// Removing the count gives this camera a full set of pattern tries, which the five strokes
		// of the middle row (3, 4, 5) use up.
		UserInfoBean.getInstance().getLockErrorCountMap().remove(sid);
		camera.addRecording("20240601", 8);
		UserInfoBean.getInstance().setPlayBackDate("20240601-08");
		PlayBackVideoActivity activity = open(null, "1", saved);
		for (int i = 0; i < 5; i++) {
			draw(activity, 3, 4, 5);
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_div).getVisibility());
		assertEquals(activity.getString(R.string.lock_error_limit), StandIns.text(activity, R.id.tvLockTip));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// Back is refused, and no playback connection is made while the lock is unresolved.
		assertTrue(camera.connects().isEmpty());

		activity.passwordInput.setText("wrong");
		activity.findViewById(R.id.btn_login).performClick();
		assertEquals(activity.getString(R.string.lock_try_again_count, 2), StandIns.text(activity, R.id.tvLockTip));
		activity.passwordInput.setText("pw1");
		shadowOf(activity).setCurrentFocus(activity.passwordInput);
		activity.findViewById(R.id.btn_login).performClick();
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
		// The correct password clears the lock to "-1" both in the cloud and in the local device
		// list, and only then does playback connect.
		assertEquals("-1", cloud.deviceField(sid, "lock"));
		assertEquals("-1", UserInfoBean.getInstance().getDeviceInfoBeanList().get(0).getLockStatus());
		assertEquals("1", camera.connects().get(0).get("video-playback"));
	}

	@Test
	public void anAlarmsVideoDownloadsToTheGalleryOrIsCancelled() throws Exception {
		camera.raiseAlarm(T0);
		camera.raiseAlarm(T0 + 60000L);
		// This static flag is reset because MainTabActivity reads it across tests.
		MainTabActivity.isMaskShowing = false;
		UserInfoBean.getInstance().setHave_I2_1_Device(true);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
				new Intent().putExtra("userInfoBean", UserInfoBean.getInstance())).setup().get();
		StandIns.hostTabs(main);
		main.messageRadio.performClick();
		MessageCenterActivity mca = (MessageCenterActivity) main.getLocalActivityManager().getActivity("C_TAB");
		assertTrue(StandIns.waitFor(() -> mca.alarmMaps != null && mca.alarmMaps.size() == 2, 10000));

		// row 1 is the older alarm; its progress reaches its own row
		mca.alarmAdapter.getView(1, null, mca.alarmListView).findViewById(R.id.dwon_video_btn).performClick();
		// Rows are newest first, so row 1 is the alarm at T0, and only its own map gets progress.
		assertTrue(StandIns.waitFor(() -> Integer.parseInt("" + mca.alarmMaps.get(1).get("progress")) > 0, 10000));
		assertEquals("0", "" + mca.alarmMaps.get(0).get("progress"));
		assertTrue(StandIns.waitFor(() -> "1".equals(mca.alarmMaps.get(1).get("downloaded")), 10000));
		// The file name is the sid followed by the alarm time as yyyyMMddHHmmss, and the camera
		// serves the clip by the time part alone.
		String name = sid + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(T0));
		File video = new File(AppConfig.videoPath + uid, name + ".mp4");
		assertEquals(camera.clip(name.substring(sid.length())).length, video.length());
		// The download is written as .temp and renamed to .mp4 on completion, leaving no .temp
		// behind.
		assertFalse(new File(AppConfig.videoPath + uid, name + ".temp").exists());
		assertTrue(MediaStandIn.paths("video").contains(video.getPath()));
		assertEquals(mca.getString(R.string.download_finish), ShadowToast.getTextOfLatestToast());

		// cancelled half way: nothing is left
		mca.alarmAdapter.getView(0, null, mca.alarmListView).findViewById(R.id.dwon_video_btn).performClick();
		// A second click on the same row cancels the download in progress. After 2.5 s neither
		// file must exist, and the row's status fields are back to "0".
		assertTrue(StandIns.waitFor(() -> Integer.parseInt("" + mca.alarmMaps.get(0).get("progress")) > 0, 10000));
		mca.alarmAdapter.getView(0, null, mca.alarmListView).findViewById(R.id.dwon_video_btn).performClick();
		String other = sid + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(T0 + 60000L));
		StandIns.waitFor(() -> false, 2500);
		assertFalse(new File(AppConfig.videoPath + uid, other + ".temp").exists());
		assertFalse(new File(AppConfig.videoPath + uid, other + ".mp4").exists());
		assertEquals("0", "" + mca.alarmMaps.get(0).get("downloadStatus"));
		assertEquals("0", "" + mca.alarmMaps.get(0).get("progressIsShow"));
	}

	PlayBackVideoActivity open(String alarm, String lock, String lockPsd) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackVideoActivity.class);
		intent.putExtra("userInfoBean", UserInfoBean.getInstance());
		intent.putExtra("position", 0);
		intent.putExtra("alarm", alarm);
		intent.putExtra("lock", lock);
		intent.putExtra("lockPsd", lockPsd);
		return start(intent);
	}

	PlayBackVideoActivity start(Intent intent) {
		controller = Robolectric.buildActivity(PlayBackVideoActivity.class, intent).setup();
		// The tests start in portrait (1), which the full-screen check later compares against.
		controller.get().setRequestedOrientation(1);
		return controller.get();
	}

	static String last(List<String> list) {
		// An empty list yields "", so callers can use matches and startsWith without a size check.
		return list.isEmpty() ? "" : list.get(list.size() - 1);
	}

	/** Draws the pattern through cells 0..8 on the lock screen. */
	static void draw(android.app.Activity activity, int... cells) {
		// The view is found by id and given a fixed 300x300 layout, so each cell spans 100 px.
		// Cell 4, for example, is touched at (150, 150).
		com.solrinor.activity.view.LockPatternView view = (com.solrinor.activity.view.LockPatternView) activity
				.findViewById(R.id.lock_pattern);
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 300);
		long t = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// Action codes 0, 2 and 1 are MotionEvent's ACTION_DOWN, ACTION_MOVE and ACTION_UP.
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, i == 0 ? 0 : 2,
					(cells[i] % 3 + 0.5f) * 100, (cells[i] / 3 + 0.5f) * 100, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + cells.length, 1, 0, 0, 0));
	}
}
