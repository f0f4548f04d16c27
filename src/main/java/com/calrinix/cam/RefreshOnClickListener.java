/*
 * Restarts the device list from page 1 on click: shows the spinner, resets the saved scroll to the
 * top and runs addDeviceRunnable on a new thread.
 */
package com.calrinix.cam;

import android.view.View;

class RefreshOnClickListener implements View.OnClickListener {
	final DeviceListActivity activity;

	RefreshOnClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击刷新按钮，从第一页重新加载列表
		activity.rightButton.setVisibility(View.GONE);
		activity.refreshProgress.setVisibility(View.VISIBLE);

		activity.savedItemIndex = 0;
		activity.savedItemTop = 0;

		activity.refreshMode = 1;
		new Thread(activity.addDeviceRunnable).start();

	}
}
