package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 关闭离线模式 后退事件
 * */
class SoundWaveBackClickListener implements View.OnClickListener {
	final SoundWaveActivity activity;

	SoundWaveBackClickListener(SoundWaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// onBackPressed hands the CloseOffline result back to the caller.
		activity.onBackPressed();
	}
}
