package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Stand-in for the Aliyun push SDK's receiver. A push arrives as a broadcast with the action
 * RECEIVE and the pushed text in the extra "content"; it is handed to onMessage.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
	public static final String RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

	@Override
	public void onReceive(Context context, Intent intent) {
		String content = intent.getStringExtra("content");
		if (RECEIVE.equals(intent.getAction()) && content != null) {
			onMessage(context, new CPushMessage(content));
		}
	}

	/** The app's receiver overrides these; the stand-in delivers every push as a message. */
	protected void onMessage(Context context, CPushMessage message) {
	}

	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
	}

	protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
	}
}
