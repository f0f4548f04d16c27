/*
 * Sends the lock pattern for device sid from a worker thread. uid, sid, mac, pendingPattern and a
 * token built from sid plus userId go to ApiClient.SET_LOCK_PSD. LockHandler shows the reply
 * posted to lockHandler.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves pendingPattern (already encrypted) as the lock of device sid. Replies 0 saved, 1 refused,
 * -1 no reply.
 */
class LockTask implements Runnable {
    final LockActivity activity;

    LockTask(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", activity.sid + activity.userId);
        Map<String, String> params = new HashMap<String, String>();
        // The activity itself serves as the Context for both the network check and the request.
        // test=android is added only on the network name checked here.
        if (AppConfig.getNetworkName(activity).equals("solrinor_Network")) {
            params.put("test", "android");
        }
        params.put("uid", activity.userId);
        params.put("sid", activity.sid);
        params.put("mac", UserInfoBean.getInstance().getMacAddress());
        // pendingPattern is sent unchanged, so it must already be in the encrypted form the server
        // stores.
        params.put("psd", activity.pendingPattern);
        params.put("token", token);
        SolrinorJsonBean bean = ApiClient.request(activity, ApiClient.SET_LOCK_PSD, params);
        if (bean == null) {
            activity.lockHandler.sendEmptyMessage(-1);
        } else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
            activity.lockHandler.sendEmptyMessage(0);
        } else {
            activity.lockHandler.sendEmptyMessage(1);
        }
    }
}
