/*
 * Runs as a background job that registers a name (activity.inputName) as a user of the current
 * device, then reports the result to the activity's handler as a message code. It builds a token
 * by encrypting the name joined with the device sid and sends the request to addUser.do. For an OK
 * reply it stores the returned user list in activity.bindUsers before it signals success. Both the
 * request's shape and the decoding of an OK reply depend on AppConfig.apiVersion.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class AddUserTask implements Runnable {
    final UserListActivity activity;

    AddUserTask(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The device sid is held as umac and sent as sid. The token covers inputName followed by
        // this sid, so "bob" with sid "S1" encrypts "bobS1".
        String umac = UserInfoBean.getInstance().getDevSid();

        String uid_sid = activity.inputName + umac;
        String encryPassword = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", uid_sid);

        String mac = UserInfoBean.getInstance().getMacAddress();
        String uid = UserInfoBean.getInstance().getUserID();

        Map<String, String> requestParams = new HashMap<>();
        // Under API 2.0 the logged-in user's id goes in uid and the new name in name. Older
        // versions put the new name in uid itself.
        if (AppConfig.apiVersion.equals("2.0")) {
            requestParams.put("uid", uid);
            requestParams.put("name", activity.inputName);
        } else {
            requestParams.put("uid", activity.inputName);
        }
        requestParams.put("sid", umac);
        requestParams.put("mac", mac);
        requestParams.put("token", encryPassword);

        SolrinorJsonBean jsonBean = ApiClient.request(activity.context, "addUser.do", requestParams);
        // A null reply maps to -1. Each known status maps to its own resource id, and any other
        // status maps to ADDUSER_FAIL.
        if (jsonBean == null) {
            activity.handler.sendEmptyMessage(-1);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
            if (AppConfig.apiVersion.equals("2.0")) {
                // 解密
                String sk = jsonBean.getSk();
                // Under 2.0 the OK envelope carries its payload in biz, which is decrypted using
                // sk. The decrypted bean replaces jsonBean, so getUserList reads the decoded data.
                jsonBean = ApiClient.decryptLoginBean(jsonBean.getBiz(), sk);
            }
            // bindUsers is written before the message is posted, so it is already set when
            // ADDUSER_SUCC is handled.
            activity.bindUsers = jsonBean.getUserList();
            activity.handler.sendEmptyMessage(R.id.ADDUSER_SUCC);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OUTMAX")) {
            activity.handler.sendEmptyMessage(R.id.ADDUSER_OUTMAX);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("REPEAT")) {
            activity.handler.sendEmptyMessage(R.id.ADDUSER_REPEAT);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NOUSER")) {
            activity.handler.sendEmptyMessage(R.id.ADDUSER_NOUSER);
        } else {
            activity.handler.sendEmptyMessage(R.id.ADDUSER_FAIL);
        }
    }
}
