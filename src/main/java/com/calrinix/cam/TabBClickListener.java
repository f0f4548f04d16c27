/*
 * Click handler that switches the tab host to B_TAB and unchecks the home, message, second and
 * settings radios, leaving gatewayRadio unchanged; notOnHomeTab is not touched.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * Tab B点击 (切换到B Tab)
 */
class TabBClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    TabBClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.tabHost.setCurrentTabByTag("B_TAB");
        activity.homeRadio.setChecked(false);
        activity.messageRadio.setChecked(false);
        activity.secondRadio.setChecked(false);
        activity.settingsRadio.setChecked(false);
    }
}
