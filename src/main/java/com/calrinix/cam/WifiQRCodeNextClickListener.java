/*
 * Prepares the voice page with setupVoicePage, then flips the activation flipper forward to it
 * with push-down animations. The bind image is disabled, and message 20 makes WifiQRCodeHandler
 * re-enable it 500 ms later.
 */
package com.calrinix.cam;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * 
 * 激活Wi-Fi 下一页
 * */
class WifiQRCodeNextClickListener implements View.OnClickListener {
	final WifiQRCodeActivity activity;

	WifiQRCodeNextClickListener(WifiQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setupVoicePage();
		activity.flipper.setInAnimation(AnimationUtils.loadAnimation(
				activity.context, R.anim.push_down_in));
		activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(
				activity.context, R.anim.push_down_out));
		activity.flipper.showNext();
		activity.bindImageView.setEnabled(false);
		activity.handler.sendEmptyMessageDelayed(20,
				500L);
	}
}
