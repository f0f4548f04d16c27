/*
 * Click handler that switches the tab host to D_TAB and unchecks the home, gateway, message and
 * settings radios, leaving secondRadio unchanged; notOnHomeTab is not touched.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * Tab D点击 (切换到D Tab)
 */
class TabDClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    TabDClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.setCurrentTabByTag("D_TAB");
        activity.homeRadio.setChecked(false);
        activity.gatewayRadio.setChecked(false);
        activity.messageRadio.setChecked(false);
        activity.settingsRadio.setChecked(false);
    }
}
