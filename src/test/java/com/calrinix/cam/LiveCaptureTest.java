/*
 * Robolectric tests of the live view's capture features against a CameraServer that sends frames
 * and takes talk-back audio. setUp sets up mounted storage with free space and a media store,
 * starts a camera, signs in its owner and points album at that account's folder. Each test opens
 * ControlActivity through openPlaying and waits until it plays; every controller is stored in
 * opened so tearDown can destroy it, clear the microphone source and stop the camera. Results are
 * checked through the files in album, the media store paths, decoded pixels, and the MP4's tracks.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.photoView.ImageCache;
import com.solrinor.stub.camera.CameraServer;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Talk-back, screenshots, recordings and the exit cover in the live view, against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveCaptureTest {
	/**
	 * RGB value the logo pixels are compared with through LiveVideoTest.near.
	 */
	static final int LOGO = 0x42CD6B;
	CloudServer cloud;
	CameraServer camera;
	/**
	 * Every activity opened by open(), so tearDown can destroy all of them, not only the last.
	 */
	List<ActivityController<ControlActivity>> opened = new ArrayList<ActivityController<ControlActivity>>();
	String uid;
	String sid;
	/**
	 * The signed-in account's folder under AppConfig.prefix; with a new uid it starts empty.
	 */
	File album;

	@Before
	public void setUp() throws Exception {
		// host: mounted storage with room, a media store
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric's StatFs blocks are 4096 bytes, so 100000 free blocks are about 409 MB, well
		// past the 50 MB the recording test needs.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
		MediaStandIn.register();
		cloud = StandIns.cloud();
		uid = "cap" + System.nanoTime();
		sid = "cam" + System.nanoTime();
		cloud.addAccount(uid, "pw1");
		// The camera registers itself with the cloud under sid before the owner binds to it.
		camera = CameraServer.start(cloud, sid);
		LiveVideoTest.signInOwner(cloud, uid, sid);
		album = new File(AppConfig.prefix + uid);
		// Reset so a test can see the flag set by a screenshot or recording.
		PhotoWallAallsActivity.needsRefresh = false;
	}

	@After
	public void tearDown() {
		for (ActivityController<ControlActivity> c : opened) {
			// Pause, stop and destroy in order, as the platform would, so each activity shuts down
			// its streams.
			c.pause().stop().destroy();
		}
		// The microphone source is static in Robolectric; clearing it keeps it out of the next
		// test.
		ShadowAudioRecord.clearSource();
		camera.stop();
	}

	@Test
	public void holdingTheMicSendsItsSoundToTheCamera() throws Exception {
		// host: the phone's microphone delivers 50 ms of sound (bytes 0x21) at a time
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				SystemClock.sleep(50);
				Arrays.fill(data, offset, offset + size, (byte) 0x21);
				return size;
			}
		});
		ControlActivity activity = openPlaying();
		View mic = activity.findViewById(R.id.pushTalkMicImg_V);
		// Pressing the mic starts talk-back; it runs only while the finger is down.
		mic.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
		assertTrue(showsHint(activity, R.string.media_live_can_speak));
		// Four packets at least, so the check below covers a stream and not a single read.
		assertTrue(StandIns.waitFor(() -> camera.talkPackets() >= 4, 5000));
		byte[] heard = camera.talkAudio();
		// The camera receives whole 800-byte packets only.
		assertEquals(0, heard.length % 800);
		byte[] expected = new byte[heard.length];
		Arrays.fill(expected, (byte) 0x21);
		// Every byte the camera heard is 0x21, the same as the microphone gave.
		assertArrayEquals(expected, heard);

		mic.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
		assertTrue(showsHint(activity, R.string.media_live_close_mic));
		// A 200 ms pause lets packets already in flight arrive before the count is taken.
		StandIns.waitFor(() -> false, 200);
		int packets = camera.talkPackets();
		StandIns.waitFor(() -> false, 400);
		// No packet arrives in the next 400 ms, so releasing the mic stopped the sending.
		assertEquals(packets, camera.talkPackets());
	}

	@Test
	public void aScreenshotGoesIntoTheAlbumWithTheLogo() throws Exception {
		ControlActivity activity = openPlaying();
		activity.findViewById(R.id.screenshotImg_V).performClick();
		// Saving a screenshot tells the photo wall to reload.
		assertTrue(PhotoWallAallsActivity.needsRefresh);
		assertTrue(showsHint(activity, R.string.media_live_screenshot_succeed));
		// The button is enabled again once the save is done.
		assertTrue(activity.findViewById(R.id.screenshotImg_V).isEnabled());

		File[] files = album.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".jpg"));
		// Exactly one file, and it is the one path registered in the media store's images.
		assertEquals(Arrays.asList(files[0].getPath()), MediaStandIn.paths("images"));
		Bitmap shot = decode(files[0].getPath());
		assertEquals(CameraServer.WIDTH, shot.getWidth());
		// At x 20, y 60 the shot shows the first colour bar, so it is the camera's picture.
		assertTrue(LiveVideoTest.near(CameraServer.BARS[0], shot.getPixel(20, 60)));
		// the logo in the bottom right corner, over the dark last bar
		assertTrue(LiveVideoTest.near(LOGO, shot.getPixel(shot.getWidth() - 22, shot.getHeight() - 22)));
		// The same column higher up shows the last bar, so the logo colour comes from the overlay
		// and not from the frame.
		assertTrue(LiveVideoTest.near(CameraServer.BARS[7], shot.getPixel(shot.getWidth() - 22, 60)));
	}

	@Test
	public void aRecordingBlinksItsTimerAndIsSavedAsAPlayableMp4() throws Exception {
		ControlActivity activity = openPlaying();
		View record = activity.findViewById(R.id.recordView_rt_img_V);
		record.performClick();
		// The click starts recording right away and shows the timer popup.
		assertTrue(activity.isRecordingActive);
		assertTrue(activity.recordTimePopup.isShowing());
		View dot = activity.recordTimeView.findViewById(R.id.record_img);
		assertTrue(StandIns.waitFor(() -> "00:00:01".equals(activity.recordTimeText.getText().toString()), 5000));
		int first = dot.getVisibility();
		assertTrue(StandIns.waitFor(() -> "00:00:02".equals(activity.recordTimeText.getText().toString()), 2000));
		// The dot's visibility differs between the 1 s and 2 s ticks, so it blinks once a second.
		assertNotEquals(first, dot.getVisibility());
		assertTrue(StandIns.waitFor(() -> "00:00:03".equals(activity.recordTimeText.getText().toString()), 2000));

		record.performClick();
		assertFalse(activity.isRecordingActive);
		assertFalse(activity.recordTimePopup.isShowing());
		assertTrue(showsHint(activity, R.string.video_record_saved));
		// A saved recording also asks the photo wall to reload.
		assertTrue(PhotoWallAallsActivity.needsRefresh);

		File[] files = album.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".mp4"));
		assertEquals(Arrays.asList(files[0].getPath()), MediaStandIn.paths("video"));
		// the file plays: H.264 at the camera's 10 frames a second from a key frame, with its sound
		MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(files[0]));
		DemuxerTrack video = mp4.getVideoTrack();
		// Three seconds at 10 frames a second should give about 30 frames; 20 is the lower bound
		// checked.
		assertTrue(video.getMeta().getTotalFrames() >= 20);
		double seconds = video.getMeta().getTotalDuration();
		// Duration must equal frames / FPS within 0.01 s, e.g. 20 frames at 10 fps is 2.0 s, so
		// frames are not dropped or stretched.
		assertEquals(video.getMeta().getTotalFrames() / (double) CameraServer.FPS, seconds, 0.01);
		DemuxerTrack sound = mp4.getAudioTracks().get(0);
		assertEquals(8000, sound.getMeta().getAudioCodecMeta().getSampleRate());
		// The 8000 Hz sound track lasts as long as the video to within 0.5 s.
		assertEquals(seconds, sound.getMeta().getTotalDuration(), 0.5);
		// Frame 0 decodes on its own, so the file starts on a key frame.
		Picture picture = FrameGrab.getFrameFromFile(files[0], 0);
		assertEquals(CameraServer.WIDTH, picture.getWidth());
		// Under the first bar luma is above 200, at x 300 it is below 60.
		assertTrue(luma(picture, 20, 60) > 200);
		assertTrue(luma(picture, 300, 60) < 60);
	}

	@Test
	public void stoppingBeforeAnyFrameWasWrittenFails() throws Exception {
		ControlActivity activity = openPlaying();
		View record = activity.findViewById(R.id.recordView_rt_img_V);
		record.performClick();
		// Stopping right after starting gives no frame to write, so the save fails.
		record.performClick();
		assertTrue(showsHint(activity, R.string.video_record_failed));
		// Waits 300 ms so a late file write would show in the checks below.
		StandIns.waitFor(() -> false, 300);
		assertEquals(0, album.listFiles().length);
		assertTrue(MediaStandIn.paths("video").isEmpty());
	}

	@Test
	public void withLessThan50MbFreeNothingIsRecorded() throws Exception {
		// 10000 free blocks of 4096 bytes are about 41 MB, under the 50 MB a recording needs.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 10000, 10000);
		ControlActivity activity = openPlaying();
		activity.findViewById(R.id.recordView_rt_img_V).performClick();
		// The low-space hint appears and recording never starts, so no timer popup shows.
		assertTrue(showsHint(activity, R.string.video_record_memory_low));
		assertFalse(activity.isRecordingActive);
		assertFalse(activity.recordTimePopup.isShowing());
	}

	@Test
	public void leavingKeepsTheLastFrameAsTheCamerasCover() throws Exception {
		ControlActivity activity = openPlaying();
		// Leaving the live view stores the last frame as the camera's cover.
		activity.onBackPressed();
		String cover = AppConfig.imagePath + sid + ".jpg";
		// The cover is in the image cache at once, while the file is written later, so the file is
		// polled for.
		assertNotNull(ImageCache.getInstance().get(cover));
		assertTrue(StandIns.waitFor(() -> decode(cover) != null, 5000));
		Bitmap saved = decode(cover);
		// The cover is a full-width camera frame with the first bar at the left.
		assertEquals(CameraServer.WIDTH, saved.getWidth());
		assertTrue(LiveVideoTest.near(CameraServer.BARS[0], saved.getPixel(20, 60)));

		// the next live view shows it while it connects (BitmapFactory.decodeFile under NATIVE
		// graphics needs surefire's --add-opens java.base/java.io=ALL-UNNAMED on JDK 17)
		ControlActivity next = open();
		// The next live view shows the cover in coverImage while it connects.
		Bitmap shown = ((BitmapDrawable) next.coverImage.getDrawable()).getBitmap();
		assertEquals(CameraServer.WIDTH, shown.getWidth());
		assertTrue(LiveVideoTest.near(CameraServer.BARS[0], shown.getPixel(20, 60)));
	}

	static boolean showsHint(ControlActivity activity, int text) throws Exception {
		// Polls up to 5 s, since hints appear after the event that causes them.
		return StandIns.waitFor(() -> activity.getString(text).equals(LiveVideoTest.hint(activity)), 5000);
	}

	/** The picture in a file, read as the test's own bytes. */
	static Bitmap decode(String path) throws Exception {
		// Null when the file is missing, so a waitFor can keep polling until it is written.
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		// Reading the bytes itself and decoding them from memory keeps BitmapFactory.decodeFile
		// out of these checks.
		byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	static int luma(Picture picture, int x, int y) {
		// Reads plane 0 at row y and column x; adding 128 brings jcodec's signed 8-bit samples
		// back into 0..255.
		return picture.getPlaneData(0)[y * picture.getPlaneWidth(0) + x] + 128;
	}

	static MotionEvent touch(int action) {
		long t = SystemClock.uptimeMillis();
		// A one-finger event at (20, 20), with down time and event time both set to now.
		return MotionEvent.obtain(t, t, action, 20, 20, 0);
	}

	ControlActivity openPlaying() throws Exception {
		ControlActivity activity = open();
		// isRecording turns true once frames play; connecting can take up to 20 s.
		assertTrue(StandIns.waitFor(() -> activity.isRecording, 20000));
		return activity;
	}

	/**
	 * Opens ControlActivity unlocked, with a public status of 0 and type t1, for the signed-in
	 * owner.
	 */
	ControlActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLogin", true);
		bundle.putBoolean("isPublicAccount", false);
		bundle.putString("lock", "0");
		bundle.putString("publicStatus", "0");
		bundle.putString("type", "t1");
		intent.putExtras(bundle);
		ActivityController<ControlActivity> controller = Robolectric.buildActivity(ControlActivity.class, intent).setup();
		// Kept for tearDown; destroying it also stops its streams.
		opened.add(controller);
		return controller.get();
	}
}
