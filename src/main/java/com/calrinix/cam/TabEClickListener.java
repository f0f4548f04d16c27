/*
 * Click handler that switches the tab host to E_TAB and unchecks the home, gateway, message and
 * second radios, leaving settingsRadio unchanged; notOnHomeTab is not touched.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * Tab E点击 (切换到E Tab)
 */
class TabEClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    TabEClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.setCurrentTabByTag("E_TAB");
        activity.homeRadio.setChecked(false);
        activity.gatewayRadio.setChecked(false);
        activity.messageRadio.setChecked(false);
        activity.secondRadio.setChecked(false);
    }
}
