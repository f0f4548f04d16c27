/*
 * Shows the loading dialog and calls setDefinition with "on" when dynamicStore is null or "0",
 * otherwise with "off", so a missing value counts as off.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 设备动检存储 开关事件
 * */
class VideoSetToggleClickListener implements View.OnClickListener {
	final VideoSetActivity activity;

	VideoSetToggleClickListener(VideoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		if (activity.dynamicStore == null
				|| activity.dynamicStore.equals("0")) {
			activity.setDefinition("on");
		} else {
			activity.setDefinition("off");
		}
	}
}
