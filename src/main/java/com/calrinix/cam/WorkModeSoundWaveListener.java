/*
 * Starts SoundWaveActivity for a result under request code 0 without extras, the same code the
 * offline storage listeners use on this screen.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 工作模式 WIFI 配置点击
 * */
class WorkModeSoundWaveListener implements View.OnClickListener {
	final WorkModeActivity activity;

	WorkModeSoundWaveListener(WorkModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent soundIntent = new Intent();
		soundIntent.setClass(activity.context, SoundWaveActivity.class);
		activity.startActivityForResult(soundIntent, 0);
	}
}
