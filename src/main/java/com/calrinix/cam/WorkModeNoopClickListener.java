/*
 * A click listener with an empty onClick; it keeps a WorkModeActivity reference that it never
 * uses.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 空操作
 * */
class WorkModeNoopClickListener implements View.OnClickListener {
	final WorkModeActivity activity;

	WorkModeNoopClickListener(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
