/*
 * Fills InstructionsActivity.bitmapCache with a scaled-down bitmap for each path in imagePaths.
 * InstructionsLoadTask runs it right after collecting the paths, and paths already cached are
 * skipped.
 */
package com.calrinix.cam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 截图浏览 缩略图: decodes each image not yet cached at about gallery-thumbnail size.
 */
class InstructionsThumbnailTask implements Runnable {
	final InstructionsActivity activity;

	InstructionsThumbnailTask(InstructionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < activity.imagePaths.size(); i++) {
			String path = activity.imagePaths.get(i);
			if (InstructionsActivity.bitmapCache.containsKey(path)) {
				continue;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode only reads the image size into opts, so inSampleSize can be chosen
			// before any pixels are loaded.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inSampleSize = InstructionsActivity.computeRoundedSampleSize(opts, -1, 263 * 206);
			opts.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(path, opts);
			// A file that cannot be decoded is not cached, so it is tried again on the next run.
			if (bmp != null) {
				InstructionsActivity.bitmapCache.put(path, bmp);
			}
		}
	}
}
