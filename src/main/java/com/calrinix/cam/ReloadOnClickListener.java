/*
 * Reloads the list from page 1: hides the button, shows progress, zeroes the saved scroll, sets
 * refreshMode to 1 and runs addDeviceRunnable on a new thread.
 */
package com.calrinix.cam;

import android.view.View;

class ReloadOnClickListener implements View.OnClickListener {
	final DeviceListActivity activity;

	ReloadOnClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rightButton.setVisibility(View.GONE);
		activity.refreshProgress.setVisibility(View.VISIBLE);

		activity.savedItemIndex = 0;
		activity.savedItemTop = 0;

		activity.refreshMode = 1;
		new Thread(activity.addDeviceRunnable).start();
	}
}
