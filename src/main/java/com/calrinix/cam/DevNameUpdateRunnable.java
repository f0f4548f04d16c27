/*
 * Background task that renames a device on the server through devName.do and tells the device-info
 * screen's handler how it went. The new name is read from the activity's deviceId field, which the
 * save listener fills with the trimmed edit text. The handler answers 0 by storing that name and
 * leaving the page, and answers -1 or 1 with a network toast.
 */
package com.calrinix.cam;

import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class DevNameUpdateRunnable implements Runnable {
    final EditDevInfoActivity activity;

    DevNameUpdateRunnable(EditDevInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The token is derived from the device serial alone, not from the user id.
        String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", this.activity.sid);
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        String device_name = "";
        try {
            // The name is URL-encoded as UTF-8 before it goes into the map. If encoding throws,
            // the empty starting value is sent instead.
            device_name = URLEncoder.encode(this.activity.deviceId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(EditDevInfoActivity.TAG, "+=====" + this.activity.deviceId);
        Map<String, String> hashMap = new HashMap();
        // A test marker is added only when the current network name equals solrinor_Network.
        if (AppConfig.getNetworkName(this.activity.context).equals("solrinor_Network")) {
            hashMap.put("test", "android");
        }
        hashMap.put("sid", this.activity.sid);
        hashMap.put("uid", uid);
        hashMap.put("name", device_name);
        hashMap.put("mac", mac);
        hashMap.put("token", token);
        SolrinorJsonBean ijb = ApiClient.request(this.activity.context, "devName.do", hashMap);
        if (ijb == null) {
            this.activity.handler.sendEmptyMessage(-1);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.handler.sendEmptyMessage(0);
        } else {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
