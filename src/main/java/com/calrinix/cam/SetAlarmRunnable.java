/*
 * Sends the alarm value in alarmCommand for the device sid through setAlarm.do and posts the
 * result to uiHandler. The codes are -1 for no response, 0 for OK, 1 for ERROR and 2 for OFFLINE.
 * The token is built from the sid followed by the command, so both must be set before run starts.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class SetAlarmRunnable implements Runnable {
    private final DeviceInfoActivity_2 activity;

    SetAlarmRunnable(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String umac = UserInfoBean.getInstance().getUMac();
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", activity.sid + activity.alarmCommand);
        String userId = UserInfoBean.getInstance().getUserID();
        String phoneMac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> params = new HashMap<>();
        // Only the solrinor_Network channel adds the test flag.
        if (AppConfig.getChannel(activity.appContext).equals("solrinor_Network")) {
            params.put("test", "android");
        }
        params.put("uid", userId);
        params.put("mac", phoneMac);
        params.put("umac", umac);
        params.put("sid", activity.sid);
        params.put("status", activity.alarmCommand);
        params.put("token", token);
        SolrinorJsonBean ijb = ApiClient.request(activity.appContext, "setAlarm.do", params);
        if (ijb == null) {
            // On -1, 1 and 2 the handler calls toggleSwitchState with pendingCommand; on 0 it only
            // reports success.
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
