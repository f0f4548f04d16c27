/*
 * Sends the work mode back view through onBackPressed, so the activity's normal back handling
 * decides what happens.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 工作模式 后退事件
 * */
class WorkModeBackClickListener implements View.OnClickListener {
	final WorkModeActivity activity;

	WorkModeBackClickListener(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
