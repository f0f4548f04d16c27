/*
 * Runs as a background job that fetches the device's bound users from bindUserList.do. On success
 * it stores them in activity.bindUsers and posts 0; it posts -1 for no reply and 1 for any other
 * status. It first refreshes activity.userInfo, userKey (the phone number) and userCode (the
 * device sid) from the UserInfoBean singleton.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class UserListLoader implements Runnable {
    final UserListActivity activity;

    UserListLoader(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.userInfo = UserInfoBean.getInstance();
        activity.userKey = activity.userInfo.getPhoneNumber();
        activity.userCode = activity.userInfo.getDevSid();
        String mac = UserInfoBean.getInstance().getMacAddress();

        // The token input is userKey followed by userCode, so "138" and "S1" encrypt "138S1".
        String sn_sid = activity.userKey + activity.userCode;
        String encryPassword2 = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", sn_sid);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("sid", activity.userCode);
        requestParams.put("uid", activity.userKey);
        requestParams.put("mac", mac);
        requestParams.put("page", "1");
        requestParams.put("size", "50");
        requestParams.put("token", encryPassword2);

        SolrinorJsonBean jsonBean = ApiClient.request(activity.getBaseContext(), "bindUserList.do", requestParams);
        if (jsonBean == null) {
            activity.handler.sendEmptyMessage(-1);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
            // Only the OK branch depends on apiVersion: under 2.0 the biz payload is decrypted
            // using sk before getUserList reads it.
            if (AppConfig.apiVersion.equals("2.0")) {
                // 解密
                String sk = jsonBean.getSk();
                jsonBean = ApiClient.decryptLoginBean(jsonBean.getBiz(), sk);
            }
            activity.bindUsers = jsonBean.getUserList();
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

}
