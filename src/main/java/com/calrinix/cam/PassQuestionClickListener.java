/*
 * In SafetyCenterActivity, a click on the security-question entry opens PsdQuestionActivity with
 * no extras and no result expected.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 安全中心 密保问题点击
 */
class PassQuestionClickListener implements View.OnClickListener {
    final SafetyCenterActivity activity;

    PassQuestionClickListener(SafetyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, PsdQuestionActivity.class);
        activity.startActivity(intent);
    }
}
