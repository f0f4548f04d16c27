package com.calrinix.cam;

import android.view.View;

class AboutSocialClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutSocialClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View arg0) {
        this.activity.showLoadingDialog("");
        new Thread(this.activity.getThirdPartyAccountInfoTask).start();
    }
}
