package com.solrinor.photoView.loader;

import android.graphics.Bitmap;

/**
 * Told on the UI thread when ImageLoader has an image: the bitmap (null when it could not be had)
 * and the local path it is kept under, which is the tag the waiting ImageView carries.
 */
public interface ImageCallback {
	void imageLoaded(Bitmap bitmap, String path);
}
