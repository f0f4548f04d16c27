package com.calrinix.cam;

import android.view.View;

class AboutClickListener2 implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener2(AboutActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View arg0) {
        this.activity.showLoadingDialog("");
        new Thread(this.activity.getThirdPartyAccountInfoTask).start();
    }
}
