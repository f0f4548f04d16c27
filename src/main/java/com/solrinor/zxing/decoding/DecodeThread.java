/*
 * Decodes barcodes from camera preview frames on a dedicated looper thread. The constructor builds
 * the ZXing hints once. run() installs a Looper and a DecodeHandler, then releases a latch, so
 * getHandler callers block until the handler exists. Each decode message carries the frame bytes
 * with width in arg1 and height in arg2. decode() reads the luminance plane and posts
 * decode_succeeded with the Result, or decode_failed, to the activity's handler. Candidate points
 * found mid-decode go to the activity's viewfinder through PointCallback, on this thread rather
 * than the UI thread.
 */
package com.solrinor.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrinix.cam.MipcaActivityCapture;
import com.calrinix.cam.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Reads codes from preview frames off the UI thread. A decode message (obj = NV21 bytes,
 * arg1/arg2 = size) answers the activity's handler with decode_succeeded (obj = the Result) or
 * decode_failed; quit ends the thread. QR codes only unless other formats are asked for.
 */
final class DecodeThread extends Thread {

	private final MipcaActivityCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Counts from one to zero exactly once, in run() after handler is assigned; getHandler waits
	 * on it.
	 */
	private final CountDownLatch ready = new CountDownLatch(1);
	/**
	 * Written on the decode thread and read by other threads; the latch's countDown/await pairing
	 * makes the assignment visible to them.
	 */
	private Handler handler;

	DecodeThread(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super("qr-decode");
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS,
				decodeFormats == null || decodeFormats.isEmpty() ? java.util.EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// ZXing calls this during decoding, on this thread, for each possible point it finds.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new PointCallback(activity));
		reader.setHints(hints);
	}

	Handler getHandler() {
		try {
			ready.await();
		} catch (InterruptedException e) {
			// The interrupt flag is restored, and the handler returned may then still be null.
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(this);
		ready.countDown();
		Looper.loop();
	}

	void decode(byte[] data, int width, int height) {
		Result result = null;
		// The frame must hold at least a full luminance plane of width*height bytes; a 640x480
		// frame needs 307200. Null or shorter data skips decoding and is reported as a failure.
		if (data != null && data.length >= width * height) {
			// Crop offset 0,0 at full size searches the whole frame; the final false means no
			// horizontal mirroring.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			try {
				// decodeWithState reuses the hints set in the constructor instead of taking them
				// on each call.
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				// Runs after both success and failure, clearing reader state before the next
				// frame.
				reader.reset();
			}
		}
		// With no activity handler, the outcome is dropped and nothing is posted.
		Handler target = activity.getHandler();
		if (target != null) {
			if (result != null) {
				Message.obtain(target, R.id.decode_succeeded, result).sendToTarget();
			} else {
				Message.obtain(target, R.id.decode_failed).sendToTarget();
			}
		}
	}

	static class DecodeHandler extends Handler {
		final DecodeThread thread;

		DecodeHandler(DecodeThread thread) {
			this.thread = thread;
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what == R.id.decode) {
				thread.decode((byte[]) message.obj, message.arg1, message.arg2);
			} else if (message.what == R.id.quit) {
				// Quitting makes Looper.loop() in run() return, so the thread ends; later messages
				// are not handled.
				Looper.myLooper().quit();
			}
		}
	}

	static class PointCallback implements ResultPointCallback {
		final MipcaActivityCapture activity;

		PointCallback(MipcaActivityCapture activity) {
			this.activity = activity;
		}

		@Override
		public void foundPossibleResultPoint(ResultPoint point) {
			// Called on the decode thread, so the viewfinder receives points from outside the UI
			// thread.
			activity.getViewfinderView().addPossibleResultPoint(point);
		}
	}
}
