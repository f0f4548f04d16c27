/*
 * Click handler that switches the tab host to C_TAB and unchecks the home, gateway, second and
 * settings radios, leaving messageRadio unchanged; notOnHomeTab is not touched.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * Tab C点击 (切换到C Tab)
 */
class TabCClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    TabCClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabHost.setCurrentTabByTag("C_TAB");
        activity.homeRadio.setChecked(false);
        activity.gatewayRadio.setChecked(false);
        activity.secondRadio.setChecked(false);
        activity.settingsRadio.setChecked(false);
    }
}
