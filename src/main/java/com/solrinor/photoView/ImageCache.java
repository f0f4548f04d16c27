package com.solrinor.photoView;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Pictures already in memory, by file path, so a picture just taken is found before its file is
 * written. Holds at most an eighth of the app's memory.
 */
public class ImageCache {
	private static ImageCache instance;

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public void put(String path, Bitmap bitmap) {
		if (path != null && bitmap != null) {
			cache.put(path, bitmap);
		}
	}

	public Bitmap get(String path) {
		return cache.get(path);
	}
}
