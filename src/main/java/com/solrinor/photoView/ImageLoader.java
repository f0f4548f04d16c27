package com.solrinor.photoView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.solrinor.photoView.loader.ImageCallback;
import com.solrinor.util.AppConfig;
import com.solrinor.util.PasswordEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Device thumbnails. A thumbnail is kept in memory (ImageCache, where the live view also leaves
 * its last frame) and on disk as AppConfig.imagePath + sid + ".jpg"; the address "img/x.jpg?md5=abc" names the MD5 of the current picture, and a kept file
 * with another MD5 (or an address without one) is fetched again over HTTP.
 */
public class ImageLoader {

	private static ImageLoader instance;

	/** path -> MD5 named by the address the kept bitmap was loaded for */
	private final Map<String, String> md5s = new HashMap<String, String>();
	private final Set<String> loading = new HashSet<String>();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Returns the kept bitmap of sid (null if none). Unless it is current for url, the picture is
	 * loaded on a worker thread and callback gets it on the UI thread.
	 */
	public synchronized Bitmap loadBitmap(String sid, String url, ImageCallback callback) {
		String path = AppConfig.imagePath + sid + ".jpg";
		String md5 = expectedMd5(url);
		Bitmap bitmap = ImageCache.getInstance().get(path);
		if (bitmap != null && (md5.equals("") || md5.equals(md5s.get(path)))) {
			return bitmap;
		}
		if (loading.add(path)) {
			executor.execute(new LoadTask(path, url, md5, callback));
		}
		return bitmap;
	}

	private static String expectedMd5(String url) {
		String[] parts = url.split("\\?");
		return parts.length == 2 ? parts[1].replace("md5=", "") : "";
	}

	/** The kept file when its MD5 is the expected one, else the download (kept for next time). */
	Bitmap fetch(String path, String url, String md5) {
		File file = new File(path);
		try {
			if (!md5.equals("") && md5.equals(PasswordEncoder.md5(file))) {
				Bitmap kept = BitmapFactory.decodeFile(path);
				if (kept != null) {
					return kept;
				}
			}
			URLConnection con = new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			InputStream in = con.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				data.write(buf, 0, n);
			}
			in.close();
			byte[] bytes = data.toByteArray();
			try {
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				out.write(bytes);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			return file.isFile() ? BitmapFactory.decodeFile(path) : null;
		}
	}

	class LoadTask implements Runnable {
		private final String path;
		private final String url;
		private final String md5;
		private final ImageCallback callback;

		LoadTask(String path, String url, String md5, ImageCallback callback) {
			this.path = path;
			this.url = url;
			this.md5 = md5;
			this.callback = callback;
		}

		@Override
		public void run() {
			Bitmap bitmap = fetch(path, url, md5);
			synchronized (ImageLoader.this) {
				loading.remove(path);
				if (bitmap != null) {
					ImageCache.getInstance().put(path, bitmap);
					md5s.put(path, md5);
				}
			}
			mainHandler.post(new Delivery(callback, bitmap, path));
		}
	}

	/** Hands a loaded picture to its callback on the UI thread. */
	static class Delivery implements Runnable {
		private final ImageCallback callback;
		private final Bitmap bitmap;
		private final String path;

		Delivery(ImageCallback callback, Bitmap bitmap, String path) {
			this.callback = callback;
			this.bitmap = bitmap;
			this.path = path;
		}

		@Override
		public void run() {
			callback.imageLoaded(bitmap, path);
		}
	}
}
