/*
 * Refresh button for alarms: it shows the loading indicator, then runs the activity's alarmLoader
 * runnable on a new thread.
 */
package com.calrinix.cam;

import android.view.View;

class RefreshAlarmClickListener implements View.OnClickListener {
	final MessageCenterActivity activity;

	RefreshAlarmClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading("");
		new Thread(activity.alarmLoader).start();
	}
}
