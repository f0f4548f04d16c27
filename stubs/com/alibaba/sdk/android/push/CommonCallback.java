package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Aliyun push SDK's result callback.
 */
public interface CommonCallback {
	void onSuccess();

	void onFailed(String errorCode, String errorMessage);
}
