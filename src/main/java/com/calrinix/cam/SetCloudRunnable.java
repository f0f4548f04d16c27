/*
 * Sends cloudStatus for the device sid to setCloud.do and posts the result to uiHandler. The codes
 * are -1 for no response, 0 for OK, 1 for ERROR and 2 for OFFLINE. Unlike the alarm and voice
 * requests, it adds no test flag for any channel.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class SetCloudRunnable implements Runnable {
    private final DeviceInfoActivity_2 activity;

    SetCloudRunnable(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String umac = UserInfoBean.getInstance().getUMac();
        // The token is built from the sid followed by cloudStatus, so both must be set by the
        // activity before run starts.
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", activity.sid + activity.cloudStatus);
        String userId = UserInfoBean.getInstance().getUserID();
        String phoneMac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("mac", phoneMac);
        params.put("umac", umac);
        params.put("sid", activity.sid);
        params.put("status", activity.cloudStatus);
        params.put("token", token);
        SolrinorJsonBean ijb = ApiClient.request(activity.appContext, "setCloud.do", params);
        // With no response, code -1 makes the handler show the network alert and call
        // toggleSwitchState with pendingCommand.
        if (ijb == null) {
            activity.uiHandler.sendEmptyMessage(-1);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OK")) {
            activity.uiHandler.sendEmptyMessage(0);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("ERROR")) {
            activity.uiHandler.sendEmptyMessage(1);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
            activity.uiHandler.sendEmptyMessage(2);
        }
    }
}
