/*
 * Shows an empty loading dialog, then runs the activity's getThirdPartyAccountInfoTask on a fresh
 * thread, off the UI thread.
 */
package com.calrinix.cam;

import android.view.View;

class AboutSocialClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutSocialClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.showLoadingDialog("");
        new Thread(this.activity.getThirdPartyAccountInfoTask).start();
    }
}
