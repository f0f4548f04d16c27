/*
 * Starts DeviceOfflineStorageActivity for a result with request code 0, carrying the work mode
 * screen's sid under the "sid" extra.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 
 * 工作模式 断网后继续录像 设置点击
 * */
class WorkModeOfflineStorageClickListener implements View.OnClickListener {
	final WorkModeActivity activity;

	WorkModeOfflineStorageClickListener(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent soundIntent = new Intent();
		soundIntent.setClass(activity.context,
				DeviceOfflineStorageActivity.class);

		Bundle b = new Bundle();
		b.putString("sid", activity.sid);

		soundIntent.putExtras(b);
		// The sound wave listeners use the same request code 0, so onActivityResult cannot tell
		// these results apart by code alone.
		activity.startActivityForResult(soundIntent, 0);
	}
}
