package com.alibaba.sdk.android.push;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Aliyun push service, whose push channel can't be had here. Registration
 * succeeds and gives this install a device id; messages reach the app as broadcasts to its
 * MessageReceiver (see MessageReceiver).
 */
public class CloudPushService {
	private String deviceId = "";

	public void register(Context context, CommonCallback callback) {
		if (deviceId.length() == 0) {
			deviceId = UUID.randomUUID().toString().replace("-", "");
		}
		callback.onSuccess();
	}

	public void setLogLevel(int level) {
		Log.d("CloudPushService", "log level " + level);
	}

	public String getDeviceId() {
		return deviceId;
	}
}
