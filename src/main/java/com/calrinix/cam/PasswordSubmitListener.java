/*
 * Checks the unlock password typed on the control screen against the stored user password. A match
 * sets lockCode to "-1", shows a tip dialog, starts the activity's retry task on a new thread and
 * hides the keyboard. A mismatch counts the remaining attempts down, never below 0, writes the
 * count into the tip text and shakes it.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solrinor.bean.UserInfoBean;

class PasswordSubmitListener implements View.OnClickListener {
    final ControlActivity activity;

    PasswordSubmitListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String input = this.activity.passwordEdit.getText().toString();
        // Empty input does nothing and uses no attempt.
        if(!input.equals("")) {
            String userPass = UserInfoBean.getInstance().getUserPass();
            if(input.equals(userPass)) {
                this.activity.lockCode = "-1";
                this.activity.showTipDialog("", 0);
                Thread retryThread = new Thread(this.activity.retryTask);
                retryThread.start();
                InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder windowToken = this.activity.getCurrentFocus().getWindowToken();
                inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.shake_x);
                ControlActivity controlActivity = this.activity;
                // With 3 attempts left, a wrong entry shows 2; once the count is 0, further wrong
                // entries keep showing 0.
                --controlActivity.maxLockAttempts;
                // Out of attempts: the lock stays in place until the correct password is entered
                if(this.activity.maxLockAttempts < 0) {
                    this.activity.maxLockAttempts = 0;
                }

                TextView tipText = this.activity.lockTipText;
                // lock_try_again_count is a format string that is filled with the remaining count.
                String format = this.activity.getResources().getString(R.string.lock_try_again_count);
                Object[] formatArgs = new Object[]{Integer.valueOf(this.activity.maxLockAttempts)};
                String message = String.format(format, formatArgs);
                tipText.setText(message);
                this.activity.lockTipText.startAnimation(shake);
            }
        }

    }
}
