/*
 * Checks the password typed on the playback lock screen against the stored user password. A match
 * starts the activity's clearLockTask on a new thread and hides the soft keyboard. Each mismatch
 * spends one try, and when the tries run out, clearLockTask runs anyway.
 */
package com.calrinix.cam;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.solrinor.bean.UserInfoBean;

class PasswordConfirmListener implements View.OnClickListener {
    final PlayBackVideoActivity activity;

    PasswordConfirmListener(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String inputPwd = this.activity.passwordInput.getText().toString();
        // An empty entry is ignored and costs no try.
        if (!inputPwd.equals("")) {
            if (inputPwd.equals(UserInfoBean.getInstance().getUserPass())) {
                this.activity.showLoading("", 0);
                new Thread(this.activity.clearLockTask).start();
                // lockStatus becomes "-1" on both the success path and the out-of-tries path.
                this.activity.lockStatus = "-1";
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            }
            Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.shake_x);
            // For example, with 3 tries left, a wrong entry leaves 2, shows that count and shakes
            // the tip text; at 1, a wrong entry reaches 0 and takes the clear-lock path.
            this.activity.remainingTries = this.activity.remainingTries - 1;
            if (this.activity.remainingTries <= 0) {
                this.activity.lockStatus = "-1";
                this.activity.showLoading("", 0);
                new Thread(this.activity.clearLockTask).start();
                return;
            }
            // The lock_try_again_count string is formatted with the remaining count as its
            // argument.
            this.activity.tipText.setText(String.format(this.activity.getResources().getString(R.string.lock_try_again_count), this.activity.remainingTries));
            this.activity.tipText.startAnimation(shake);
        }
    }
}
