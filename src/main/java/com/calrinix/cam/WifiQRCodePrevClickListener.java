/*
 * Stops voice playback and sets up the bind page before showPrevious flips back to it with push-up
 * animations. As on the forward step, the bind image stays disabled until message 20 arrives 500
 * ms later and WifiQRCodeHandler enables it.
 */
package com.calrinix.cam;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * 
 * 激活Wi-Fi 上一页
 * */
class WifiQRCodePrevClickListener implements View.OnClickListener {
	final WifiQRCodeActivity activity;

	WifiQRCodePrevClickListener(WifiQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.stopVoice();
		activity.setupBindPage();
		// 初始化动画
		activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
				activity.context, R.anim.push_up_in));
		activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(
				activity.context, R.anim.push_up_out));
		activity.flipper.showPrevious();

		activity.bindImageView.setEnabled(false);
		activity.handler.sendEmptyMessageDelayed(20,
				500L);
	}
}
