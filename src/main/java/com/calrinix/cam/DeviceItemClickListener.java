/*
 * Opens the control screen for a tapped device. If the row's status text equals the activity's
 * offline text, it shows an alert instead. It copies the row's serial number, name and version
 * into the shared UserInfoBean and records the list's scroll spot. It then hands that spot, the
 * user and server beans, and the login and account flags to ControlActivity in a Bundle.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DemonstrationActivity activity;

    DeviceItemClickListener(DemonstrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = DemonstrationActivity.deviceListView;
        // Rows are HashMaps, and these keys, including "seriaNumber" as written, must match the
        // keys used when the rows are built.
        HashMap item = (HashMap)listView.getItemAtPosition(position);
        String serialNumber = (String)item.get("seriaNumber");
        String deviceName = (String)item.get("deviceName");
        String deviceStatus = (String)item.get("deviceStatus");
        String offlineText = this.activity.offlineText;
        // Offline is detected by comparing display text, so the row's status string and
        // offlineText must match exactly.
        if(deviceStatus.equals(offlineText)) {
            this.activity.showAlert(this.activity.getResources().getString(R.string.normal_dev_offline), R.drawable.error, 2000L, 8);
        } else {
            Logger.debug(DemonstrationActivity.TAG, "strSid================" + serialNumber);
            UserInfoBean userInfo = UserInfoBean.getInstance();
            String devVer = (String)item.get("devVer");
            // UserInfoBean is a singleton, so these values become the current device for every
            // screen that reads it.
            userInfo.setVersion(devVer);
            userInfo.setDevSid(serialNumber);
            userInfo.setDevName(deviceName);
            Intent intent = new Intent();
            intent.setClass(this.activity, ControlActivity.class);
            DemonstrationActivity demonstrationActivity = this.activity;
            ListView deviceListView = DemonstrationActivity.deviceListView;
            // The scroll spot is saved the same way as in DemonstrationHandler case 6, so the list
            // can be restored later. It is also sent in the Bundle.
            int firstVisible = deviceListView.getFirstVisiblePosition();
            demonstrationActivity.itemIndex = firstVisible;
            View firstChild = DemonstrationActivity.deviceListView.getChildAt(0);
            this.activity.itemTop = firstChild == null ? 0 : firstChild.getTop();

            Bundle bundle = new Bundle();
            int itemIndex = this.activity.itemIndex;
            bundle.putInt("itemIndex", itemIndex);
            int itemTop = this.activity.itemTop;
            bundle.putInt("itemTop", itemTop);
            bundle.putSerializable("userInfoBean", userInfo);
            boolean isLogin = AppConfig.isLogin;
            bundle.putBoolean("isLogin", isLogin);
            ServerInfoBean serverInfo = this.activity.serverInfo;
            bundle.putSerializable("serverInfoBean", serverInfo);
            // This path always marks the session as a public account with publicStatus "1".
            bundle.putBoolean("isPublicAccount", true);
            bundle.putString("publicStatus", "1");
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
            Context context = this.activity.context;
            // Records a Umeng analytics event named "current".
            MobclickAgent.onEvent(context, "current");
            // The loading dialog is dismissed only while the activity is alive and the dialog is
            // showing.
            if(this.activity != null && !this.activity.isFinishing()) {
                if(DemonstrationActivity.loadingDialog != null && DemonstrationActivity.loadingDialog.isShowing()) {
                    DemonstrationActivity.loadingDialog.dismiss();
                }
            }
        }

    }
}
