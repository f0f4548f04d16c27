package com.calrinix.cam;

import android.view.View;

/**
 * The name row of the about page: opens the editor for the name. Users who are not the device's
 * admin (init "0") cannot rename it.
 */
class DevNameClickListener implements View.OnClickListener {
    final EditDevInfoActivity activity;

    DevNameClickListener(EditDevInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.initFlag.equals("0")) {
            this.activity.editMode = 2;
            this.activity.showNextPage();
        }
    }
}
