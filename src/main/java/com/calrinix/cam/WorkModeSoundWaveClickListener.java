/*
 * Opens SoundWaveActivity for a result with request code 0 and no extras. The offline storage
 * listeners use the same code, so the result must be told apart some other way.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 工作模式 声波配置点击
 * */
class WorkModeSoundWaveClickListener implements View.OnClickListener {
	final WorkModeActivity activity;

	WorkModeSoundWaveClickListener(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent apIntent = new Intent();
		apIntent.setClass(activity.context, SoundWaveActivity.class);
		activity.startActivityForResult(apIntent, 0);
	}
}
