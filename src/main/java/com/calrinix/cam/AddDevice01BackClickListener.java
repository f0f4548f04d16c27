/*
 * Finishes the first add-camera step activity when its back view is clicked, without setting any
 * result.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 添加摄像机步骤01 后退事件
 * */
class AddDevice01BackClickListener implements View.OnClickListener {
	final AddDeviceActivity01 activity;

	AddDevice01BackClickListener(AddDeviceActivity01 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
