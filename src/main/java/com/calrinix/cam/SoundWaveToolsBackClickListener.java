/*
 * Back control of the sound wave tools screen: a tap finishes the activity and does nothing else.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 声波工具 后退事件
 * */
class SoundWaveToolsBackClickListener implements View.OnClickListener {
	final SoundWaveToolsActivity activity;

	SoundWaveToolsBackClickListener(SoundWaveToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
