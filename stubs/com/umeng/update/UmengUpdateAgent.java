package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Umeng update SDK, whose update server can't be had here. There is no newer
 * build to offer, so every check answers "no update" (status 1) to the listener, on the main
 * thread as the SDK does.
 */
public class UmengUpdateAgent {
	private static final int NO_UPDATE = 1;
	private static UmengUpdateListener listener;
	private static boolean autoPopup = true;

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		check();
	}

	public static void forceUpdate(Context context) {
		check();
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		Log.d("UmengUpdateAgent", "no update dialog: no newer build (auto popup " + autoPopup + ")");
	}

	private static void check() {
		final UmengUpdateListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onUpdateReturned(NO_UPDATE, new UpdateResponse());
			}
		});
	}
}
