/*
 * Starts live viewing for one device-list row, or shows why it cannot. It checks the row's status
 * first, then its init and lock flags. Only after both checks pass does it record the device in
 * the shared user info, show a loading dialog and run the activity's deviceLoader on a new thread.
 */
package com.calrinix.cam;

import android.view.View;

import java.util.Map;

class DeviceLiveClickListener implements View.OnClickListener {
    final DeviceListActivity.DeviceAdapter adapter;
    private final int position;

    DeviceLiveClickListener(DeviceListActivity.DeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> curProp = (Map) this.adapter.items.get(this.position);
        // A device counts as offline when the row's status equals the activity's offline display
        // text, so the status stored in the map must use exactly that text.
        if (((String) curProp.get("deviceStatus")).equals(this.adapter.activity.offlineText)) {
            this.adapter.activity.showAlert(this.adapter.activity.devOfflineText, R.drawable.error, 1500L, 8);
            return;
        }
        String type = (String) curProp.get("type");
        try {
            String subType = type.split("_")[0];
        } catch (Exception e) {
        }
        String isInit = (String) curProp.get("init");
        String isLock = (String) curProp.get("lock");
        String tmpName = (String) curProp.get("deviceName");
        // lastSid is set before the lock check, so it changes even when viewing is then refused.
        this.adapter.activity.lastSid = (String) curProp.get("seriaNumber");
        // A device whose init is "0" and lock is "1" gets a live-limit notice instead of a stream.
        if (isInit.equals("0") && isLock.equals("1")) {
            this.adapter.activity.showConfirmDialog(this.adapter.context, this.adapter.activity.getResources().getString(R.string.dialog_tip), this.adapter.activity.getResources().getString(R.string.dev_list_live_limit), this.adapter.activity.getResources().getString(R.string.dialog_know), "info");
            return;
        }
        // The device serial, name and selectedPosition are all set before the loader thread
        // starts, so they are already in place when it runs.
        this.adapter.activity.userInfo.setDevSid(this.adapter.activity.lastSid);
        this.adapter.activity.userInfo.setDevName(tmpName);
        this.adapter.activity.showLoadingDialog("");
        this.adapter.activity.selectedPosition = this.position;
        new Thread(this.adapter.activity.deviceLoader).start();
    }
}
