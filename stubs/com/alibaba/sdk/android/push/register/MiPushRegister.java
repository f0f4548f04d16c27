package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Aliyun push SDK's MiPush channel, which can't be had here: it only logs.
 */
public class MiPushRegister {
	public static void register(Context context, String appId, String appKey) {
		Log.d("MiPushRegister", "register " + appId);
	}
}
