/*
 * Fetches the user's third-party account information for AboutActivity in the background. It posts
 * uid, MAC and a token over uid to thirdPartyAccount.do. It stores the account on the activity and
 * reports the outcome with resource-id message codes.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class ThirdPartyAccountTask implements Runnable {
    final AboutActivity activity;

    ThirdPartyAccountTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String uid = UserInfoBean.getInstance().getUserID();
        String token = CryptoUtil.createToken("TOKEN_KEY_PLACEHOLDER", uid);

        String macAddress = UserInfoBean.getInstance().getMacAddress();

        SolrinorJsonBean solrinorJsonBean = null;

        Map attr = new HashMap();

        // The extra "test" field is sent only in solrinor_Network mode.
        if (AppConfig.getNetworkMode(activity.parentContext).equals("solrinor_Network")) {
            attr.put("test", "android");
        }
        attr.put("uid", uid);
        attr.put("mac", macAddress);
        attr.put("token", token);

        // This task uses the activity's parentContext for both the network-mode check and the
        // request.
        solrinorJsonBean = ApiClient.request(activity.parentContext, "thirdPartyAccount.do", attr);

        if (solrinorJsonBean == null) {
            // A null response sends -1 at once, without the 300 ms delay the other tasks use.
            activity.handler.sendEmptyMessage(-1);
        } else {
            if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
                // Under API 2.0 the payload is decrypted from biz with key sk through
                // parseEncryptedBean before the account is read.
                if (AppConfig.apiVersion.equals("2.0")) {
                    String sk = solrinorJsonBean.getSk();
                    String biz = solrinorJsonBean.getBiz();
                    solrinorJsonBean = ApiClient.parseEncryptedBean(biz, sk, "");
                }
                // The account is stored before THIRDPART_STATUS_OK is sent, so the handler finds
                // it already set.
                activity.thirdPartyAccount = solrinorJsonBean.getThirdPartyAccount();
                activity.handler.sendEmptyMessage(R.id.THIRDPART_STATUS_OK);

            } else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {
                activity.handler.sendEmptyMessage(R.id.THIRDPART_STATUS_ERROR);
            } else {
                activity.handler.sendEmptyMessage(R.id.THIRDPART_STATUS_FAIL);
            }
        }
    }
}
