package com.solrinor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrinix.cam.DeviceListActivity;

/**
 * Registered by DeviceListActivity: shows its "no network" banner while there is no connected
 * network and hides it again once there is one.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!(context instanceof DeviceListActivity)) {
            return;
        }
        DeviceListActivity activity = (DeviceListActivity) context;
        if (NetworkTypeUtil.getNetworkType(context) == 0) {
            activity.showNetworkError();
        } else {
            activity.hideNetworkError();
        }
    }
}
