package com.solrinor.capture.video;

import android.content.Context;

import com.solrinor.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the live stream. The phone's native MP4 recorder can't be had; this one keeps the H.264
 * stream as it comes (SPS, PPS, then the frames, Annex B) in dir/name.h264.
 */
public class VideoRecorder {
	private static final String TAG = VideoRecorder.class.getSimpleName();
	private static final byte[] START_CODE = {0, 0, 0, 1};
	static FileOutputStream out;
	static File file;
	static int frames;

	public static String createFileName() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	public static synchronized void start(String dir, String name, int fps, int width, int height, byte[] sps,
			byte[] pps, int spsLen, int ppsLen) {
		try {
			new File(dir).mkdirs();
			file = new File(dir, name + ".h264");
			out = new FileOutputStream(file);
			frames = 0;
			write(sps, spsLen);
			write(pps, ppsLen);
			Logger.debug(TAG, "record " + file + " " + width + "x" + height + "@" + fps);
		} catch (IOException e) {
			e.printStackTrace();
			out = null;
		}
	}

	private static void write(byte[] nal, int len) throws IOException {
		out.write(START_CODE);
		out.write(nal, 0, len);
	}

	/**
	 * One whole frame as it came (its NAL units with their start codes).
	 */
	public static synchronized void writeVideo(byte[] data, int len, int keyFlag) {
		if (out == null) {
			return;
		}
		try {
			out.write(data, 0, len);
			frames++;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sound is not kept in this recording.
	 */
	public static void writeAudio(byte[] data, int len) {
	}

	/**
	 * Ends the recording and, when delete is set, removes what was written.
	 */
	public static synchronized void cancel(Context context, boolean delete) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			out = null;
		}
		if (delete && file != null) {
			file.delete();
		}
	}
}
