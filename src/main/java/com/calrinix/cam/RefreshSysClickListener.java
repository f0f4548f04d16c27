/*
 * Refresh button for system notices: it shows the loading indicator, then runs the activity's
 * sysLoader runnable on a new thread.
 */
package com.calrinix.cam;

import android.view.View;

class RefreshSysClickListener implements android.view.View.OnClickListener {
	final MessageCenterActivity activity;

	RefreshSysClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading("");
		new Thread(activity.sysLoader).start();
	}
}
