package com.solrinor.capture.video;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Closes the recording VideoRecorder is writing and keeps it (or, with discard set, drops it): the
 * finished MP4 goes into the media store, where the photo wall finds it.
 */
public class VideoSaver {

	public static void saveMp4(Context context, boolean discard) {
		if (discard) {
			VideoRecorder.cancel(context, true);
			return;
		}
		File file = VideoRecorder.finish();
		if (file == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.TITLE, file.getName());
		values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Video.Media.DATA, file.getPath());
		try {
			context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
