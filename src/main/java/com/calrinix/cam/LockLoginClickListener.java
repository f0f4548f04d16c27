package com.calrinix.cam;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.solrinor.bean.UserInfoBean;

/**
 * 密码登录: once the pattern tries are used up, the account password removes the device lock.
 * maxAttempts wrong passwords log the user out to the login screen.
 */
class LockLoginClickListener implements View.OnClickListener {
	final LockSetupActivity activity;

	LockLoginClickListener(LockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String input = activity.passwordEdit.getText().toString();
		if (input.equals("")) {
			return;
		}
		if (input.equals(UserInfoBean.getInstance().getUserPass())) {
			activity.showMessageDialog("", ProgressDialog.STYLE_SPINNER);
			new Thread(activity.lockSetupRunnable).start();
		} else {
			activity.maxAttempts--;
			if (activity.maxAttempts <= 0) {
				activity.switchUser();
				return;
			}
			activity.passwordEdit.setText("");
			activity.lockTipView.setTextColor(Color.RED);
			activity.lockTipView.setText(String.format(
					activity.getResources().getString(R.string.lock_try_again_count), activity.maxAttempts));
			activity.lockTipView.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.shake_x));
		}
	}
}
