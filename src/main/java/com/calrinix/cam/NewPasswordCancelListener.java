/*
 * Closes the password screen's dialog and then finishes the screen, so one tap both dismisses the
 * prompt and leaves the page.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 关闭弹框并退出页面的按钮监听
 */
class NewPasswordCancelListener implements View.OnClickListener {
    
    final NewPasswordActivity activity;
    
    NewPasswordCancelListener(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
