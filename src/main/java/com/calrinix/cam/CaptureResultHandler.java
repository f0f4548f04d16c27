/*
 * Turns result codes posted to it into feedback on the scan screen. Every message first closes the
 * progress dialog. Codes -1, 3, 4 and 5 then show a toast and resume scanning. Code 2 returns
 * RESULT_OK with the extra "add"="OK" and finishes the activity. Any other code only closes the
 * dialog.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CaptureResultHandler extends Handler {
	final MipcaActivityCapture captureActivity;

	CaptureResultHandler(MipcaActivityCapture captureActivity) {
		this.captureActivity = captureActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (captureActivity.progressDialog != null) {
			captureActivity.progressDialog.dismiss();
		}
		
		switch (msg.what) {
		// -1: no reply from the server (AddTerminalTask), shown as a network error.
		case -1:
		case 5:
			Toast.makeText(captureActivity.context, R.string.normal_network_error,
					Toast.LENGTH_SHORT).show();
			// Scanning resumes after each failure so it can go on; code 2 does not resume because
			// the activity finishes.
			captureActivity.captureHandler.resumeScanning();
			break;
		case 4:
			Toast.makeText(captureActivity.context, R.string.gateway_offliine,
					Toast.LENGTH_SHORT).show();
			captureActivity.captureHandler.resumeScanning();
			break;
		case 3:
			Toast.makeText(captureActivity.context, R.string.gateway_nodev,
					Toast.LENGTH_SHORT).show();
			captureActivity.captureHandler.resumeScanning();
			break;
		case 2:
			Bundle bundle = new Bundle();
			bundle.putString("add", "OK");
			captureActivity.setResult(Activity.RESULT_OK,
					captureActivity.getIntent().putExtras(bundle));
			captureActivity.finish();
			break;
		}
	}
}
