/*
 * Closes the Wi-Fi list screen with RESULT_CANCELED, so the caller gets no network name through
 * this path.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.view.View;

/**
 * 
 * WIFI 列表页面 关闭
 * */
class WifiManagersCancelClickListener implements View.OnClickListener {
	final WifiManagersActivity activity;

	WifiManagersCancelClickListener(WifiManagersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result has to be set before finish so it is delivered with the closing activity.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
