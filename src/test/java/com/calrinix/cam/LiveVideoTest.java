/*
 * Robolectric tests of ControlActivity's live view against a CameraServer: connecting, the shown
 * picture, the overlay and controls, link loss, offline state, sound, quality, camera turning,
 * zoom, full screen, viewing time and the lock pattern. setUp makes a new account and camera and
 * signs its owner in through signInOwner, which LiveCaptureTest also uses. open() builds the
 * activity, keeps its controller for tearDown and applies the manifest's orientation; openPlaying
 * then waits for frames. Static helpers build the device list, draw lock patterns, read the
 * on-screen hint, make pinch events and compare colours loosely, and other test classes use
 * several of them.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrinor.activity.base.CgyScrollView;
import com.solrinor.activity.view.LockPatternView;
import com.solrinor.bean.DeviceInfoBean;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Live video from the camera stand-in: the connect, the picture, the overlay, link loss and retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveVideoTest {
	CloudServer cloud;
	CameraServer camera;
	/**
	 * The controller of the last activity opened; tearDown destroys it unless a test already did
	 * and set it to null.
	 */
	ActivityController<ControlActivity> controller;
	String sid;

	@Before
	public void setUp() throws Exception {
		// Time-based suffixes give each test its own account and camera ids.
		cloud = StandIns.cloud();
		String uid = "live" + System.nanoTime();
		sid = "cam" + System.nanoTime();
		cloud.addAccount(uid, "pw1");
		// The camera must be running before the owner binds to it.
		camera = CameraServer.start(cloud, sid);
		signInOwner(cloud, uid, sid);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		camera.stop();
	}

	@Test
	public void liveVideoShowsTheCamerasPictureWithTimerAndBitRate() throws Exception {
		ControlActivity activity = open();
		TextView progress = (TextView) activity.findViewById(R.id.proTv);
		// During connect the progress text counts up in percent.
		assertTrue(StandIns.waitFor(() -> progress.getText().toString().endsWith("%"), 5000));
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));

		assertEquals(View.GONE, activity.findViewById(R.id.proView).getVisibility());
		assertTrue(activity.findViewById(R.id.voiceSwitch_LL_V).isEnabled());
		// The first connect request the camera got names this sid and asks for live video, not
		// playback ("0").
		Map<String, String> connect = camera.connects().get(0);
		assertEquals(sid, connect.get("sid"));
		assertEquals("0", connect.get("video-playback"));
		// Exactly one stream is open.
		assertEquals(1, camera.streaming());

		// the frame on screen is the camera's picture: its first two colour bars
		Bitmap frame = activity.networkManager.videoPlayer.getFrameBitmap();
		assertEquals(CameraServer.WIDTH, frame.getWidth());
		assertTrue(near(CameraServer.BARS[0], frame.getPixel(20, 60)));
		assertTrue(near(CameraServer.BARS[1], frame.getPixel(60, 60)));

		TextView timer = (TextView) activity.findViewById(R.id.txt_video_timer);
		assertEquals(View.VISIBLE, timer.getVisibility());
		// The timer line shows the bit rate, such as "60k/s", possibly followed by whitespace.
		assertTrue(StandIns.waitFor(() -> timer.getText().toString().matches("\\d+k/s\\s*"), 5000));
		// More than 10 rendered frames show the picture keeps updating and is not one still frame.
		assertTrue(StandIns.waitFor(() -> activity.networkManager.videoPlayer.renderedFrameCount > 10, 5000));
	}

	@Test
	public void aLostLinkShowsItsMessageAndRetryReconnects() throws Exception {
		ControlActivity activity = open();
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));

		// Cutting every link makes the activity show the network error and the refresh button.
		camera.dropLinks();
		TextView status = (TextView) activity.findViewById(R.id.status_tip_tv);
		assertTrue(StandIns.waitFor(() -> status.getVisibility() == View.VISIBLE, 5000));
		assertEquals(activity.getString(R.string.normal_network_anomalies), status.getText().toString());
		View refresh = activity.findViewById(R.id.refresh_img_btn);
		assertEquals(View.VISIBLE, refresh.getVisibility());

		// Retry shows the progress view and hides the refresh button while it reconnects.
		refresh.performClick();
		View progress = activity.findViewById(R.id.proView);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.GONE, refresh.getVisibility());
		assertTrue(StandIns.waitFor(() -> progress.getVisibility() == View.GONE, 20000));
		// A second connect request arrives, yet only one stream is open, so the dropped one is not
		// counted.
		assertEquals(2, camera.connects().size());
		assertEquals(1, camera.streaming());
	}

	@Test
	public void anOfflineCameraSaysSo() throws Exception {
		// Offline in the cloud: the activity should say so without contacting the camera at all.
		cloud.setOnline(sid, false);
		ControlActivity activity = open();
		TextView status = (TextView) activity.findViewById(R.id.status_tip_tv);
		assertTrue(StandIns.waitFor(() -> status.getVisibility() == View.VISIBLE, 5000));
		assertEquals(activity.getString(R.string.media_live_dev_offline), status.getText().toString());
		// No connect request reached the camera.
		assertTrue(camera.connects().isEmpty());
	}

	@Test
	public void listeningPlaysTheCamerasSoundUntilSwitchedOff() throws Exception {
		// A one-element array, since the lambda can only capture an effectively final local.
		final int[] written = {0};
		// Adds up the bytes written to any AudioTrack.
		ShadowAudioTrack.OnAudioDataWrittenListener counter = (track, data, format) -> written[0] += data.length;
		ShadowAudioTrack.addAudioDataListener(counter);
		try {
			ControlActivity activity = openPlaying();
			View listen = activity.findViewById(R.id.voiceSwitch_LL_V);
			StandIns.waitFor(() -> false, 300);
			// Sound stays off until switched on, so nothing is written in the first 300 ms.
			assertEquals(0, written[0]);

			listen.performClick();
			assertTrue(StandIns.waitFor(() -> "Sound on".equals(hint(activity)), 2000));
			// Over 3200 bytes written means sound keeps playing, not a single buffer.
			assertTrue(StandIns.waitFor(() -> written[0] > 3200, 5000));

			listen.performClick();
			assertTrue(StandIns.waitFor(() -> "Sound off".equals(hint(activity)), 2000));
			int heard = written[0];
			StandIns.waitFor(() -> false, 500);
			// After switching off at most 800 more bytes may play, room for one buffer already
			// queued.
			assertTrue(written[0] <= heard + 800);
		} finally {
			// The listener is static in Robolectric; removing it keeps it from counting in later
			// tests.
			ShadowAudioTrack.removeAudioDataListener(counter);
		}
	}

	@Test
	public void qualityChangeGoesToTheCameraAndItsReportSetsTheHighlight() throws Exception {
		ControlActivity activity = openPlaying();
		TextView label = (TextView) activity.findViewById(R.id.bitRateTv_V);
		// the camera streams at 480000 bit/s: standard definition
		assertTrue(StandIns.waitFor(() -> "SD".equals(label.getText().toString()), 5000));

		activity.findViewById(R.id.bitRate_LL_V).performClick();
		assertTrue(activity.bitratePopup.isShowing());
		activity.bitratePopup.getContentView().findViewById(R.id.tv_gq).performClick();
		// The label changes to HD on the click, before the camera answers.
		assertEquals("HD", label.getText().toString());
		// The choice goes to the camera as command "resetBitRate 1200000".
		assertTrue(StandIns.waitFor(() -> camera.commands().contains("resetBitRate 1200000"), 5000));
		// The field errorCount holds the rate the camera reports back, 1200000, and
		// bitrateChangeAllowed is set again once it has been reported.
		assertTrue(StandIns.waitFor(() -> activity.errorCount == 1200000 && activity.bitrateChangeAllowed, 8000));

		// Reopening the controls redraws the menu, whose HD item is now in new_blue.
		activity.toggleControls();
		TextView hd = (TextView) activity.bitratePopup.getContentView().findViewById(R.id.tv_gq);
		assertEquals(activity.getResources().getColor(R.color.new_blue), hd.getCurrentTextColor());
	}

	@Test
	public void swipesAndDirectionButtonsTurnTheCamera() throws Exception {
		ControlActivity activity = openPlaying();
		CgyScrollView video = (CgyScrollView) activity.findViewById(R.id.my_omnidirectionalScrollView);
		long t = SystemClock.uptimeMillis();
		// A 200 px swipe from x 260 to x 60 at the same height, which turns the camera left.
		video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 260, 100, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 100, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 100, 0));
		// One left turn sets the camera's pan to -1, and "turnLeft" is the first command it got.
		assertTrue(StandIns.waitFor(() -> camera.pan() == -1, 5000));
		assertEquals("turnLeft", camera.commands().get(0));
		// the view moved one bar: the second bar is now at the left edge
		assertTrue(StandIns.waitFor(() -> near(CameraServer.BARS[1],
				activity.networkManager.videoPlayer.getFrameBitmap().getPixel(20, 60)), 5000));

		// The full-screen button also makes the side menu available, and its direction row opens
		// the arrow pad.
		activity.findViewById(R.id.title_right_ll).performClick();
		activity.dismissPopup.getContentView().findViewById(R.id.direction_LL_H).performClick();
		assertTrue(activity.directionPopup.isShowing());
		activity.directionPopup.getContentView().findViewById(R.id.btnTurnUp).performClick();
		activity.directionPopup.getContentView().findViewById(R.id.btnTurnRight).performClick();
		// Up sets tilt to -1; right moves pan from -1 back to 0.
		assertTrue(StandIns.waitFor(() -> camera.tilt() == -1 && camera.pan() == 0, 5000));
	}

	@Test
	public void pinchZoomsThePictureAndShowsTheScale() throws Exception {
		ControlActivity activity = openPlaying();
		CgyScrollView video = (CgyScrollView) activity.findViewById(R.id.my_omnidirectionalScrollView);
		View inner = activity.findViewById(R.id.process_view_layout);
		// Waits for layout, so the base width is measured and not 0.
		assertTrue(StandIns.waitFor(() -> inner.getWidth() > 0, 3000));
		int width = inner.getWidth();
		long t = SystemClock.uptimeMillis();
		video.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100));
		// The pointer-index shift marks finger 1 as the one going down, and the one going up
		// below.
		video.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100));
		// The fingers move from 100 px apart to 150 px apart, so 150 / 100 gives scale 1.5.
		video.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 150));
		video.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150));
		assertTrue(StandIns.waitFor(() -> "1.5X".equals(hint(activity)), 3000));
		// The inner view grows by the same factor, rounded: a 400 px width becomes 600.
		assertTrue(StandIns.waitFor(() -> inner.getWidth() == Math.round(width * 1.5f), 3000));
	}

	@Test
	public void fullScreenTurnsToLandscapeWithTheBarsAndBackReturns() throws Exception {
		ControlActivity activity = openPlaying();
		activity.findViewById(R.id.title_right_ll).performClick();
		// Robolectric does not rotate on its own, so the test checks the request and sends the
		// landscape configuration itself.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(View.GONE, activity.findViewById(R.id.title_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.controlView_LL).getVisibility());
		// The window is also flagged full screen, hiding the status bar.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		Configuration land = new Configuration(activity.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		int portraitWidth = activity.screenWidth;
		controller.configurationChange(land);
		// After the change width and height swap: the new height is the old portrait width.
		assertEquals(portraitWidth, activity.screenHeight);
		// In landscape both popups come back over the video.
		assertTrue(StandIns.waitFor(() -> activity.dismissPopup.isShowing() && activity.popupWindow.isShowing(), 3000));

		activity.onBackPressed();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_layout).getVisibility());
		assertTrue(StandIns.waitFor(() -> !activity.dismissPopup.isShowing(), 3000));
		// Back leaves full screen and does not close the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theViewingTimeCountsDownAndEndsTheView() throws Exception {
		ControlActivity activity = openPlaying();
		TextView countDown = (TextView) activity.findViewById(R.id.txt_countDown);
		// the cloud grants 10 minutes
		assertTrue(StandIns.waitFor(() -> countDown.getText().toString().matches("10:00|09:5\\d"), 3000));
		controller.pause().stop().destroy();
		// Set to null so tearDown does not destroy this controller a second time.
		controller = null;

		// without a viewing time from the server the view ends after 3 s
		ControlActivity second = open();
		// networkManager must exist before targetState is set.
		assertTrue(StandIns.waitFor(() -> second.networkManager != null, 10000));
		second.targetState = 0;
		assertTrue(StandIns.waitFor(() -> second.isRecording, 20000));
		// The countdown reaches 00:02 within 3 s of playing.
		assertTrue(StandIns.waitFor(() -> "00:02".equals(countDown(second)), 3000));
		// When the time runs out the activity closes itself.
		assertTrue(StandIns.waitFor(second::isFinishing, 6000));
	}

	@Test
	public void theLockPatternGatesTheLiveView() throws Exception {
		// The stored pattern is cells 0, 1, 2, 5, encrypted the way the device list keeps it.
		String saved = CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125");
		devices(device(sid, "Front door", "1", saved));
		ControlActivity activity = open("1", saved, 0);
		TextView tip = (TextView) activity.findViewById(R.id.tvLockTip);
		// Three cells, 0-1-2, do not match, so the tip shows 4 tries left.
		draw(activity, 0, 1, 2);
		assertEquals(activity.getString(R.string.lock_try_again_count, 4), tip.getText().toString());
		StandIns.waitFor(() -> false, 300);
		// The camera stays unconnected while the lock is up.
		assertTrue(camera.connects().isEmpty());

		draw(activity, 0, 1, 2, 5);
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
		// The correct pattern opens the view; the per-camera count map in the user bean then holds
		// 5 for sid.
		assertEquals(Integer.valueOf(5), UserInfoBean.getInstance().getLockErrorCountMap().get(sid));
	}

	@Test
	public void afterFiveWrongPatternsTheAccountPasswordRemovesTheLock() throws Exception {
		String saved = CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125");
		devices(device(sid, "Front door", "1", saved));
		ControlActivity activity = open("1", saved, 0);
		for (int i = 0; i < 5; i++) {
			// Pattern 3-4-5 is wrong each time; five failures use up every try.
			draw(activity, 3, 4, 5);
		}
		// After the limit the password form replaces the pattern.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_div).getVisibility());
		assertEquals(activity.getString(R.string.lock_error_limit),
				((TextView) activity.findViewById(R.id.tvLockTip)).getText().toString());

		// "pw1" is the password signInOwner stores for the account.
		activity.passwordEdit.setText("pw1");
		// the password field has the focus, as after typing
		org.robolectric.Shadows.shadowOf(activity).setCurrentFocus(activity.passwordEdit);
		activity.findViewById(R.id.btn_login).performClick();
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
		// Signing in with the account password removes the lock: the device's lock status becomes
		// "-1".
		assertEquals("-1", UserInfoBean.getInstance().getDeviceInfoBeanList().get(0).getLockStatus());
	}

	@Test
	public void theLockScreenSwitchesToTheNextCamera() throws Exception {
		String second = "cam" + System.nanoTime();
		CameraServer backYard = CameraServer.start(cloud, second);
		try {
			// The same owner now also owns the second camera.
			signInOwner(cloud, UserInfoBean.getInstance().getPhoneNumber(), second);
			UserInfoBean.getInstance().setDevSid(sid);
			String saved = CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, "0125");
			// Front door is locked and first, Back yard is unlocked and second.
			devices(device(sid, "Front door", "1", saved), device(second, "Back yard", "0", ""));
			ControlActivity activity = open("1", saved, 0);
			// The next-device button skips the locked camera and shows a hint naming the new one.
			activity.findViewById(R.id.next_device_img_btn).performClick();
			assertTrue(StandIns.waitFor(() -> "切换到：Back yard".equals(hint(activity)), 2000));
			assertEquals(second, UserInfoBean.getInstance().getDevSid());
			assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
			assertEquals(second, backYard.connects().get(0).get("sid"));
			// Only Back yard is connected; the locked camera never got a request.
			assertTrue(camera.connects().isEmpty());
			assertEquals("Back yard", ((TextView) activity.findViewById(R.id.title_center_txt)).getText().toString());
		} finally {
			// Stops the second camera even if an assertion fails, so it cannot outlive the test.
			backYard.stop();
		}
	}

	/**
	 * A device bean with a name, lock state and stored pattern, marked as initialised.
	 */
	static DeviceInfoBean device(String sid, String name, String lock, String lockPsd) {
		DeviceInfoBean device = new DeviceInfoBean();
		device.setSid(sid);
		device.setName(name);
		device.setLockStatus(lock);
		device.setLockPsd(lockPsd);
		device.setInit(1);
		// Clears the lock-error count kept in the user bean for this sid, so counts from an
		// earlier test do not carry over.
		UserInfoBean.getInstance().getLockErrorCountMap().remove(sid);
		return device;
	}

	static void devices(DeviceInfoBean... list) {
		List<DeviceInfoBean> devices = new ArrayList<DeviceInfoBean>();
		for (DeviceInfoBean d : list) {
			devices.add(d);
		}
		// Replaces the whole device list of the signed-in user.
		UserInfoBean.getInstance().setDeviceInfoBeanList(devices);
	}

	/** Draws the pattern through cells 0..8 (row by row) on the lock screen. */
	static void draw(ControlActivity activity, int... cells) {
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.lock_pattern);
		// An unlaid-out view has width 0, so it is measured and laid out at 300 x 300, making each
		// cell 100 px.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 300, 300);
		}
		float cw = view.getWidth() / 3f;
		float ch = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// Cell c's centre is ((c % 3 + 0.5) * cw, (c / 3 + 0.5) * ch), e.g. cell 5 at (250,
			// 150); the first touch goes down and the rest move.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					(cells[i] % 3 + 0.5f) * cw, (cells[i] / 3 + 0.5f) * ch, 0));
		}
		// Lifting ends the pattern, and the view then checks it.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	ControlActivity openPlaying() throws Exception {
		ControlActivity activity = open();
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
		return activity;
	}

	static String countDown(ControlActivity activity) {
		return ((TextView) activity.findViewById(R.id.txt_countDown)).getText().toString();
	}

	/** The text of the on-screen hint the activity shows last, or null. */
	static String hint(android.app.Activity activity) {
		// Reads every window Robolectric's window manager has added for this activity.
		ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = wm.getViews();
		// Starts from the window added last, so the newest hint wins.
		for (int i = views.size() - 1; i >= 0; i--) {
			View v = views.get(i);
			TextView text = (TextView) v.findViewById(R.id.tvAlert);
			// Skips the activity's own window, since a tvAlert inside it is not a hint.
			if (v != activity.getWindow().getDecorView() && text != null) {
				return text.getText().toString();
			}
		}
		return null;
	}

	/** Two fingers on a line through y 100, spacing apart around x 150 (the first alone on down). */
	static MotionEvent touch(long t, int action, int spacing) {
		// ACTION_DOWN carries only the first finger; every other action carries both.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Finger 0 is left of x 150 and finger 1 right: spacing 100 puts them at 100 and 200,
			// spacing 150 at 75 and 225.
			coords[i].x = 150 + (i == 0 ? -spacing / 2f : spacing / 2f);
			coords[i].y = 100;
		}
		return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static boolean near(int rgb, int pixel) {
		// True when red, green and blue each differ by less than 40, allowing for video
		// compression.
		return Math.abs((rgb >> 16 & 0xFF) - Color.red(pixel)) < 40 && Math.abs((rgb >> 8 & 0xFF) - Color.green(pixel)) < 40
				&& Math.abs((rgb & 0xFF) - Color.blue(pixel)) < 40;
	}

	ControlActivity open() {
		// Unlocked, with no pattern, at list position 0.
		return open("0", null, 0);
	}

	ControlActivity open(String lock, String lockPsd, int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLogin", true);
		bundle.putBoolean("isPublicAccount", false);
		bundle.putInt("position", position);
		bundle.putString("lock", lock);
		bundle.putString("lockPsd", lockPsd);
		bundle.putString("publicStatus", "0");
		bundle.putString("type", "t1");
		intent.putExtras(bundle);
		// Kept in the field so tearDown and the configuration change can reach it.
		controller = Robolectric.buildActivity(ControlActivity.class, intent).setup();
		// what the platform does with the manifest's screenOrientation
		ControlActivity activity = controller.get();
		try {
			activity.setRequestedOrientation(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			// A missing activity entry in the manifest fails the test.
			throw new AssertionError(e);
		}
		return activity;
	}

	/** The signed-in user, who owns camera sid. */
	static void signInOwner(CloudServer cloud, String uid, String sid) throws Exception {
			// Fills the singleton user bean as after a real sign-in.
			UserInfoBean user = UserInfoBean.getInstance();
			user.setPhoneNumber(uid);
			// Matches the "pw1" setUp gives the account in the cloud.
			user.setUserPass("pw1");
			user.setDevSid(sid);
			user.setDevName("Front door");
			StandIns.onWifi(user);
			StandIns.bind(cloud, uid, sid);
			// Fails fast unless the user ends up with a non-empty key.
			assertFalse(user.getKey().isEmpty());
	}
}
