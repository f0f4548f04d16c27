package com.alibaba.sdk.android.push.notification;

/**
 * Stand-in for the Aliyun push SDK's message: the text the server pushed.
 */
public class CPushMessage {
	private final String content;

	public CPushMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
