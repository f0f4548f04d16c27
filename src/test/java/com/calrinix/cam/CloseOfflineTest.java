/*
 * Walks a camera out of offline mode by sound wave. A CameraJoin on the test cloud acts as the
 * camera, and WorkModeActivity starts SoundWaveActivity. Robolectric starts no activity and
 * returns no result on its own, so the test carries each started intent and result between the
 * screens itself. setUp resets the shared user bean, the cloud and the link host before each test,
 * and tearDown stops any camera the test started.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.camera.CameraJoin;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Closing a camera's offline mode by sound wave, from the work-mode screen and the tools. */
@RunWith(RobolectricTestRunner.class)
public class CloseOfflineTest {
	private CloudServer cloud;
	private CameraJoin camera;

	@Before
	public void setUp() throws Exception {
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		StandIns.mediaPrompts();
		AppConfig.linkHost = AddCameraTest.LINK_HOST;
	}

	@After
	public void tearDown() {
		// camera stays null when a test fails before starting one, so the stop is skipped.
		if (camera != null) {
			camera.stop();
		}
	}

	@Test
	public void closesOfflineModeAndTellsWorkMode() throws Exception {
		// The nanoTime suffix gives every run a new sid on the cloud.
		String sid = "cam" + System.nanoTime();
		camera = new CameraJoin(cloud, sid, "q2").start();
		Intent start = new Intent().putExtra("sid", sid).putExtra("type", "q2").putExtra("status", "1")
				.putExtra("definition", "2");
		WorkModeActivity mode = Robolectric.buildActivity(WorkModeActivity.class, start).setup().get();
		mode.findViewById(R.id.networingMode).performClick();
		// The next activity is only recorded, so SoundWaveActivity is built from that recorded
		// intent; the same intent later matches the returned result to this request.
		Intent request = shadowOf(mode).getNextStartedActivity();
		SoundWaveActivity wave = Robolectric.buildActivity(SoundWaveActivity.class, request).setup().get();
		// The sound starts by itself after 6 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(wave.playing);
		// Both outcomes come some time after the sound starts, so each is polled for up to 10 s.
		assertTrue(StandIns.waitFor(() -> camera.offlineClosed(), 10000));
		assertTrue(StandIns.waitFor(() -> wave.replayTv.getVisibility() == View.VISIBLE, 10000));

		wave.findViewById(R.id.back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(wave).getResultCode());
		// The wave screen's result is handed to the work-mode screen by hand, and the work-mode
		// screen then finishes with its own CloseOffline result.
		shadowOf(mode).receiveResult(request, Activity.RESULT_OK, shadowOf(wave).getResultIntent());
		assertTrue(mode.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(mode).getResultCode());
		assertEquals("CloseOffline", shadowOf(mode).getResultIntent().getStringExtra("CloseOffline"));

		// The tools screen opens the same page.
		SoundWaveToolsActivity tools = Robolectric.buildActivity(SoundWaveToolsActivity.class).setup().get();
		tools.findViewById(R.id.closeOffLine_ll).performClick();
		AddCameraTest.next(tools, SoundWaveActivity.class);
	}
}
