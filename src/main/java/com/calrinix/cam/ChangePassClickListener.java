/*
 * From the safety center, starts EditAccountActivity with an explicit intent and no extras; that
 * screen handles both password and nickname changes.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 安全中心 修改密码点击
 */
class ChangePassClickListener implements View.OnClickListener {
    final SafetyCenterActivity activity;

    ChangePassClickListener(SafetyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, EditAccountActivity.class);
        activity.startActivity(intent);
    }
}
