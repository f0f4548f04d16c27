package com.calrinix.cam;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Result of the update check HelpActivity starts: 0 and 2 offer the new build, 3 is a time-out,
 * 1 (no update) leaves the screen as it is.
 */
class UpdateListener implements UmengUpdateListener {
	final HelpActivity activity;

	UpdateListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
		case 2: // has update, Wi-Fi only
			UmengUpdateAgent.showUpdateDialog(activity.context, updateInfo);
			break;
		case 3: // time out
			Toast.makeText(activity.context, R.string.about_network_timeout, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
