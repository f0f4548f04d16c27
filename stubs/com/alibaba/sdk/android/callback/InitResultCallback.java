package com.alibaba.sdk.android.callback;

/**
 * Stand-in for the Aliyun SDK's init callback.
 */
public interface InitResultCallback {
	void onSuccess();

	void onFailure(int errorCode, String errorMessage);
}
