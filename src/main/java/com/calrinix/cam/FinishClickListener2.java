package com.calrinix.cam;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final PlayBackListActivity activity;

    FinishClickListener2(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
