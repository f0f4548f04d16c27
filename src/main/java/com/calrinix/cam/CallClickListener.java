/*
 * Shows the activity's callDialog, which has to be built before this listener can be clicked.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 客服电话: opens the call sheet.
 */
class CallClickListener implements View.OnClickListener {
	final HelpActivity activity;

	CallClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.callDialog.show();
	}
}
