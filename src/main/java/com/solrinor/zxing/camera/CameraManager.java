package com.solrinor.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The QR scanner's camera: opens the back camera on the preview surface, and hands single preview
 * frames (obj = the NV21 bytes, arg1/arg2 = width/height) and auto-focus turns to a handler.
 */
public final class CameraManager {

	private static final long FOCUS_INTERVAL = 1500L;
	private static CameraManager cameraManager;

	private Camera camera;
	private boolean previewing;

	private CameraManager() {
	}

	public static synchronized void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back camera");
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what. */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new FrameCallback(handler, what));
		}
	}

	/** Focuses once; the handler gets what a moment after, to focus again. */
	public synchronized void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			try {
				camera.autoFocus(new FocusCallback(handler, what));
			} catch (RuntimeException e) {
				// Cameras without auto focus throw here; they scan at fixed focus.
			}
		}
	}

	static class FrameCallback implements Camera.PreviewCallback {
		final Handler handler;
		final int what;

		FrameCallback(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
		}
	}

	static class FocusCallback implements Camera.AutoFocusCallback {
		final Handler handler;
		final int what;

		FocusCallback(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			handler.sendEmptyMessageDelayed(what, FOCUS_INTERVAL);
		}
	}
}
