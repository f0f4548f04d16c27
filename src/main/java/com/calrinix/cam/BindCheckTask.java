/*
 * Sends one bind-status request to checkBind.do per run and turns the server's answer into a
 * message code on the activity's uiHandler. The request carries the user ID, the MAC address held
 * by UserInfoBean, the proving number as sign, and a token built from a fixed key and the user ID.
 * Only the no-reply and WAIT results are posted with a delay, 6 s and 5 s; every other result is
 * posted at once.
 */
package com.calrinix.cam;

import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.Globals;
import com.solrinor.util.TokenUtil;

import java.util.HashMap;
import java.util.Map;

class BindCheckTask implements Runnable {
    BindCheckTask(final BindDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The token is derived from the same user ID that is sent as uid.
        final String s = TokenUtil.makeToken(
                "TOKEN_KEY_PLACEHOLDER",
                this.activity.userInfo.getUserID());
        final String macAddress = UserInfoBean.getInstance().getMacAddress();
        final Map<String,String> map = new HashMap<String,String>();
        map.put("uid", this.activity.userInfo.getUserID());
        map.put("mac", macAddress);
        map.put("sign", this.activity.userInfo.getProvingNumber());
        map.put("token", s);
        // Only on the network named solrinor_Network is the extra field test=android added.
        if (Globals.getNetworkName(this.activity.context).equals("solrinor_Network")) {
            map.put("test", "android");
        }
        SolrinorJsonBean solrinorJsonBean = ApiClient.request(this.activity.context, "checkBind.do", map);
        // A null bean means no usable reply, so -2 is posted after 6000 ms instead of a result
        // code.
        if (solrinorJsonBean == null) {
            this.activity.uiHandler.sendEmptyMessageDelayed(-2, 6000L);
        } else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.uiHandler.sendEmptyMessage(R.id.BIND_OK);
        } else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("WAIT")) {
            this.activity.uiHandler.sendEmptyMessageDelayed(R.id.BIND_WAIT,
                    5000L);
        } else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("BINDED")) {
            // With API version 2.0 the BINDED reply carries the result encrypted in biz/sk, and
            // the admin number is read from the decrypted bean.
            if (Globals.apiVersion.equals("2.0")) {
                final String sk = solrinorJsonBean.getSk();
                final String biz = solrinorJsonBean.getBiz();
                solrinorJsonBean = ApiClient.parseEncryptedBean(biz, sk, "checkBindVoice.do");
            }
            // The admin number is stored on userInfo before BIND_BINDED is posted, so the handler
            // already sees it when the message arrives.
            this.activity.userInfo.setAmdinPhoneNumber(solrinorJsonBean.getInfo().getInitUser());
            this.activity.uiHandler.sendEmptyMessage(R.id.BIND_BINDED);
            Log.i(this.activity.tag,
                    "管理者手机号码" + solrinorJsonBean.getInfo().getInitUser());
        } else if (solrinorJsonBean.getStatus().trim()
                .equalsIgnoreCase("REPEAT")) {
            this.activity.uiHandler.sendEmptyMessage(R.id.BIND_REPEAT);
        } else if (solrinorJsonBean.getStatus().trim()
                .equalsIgnoreCase("OUTMAX")) {
            this.activity.uiHandler.sendEmptyMessage(R.id.BIND_OUTMAX);
        } else {
            // Any status not matched above, including an empty one, ends as BIND_FAIL.
            this.activity.uiHandler.sendEmptyMessage(R.id.BIND_FAIL);
        }
    }

    private final BindDeviceNewActivity activity;
}
