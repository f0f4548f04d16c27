/*
 * A click listener whose onClick does nothing; the stored activity is not read in this class.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 工作模式空事件
 * */
class WorkModeEmptyClickListener implements View.OnClickListener {
	final WorkModeActivity activity;

	WorkModeEmptyClickListener(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
