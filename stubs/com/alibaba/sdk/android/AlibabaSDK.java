package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Stand-in for the Aliyun SDK entry point, which can't be had here. Initialisation succeeds on the
 * main thread, as the SDK reports it; the only service it hands out is the push stand-in.
 */
public class AlibabaSDK {
	private static final CloudPushService PUSH = new CloudPushService();

	public static void asyncInit(Context context, final InitResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> type) {
		return type == CloudPushService.class ? (T) PUSH : null;
	}
}
