package com.solrinor.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.calrinix.cam.MipcaActivityCapture;
import com.calrinix.cam.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solrinor.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the QR scan for MipcaActivityCapture on its thread: asks the camera for preview frames,
 * has DecodeThread read them, and hands the first code found to handleDecode. Scanning then
 * pauses until restartPreviewAndDecode (resumeScanning) is called.
 */
public final class CaptureActivityHandler extends Handler {

	private final MipcaActivityCapture activity;
	private final DecodeThread decodeThread;
	private boolean scanning;

	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			if (scanning) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
			break;
		case R.id.restart_preview:
			restartPreviewAndDecode();
			break;
		case R.id.decode_succeeded:
			scanning = false;
			activity.handleDecode((Result) message.obj, null);
			break;
		case R.id.decode_failed:
			// Nothing readable in that frame: try the next one.
			if (scanning) {
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}
			break;
		}
	}

	public void quitSynchronously() {
		scanning = false;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
			// the decode thread ends on its own
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
		removeMessages(R.id.auto_focus);
	}

	public void restartPreviewAndDecode() {
		if (!scanning) {
			scanning = true;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}

	public void resumeScanning() {
		restartPreviewAndDecode();
	}
}
