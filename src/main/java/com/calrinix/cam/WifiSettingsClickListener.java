/*
 * Opens the system Wi-Fi settings screen through the static parentContext when the bound view is
 * clicked. Both SDK branches start the same intent. Any exception from starting it is printed
 * instead of being thrown.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
    private final DeviceListActivity activity;

    WifiSettingsClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (Build.VERSION.SDK_INT > 10) {
                DeviceListActivity.parentContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } else {
                DeviceListActivity.parentContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
