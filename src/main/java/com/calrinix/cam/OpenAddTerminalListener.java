/*
 * Opens AddTerminalActivity from the capture screen, passing the capture activity's sid, and waits
 * for a result with request code 0.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenAddTerminalListener implements View.OnClickListener {
    final MipcaActivityCapture activity;
    OpenAddTerminalListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, AddTerminalActivity.class);

		Bundle mBundle = new Bundle();
		mBundle.putString("sid", activity.sid);
		intent.putExtras(mBundle);
		activity.startActivityForResult(intent, 0);
	}
}
