/*
 * Background task that sends the user's new display name to changeUserName.do. It posts the result
 * code to the edit-account handler: -1 for no reply, 0 for success, 1 for a refused change.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class ChangeUserNameRunnable implements Runnable {
    final EditAccountActivity activity;

    ChangeUserNameRunnable(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String uid = UserInfoBean.getInstance().getUserID();
        // Unlike the password request, the token here is derived from the user id alone.
        String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", uid);
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> hashMap = new HashMap();
        hashMap.put("uid", uid);
        hashMap.put("mac", mac);
        hashMap.put("name", this.activity.newName);
        hashMap.put("token", token);
        SolrinorJsonBean ijb = ApiClient.request(this.activity.context, "changeUserName.do", hashMap);
        if (ijb == null) {
            this.activity.handler.sendEmptyMessage(-1);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OK")) {
            // The nickname in the shared UserInfoBean is updated only after a successful reply, so
            // a failed change leaves the local name as it was.
            this.activity.handler.sendEmptyMessage(0);
            UserInfoBean.getInstance().setNickName(this.activity.newName);
        } else {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
