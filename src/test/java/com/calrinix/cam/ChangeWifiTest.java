package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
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
import java.util.Collections;

/** Changing a camera's Wi-Fi from the sound-wave tools: the sound page and the QR page. */
@RunWith(RobolectricTestRunner.class)
public class ChangeWifiTest {
	private CloudServer cloud;
	private CameraJoin camera;

	@Before
	public void setUp() throws Exception {
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		StandIns.mediaPrompts();
		AppConfig.linkHost = AddCameraTest.LINK_HOST;
		UserInfoBean.getInstance().setPhoneNumber("13800000005");
	}

	@After
	public void tearDown() {
		if (camera != null) {
			camera.stop();
		}
	}

	/** What a camera lens reads off the QR image. */
	static String scan(ImageView image) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] >>> 24 == 0) pixels[i] = 0xffffffff;  // a clear pixel shows the white screen behind it
		}
		// the app's own whole QR bitmap, read as a pure barcode (the photo search misses some codes)
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	@Test
	public void changesCameraWifiBySoundAndByQr() throws Exception {
		camera = new CameraJoin(cloud, "cam" + System.nanoTime(), "q2").start();
		AddCameraTest.wifi("HomeNet");
		// The settings tab's sound-wave row opens the tools.
		MainTabActivity tabs = AddCameraTest.tabHost().get();
		tabs.settingsRadio.performClick();
		AboutActivity about = (AboutActivity) tabs.getLocalActivityManager().getActivity("E_TAB");
		about.findViewById(R.id.vocieSettings_ll).performClick();
		SoundWaveToolsActivity tools = AddCameraTest.next(about, SoundWaveToolsActivity.class);
		tools.findViewById(R.id.changWifi_ll).performClick();
		ChangWifiActivity change = AddCameraTest.next(tools, ChangWifiActivity.class);
		assertEquals("HomeNet", ((TextView) change.findViewById(R.id.addDevice_netname_edit)).getText().toString());

		// An empty password is refused with a tip.
		AddCameraTest.type(change, R.id.addDevice_netname_edit, "NewNet");
		change.findViewById(R.id.btn_initDevVoice).performClick();
		assertEquals(change.getString(R.string.add_device_input_pass),
				((TextView) change.findViewById(R.id.addDeviceTip_tv)).getText().toString());

		AddCameraTest.type(change, R.id.addDevice_password_edit, "newpass1");
		change.findViewById(R.id.btn_initDevVoice).performClick();
		WifiQRCodeActivity send = AddCameraTest.next(change, WifiQRCodeActivity.class);
		send.findViewById(R.id.imagV_play).performClick();
		assertTrue(StandIns.waitFor(() -> "NewNet".equals(camera.wifiName()), 20000));
		assertEquals("newpass1", camera.wifiPassword());
		assertTrue(StandIns.waitFor(() -> !send.playing, 10000));

		// The QR page shows the same network for a camera that reads it through its lens.
		send.findViewById(R.id.switch_qr).performClick();
		assertEquals(1, send.flipper.getDisplayedChild());
		ImageView qr = (ImageView) send.flipper.getChildAt(1).findViewById(R.id.bindDevice_qr_image);
		CameraJoin lens = new CameraJoin(cloud, "cam" + System.nanoTime(), "q2");
		lens.readQr(scan(qr));
		assertEquals("NewNet", lens.wifiName());
		assertEquals("newpass1", lens.wifiPassword());

		// The device picture leads back to the sound page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		send.bindImageView.performClick();
		assertEquals(0, send.flipper.getDisplayedChild());
	}
}
