/*
 * Back control of the device type list: a tap finishes the activity with no result set.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 选择设备类型 后退事件
 * */
class SelectDeviceBackClickListener implements View.OnClickListener {
	final SelectDeviceActivity activity;

	SelectDeviceBackClickListener(SelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
