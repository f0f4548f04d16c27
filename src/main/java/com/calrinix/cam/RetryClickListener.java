/*
 * Retries the device list load: hides the retry button, shows the refresh spinner and starts
 * loadRunnable on a new thread. DemonstrationHandler switches both views back when the load
 * reports in.
 */
package com.calrinix.cam;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DemonstrationActivity activity;

    RetryClickListener(DemonstrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.rightButton.setVisibility(View.GONE);
        this.activity.refreshProgress.setVisibility(View.VISIBLE);
        Thread loadThread = new Thread(this.activity.loadRunnable);
        loadThread.start();
    }
}
