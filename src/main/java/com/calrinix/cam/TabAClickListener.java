/*
 * Click handler that switches the tab host to A_TAB, clears AppConfig.notOnHomeTab and unchecks
 * the gateway, message, second and settings radios, leaving homeRadio unchanged.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.util.AppConfig;

/**
 * Tab A点击 (切换到A Tab)
 */
class TabAClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    TabAClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Of the five tab listeners, only this one writes notOnHomeTab.
        AppConfig.notOnHomeTab = false;
        activity.tabHost.setCurrentTabByTag("A_TAB");
        activity.gatewayRadio.setChecked(false);
        activity.messageRadio.setChecked(false);
        activity.secondRadio.setChecked(false);
        activity.settingsRadio.setChecked(false);
    }
}
