package com.calrinix.cam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;

import java.util.concurrent.Callable;

/**
 * Start and test support: starts the cloud stand-in and points every server address the app
 * has at it, and lets the main looper run while the app's own threads work.
 */
public final class StandIns {
	private StandIns() {
	}

	/** The running cloud stand-in, with the app's addresses pointed at it. */
	public static CloudServer cloud() throws Exception {
		CloudServer cloud = CloudServer.start();
		AppConfig.serverUrl = cloud.url();
		AppConfig.serverIp = cloud.url();
		AppConfig.imageBaseUrl = cloud.url();
		AppConfig.publicIpUrl = cloud.url() + "ip.txt";
		UserInfoBean.getInstance().setKey("");
		return cloud;
	}

	/** Lets MediaPlayer.create find the app's R.raw prompts, as a phone would (100 ms each). */
	public static void mediaPrompts() {
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
				source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Runs the main looper (its due and delayed messages) until the condition holds; false after the time. */
	public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		return condition.call();
	}
}
