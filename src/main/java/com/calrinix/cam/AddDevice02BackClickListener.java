/*
 * Finishes the second add-device step activity when its back view is clicked, without setting any
 * result.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 添加设备步骤2 后退事件
 * */
class AddDevice02BackClickListener implements View.OnClickListener {
	final AddDeviceActivity02 activity;

	AddDevice02BackClickListener(AddDeviceActivity02 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
