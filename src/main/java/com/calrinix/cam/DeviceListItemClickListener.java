/*
 * Decides what tapping a row of the device list does, reading that row's map from the static
 * DeviceListActivity.deviceMaps at the tapped position. Before it chooses an action, it stores the
 * row's serial number in lastSid and in UserInfoBean, along with the device name, so later
 * requests such as the playback list work on this device.
 */
package com.calrinix.cam;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solrinor.bean.UserInfoBean;

import java.util.Map;

class DeviceListItemClickListener implements AdapterView.OnItemClickListener {
    private final DeviceListActivity activity;

    DeviceListItemClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With no network only a toast is shown, and no device is selected.
        if (DeviceListActivity.networkUnavailable) {
            Toast.makeText(DeviceListActivity.parentContext, R.string.dev_list_network_no_connection,
                    Toast.LENGTH_SHORT).show();
        } else {
            Map info = (Map) DeviceListActivity.deviceMaps.get(position);
            String init = (String) info.get("init");
            String lock = (String) info.get("lock");
            activity.lastSid = (String) info.get("seriaNumber");
            String status = (String) info.get("status");
            String name = (String) info.get("deviceName");
            UserInfoBean.getInstance().setDevSid(activity.lastSid); // 选择的设备Sid
            UserInfoBean.getInstance().setDevName(name);
            // A row whose serial number equals the add-device label is the add entry, so it opens
            // the add flow.
            if (activity.lastSid.equals(activity.getResources().getString(R.string.dev_list_add_devcie))) {
                activity.onAddDeviceClick();
            } else if (status.equals("2")) {
                activity.showAlert(activity.getString(R.string.dev_info_updating), R.drawable.error, 1500L, View.GONE);
            } else if (init.equals("0") && lock.equals("1")) { // 尚未使用并且被锁
                activity.showConfirmDialog(DeviceListActivity.parentContext, activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.dev_list_live_limit),
                        activity.getResources().getString(R.string.dialog_know), "info");
            } else {
                activity.showDeviceDialog(info, position);
            }
        }
    }
}
