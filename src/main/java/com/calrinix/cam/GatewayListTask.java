/*
 * Fetches the user's gateway list in the background. It posts uid, MAC and a token over uid to
 * getGatewayList.do, asking for page 1 with up to 1000 entries. It stores the result on the
 * activity and in UserInfoBean, then signals the activity's handler.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class GatewayListTask implements Runnable {
    final MulGatewayActivity activity;

    GatewayListTask(MulGatewayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        String uid = UserInfoBean.getInstance().getUserID();
        String token = CryptoUtil.createToken("TOKEN_KEY_PLACEHOLDER", uid);
        String macString = UserInfoBean.getInstance().getMacAddress();

        SolrinorJsonBean solrinorJsonBean = null;

        Map attr = new HashMap();

        if (AppConfig.getNetworkMode(activity.context).equals("solrinor_Network")) {
            attr.put("test", "android");
        }
        attr.put("mac", macString);
        attr.put("uid", uid);

        // A single page of size 1000 is requested, so at most 1000 gateways come back from one
        // call.
        attr.put("page", "1");
        attr.put("size", "1000");
        attr.put("client", "android");
        attr.put("token", token);

        solrinorJsonBean = ApiClient.request(activity.context, "getGatewayList.do", attr);

        if (solrinorJsonBean == null) {
            activity.handler.sendEmptyMessageDelayed(-1, 300);
        } else {
            if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
                // Under API 2.0 the OK payload arrives encrypted in biz with key sk, so the bean
                // is swapped for the decrypted one before the result is read.
                if (AppConfig.apiVersion.equals("2.0")) {
                    String sk = solrinorJsonBean.getSk();
                    String biz = solrinorJsonBean.getBiz();
                    solrinorJsonBean = ApiClient.decryptLoginBean(biz, sk);
                }
                // gatewayInfoList is written on this worker thread before message 0 is sent 500 ms
                // later; GatewayListHandler then reads the new list.
                activity.gatewayInfoList = solrinorJsonBean.getResult();
                UserInfoBean.getInstance().setGatewayInfoBeanList(activity.gatewayInfoList);
                activity.handler.sendEmptyMessageDelayed(0x0, 500);
            } else {
                // Any non-OK status sends 1, the network error toast; a null response sent -1
                // after 300 ms above.
                activity.handler.sendEmptyMessage(0x1);
            }
        }
    }
}
