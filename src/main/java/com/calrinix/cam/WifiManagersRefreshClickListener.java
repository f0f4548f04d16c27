package com.calrinix.cam;

import android.view.View;

/**
 * 
 * WIFI 列表页面 刷新
 * */
class WifiManagersRefreshClickListener implements View.OnClickListener {
	final WifiManagersActivity activity;

	WifiManagersRefreshClickListener(WifiManagersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Delegates entirely to the activity; this listener holds no state.
		activity.refreshList();
	}
}
