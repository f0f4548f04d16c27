/*
 * Acts on the result of loading system notices on the handler's thread. Each case closes the
 * loading dialog if one is present; then -1 shows a network toast and SYSMESS_OK builds the notice
 * list.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SysMessageHandler extends Handler {

	SysMessageHandler(SysMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity.context, R.string.normal_network_anomalies,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.SYSMESS_OK:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			activity.buildNoticeList();
			break;
		// Errors and unknown users only close the dialog; no message is shown.
		case R.id.SYSMESS_ERROR:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			break;
		case R.id.SYSMESS_NOUSR:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			break;
		}
	}

	final SysMessageActivity activity;
}
