package com.calrinix.cam;

import android.view.View;

/**
 * 确认注销: withdraws the push token on a worker thread, then logs out.
 */
class ExitConfirmListener implements View.OnClickListener {
    final AboutActivity activity;

    ExitConfirmListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        new Thread(activity.commitApn).start();
        activity.logout();
    }
}
