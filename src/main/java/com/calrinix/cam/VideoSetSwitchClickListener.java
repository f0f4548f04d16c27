/*
 * Toggles device local storage. When storeStatus is "1" it requests "off", otherwise "on", showing
 * the loading dialog first. When turning on, the quality row is shown at once.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 设备本地存储 开关事件
 * */
class VideoSetSwitchClickListener implements View.OnClickListener {
	final VideoSetActivity activity;

	VideoSetSwitchClickListener(VideoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.storeStatus.equals("1")) {
			activity.showLoading();
			activity.setStoreStatus("off");
		} else {
			activity.showLoading();
			activity.setStoreStatus("on");
			activity.radioLayout.setVisibility(View.VISIBLE);
		}
	}
}
