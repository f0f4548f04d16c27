package com.calrinix.cam;

import android.view.View;

/**
 * The remark row of the about page: opens the editor for the remark (editMode 3), for the device's
 * admin only, as the name row.
 */
class RemarkClickListener implements View.OnClickListener {
    final EditDevInfoActivity activity;

    RemarkClickListener(EditDevInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.initFlag.equals("0")) {
            this.activity.editMode = 3;
            this.activity.showNextPage();
        }
    }
}
