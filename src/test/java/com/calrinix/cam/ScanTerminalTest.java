package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Adding a gateway's terminal by holding its QR code to the phone's camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanTerminalTest {
	private CloudServer cloud;
	private String sid;

	@Before
	public void setUp() throws Exception {
		// A new singleton keeps state from earlier tests out of this one.
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		StandIns.mediaPrompts();
		ShadowToast.reset();
		sid = StandIns.signedInWithGateway(cloud, "scan" + System.nanoTime());
	}

	/** A preview frame (NV21) of the camera showing a QR code of the text. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height, side = Math.min(w, h);
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 is a full luma plane followed by a half-size chroma plane, hence w*h*3/2 bytes; for
		// example, 640 by 480 gives 460800. Only the luma is drawn: all white (0xff), with dark
		// modules set to 0.
		byte[] data = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(data, (byte) 0xff);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (qr.get(x, y)) {
					// y*w+x addresses pixel x of row y in the luma plane, so the code sits in the
					// top-left side-by-side square.
					data[y * w + x] = 0;
				}
			}
		}
		return data;
	}

	private static Camera camera() throws Exception {
		// The camera that the capture code opened is read from CameraManager's private field, so
		// the test can drive its preview callback.
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(CameraManager.get());
	}

	@Test
	public void addsTerminalFromItsQrCode() throws Exception {
		MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class,
				new Intent().putExtra("sid", sid)).setup().get();
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		// Calls surfaceCreated on each registered callback by hand, which lets the capture code
		// open the camera that camera() then reads.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = camera();

		// A code that is not a terminal's: a hint, and the scan goes on.
		shadowOf(camera).invokePreviewCallback(frame(camera, "hello"));
		assertTrue(AddCameraTest.toast(R.string.add_terminal_qr_error));

		shadowOf(camera).invokePreviewCallback(frame(camera, "code:001&sn:T0001"));
		assertTrue(StandIns.waitFor(() -> scan.isFinishing(), 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		assertEquals("OK", shadowOf(scan).getResultIntent().getStringExtra("add"));
		assertEquals(scan.getString(R.string.terminal_mc), cloud.terminalName(sid, "T0001"));
		scan.onPause();
	}
}
