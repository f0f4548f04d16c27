/*
 * Back button of the lock screen: it finishes LockActivity and starts no request.
 */
package com.calrinix.cam;

import android.view.View;

class LockBackClickListener implements View.OnClickListener {
    final LockActivity activity;

    LockBackClickListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
