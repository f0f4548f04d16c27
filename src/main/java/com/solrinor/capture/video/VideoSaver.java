package com.solrinor.capture.video;

import android.content.Context;

/**
 * Closes the recording VideoRecorder is writing and keeps it (or, with discard set, drops it).
 */
public class VideoSaver {

	public static void saveMp4(Context context, boolean discard) {
		VideoRecorder.cancel(context, discard);
	}
}
