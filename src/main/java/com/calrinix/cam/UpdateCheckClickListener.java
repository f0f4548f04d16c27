package com.calrinix.cam;

import android.content.Context;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;

/**
 * Manual update check. Auto popup is turned off, so the result goes to UpdateCheckListener
 * instead.
 */
class UpdateCheckClickListener implements View.OnClickListener {
    final AboutActivity activity;

    UpdateCheckClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoadingDialog("");
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
        Context parentContext = this.activity.parentContext;
        UmengUpdateAgent.forceUpdate(parentContext);
    }
}
