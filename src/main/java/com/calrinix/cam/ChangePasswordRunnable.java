/*
 * Background task that sends a password change for the current user and reports the outcome to the
 * edit-account screen's handler. It reads the old and new passwords from the activity, builds the
 * request map and calls changePassword.do through ApiClient. It then posts -1, 2 or 3, which the
 * handler turns into a network toast, a success dialog or an error tip.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordRunnable implements Runnable {
    final EditAccountActivity activity;

    ChangePasswordRunnable(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        // The token covers the user id joined with the new password, so a change to either value
        // gives a different token.
        String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", uid + this.activity.newPassword);
        Map<String, String> hashMap = new HashMap();
        hashMap.put("uid", uid);
        hashMap.put("mac", mac);
        // Under API version 2.0 both passwords are encoded and the isnew flag is added. Any other
        // version sends them exactly as typed.
        if (AppConfig.apiVersion.equals("2.0")) {
            hashMap.put("psd", PasswordEncoder.encode(this.activity.newPassword));
            hashMap.put("old", PasswordEncoder.encode(this.activity.oldPassword));
            hashMap.put("isnew", "1");
        } else {
            hashMap.put("psd", this.activity.newPassword);
            hashMap.put("old", this.activity.oldPassword);
        }
        hashMap.put("token", token);
        SolrinorJsonBean ijb = ApiClient.request(this.activity.context, "changePassword.do", hashMap);
        // A null result means there was no usable reply. Otherwise the status is trimmed and
        // compared ignoring case, so " ok " counts as success and any other status is reported as
        // a failure.
        if (ijb == null) {
            this.activity.handler.sendEmptyMessage(-1);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.handler.sendEmptyMessage(2);
        } else {
            this.activity.handler.sendEmptyMessage(3);
        }
    }
}
