/*
 * Checks once per run whether a smart-link or gateway bind has completed, and posts the outcome as
 * a message code to the activity's uiHandler. It sends the user ID, the MAC address, the proving
 * number as code, the nickname, the time zone and a token made from a fixed key and the user ID.
 * Unlike BindCheckTask, it treats a reply without a status like no reply and posts -3 after 6 s,
 * and WAIT posts BINDSMARTLINK_WAIT after 3 s.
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

class BindSmartLinkCheckTask implements Runnable {
    BindSmartLinkCheckTask(final BindDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String s = TokenUtil.makeToken("TOKEN_KEY_PLACEHOLDER",
                this.activity.userId);
        final String macAddress = UserInfoBean.getInstance().getMacAddress();
        final Map<String,String> map = new HashMap<String,String>();
        map.put("uid", this.activity.userId);
        map.put("mac", macAddress);
        map.put("code", this.activity.provingNumber);
        map.put("name", this.activity.nickName);
        map.put("zone", this.activity.timeZone);
        map.put("token", s);
        if (Globals.getNetworkName(this.activity.context).equals("solrinor_Network")) {
            map.put("test", "android");
        }
        String s2;
        // The match is exact and case-sensitive: deviceType "g1" queries checkGatewayBind.do,
        // while "G1" or any other value queries checkBindSmartLink.do.
        if (this.activity.deviceType.equals("g1")) {
            s2 = "checkGatewayBind.do";
        } else {
            s2 = "checkBindSmartLink.do";
        }
        SolrinorJsonBean solrinorJsonBean = ApiClient.request(this.activity.context, s2, map);
        // Checking getStatus for null here keeps the trim calls below from running on a missing
        // status.
        if (solrinorJsonBean == null || solrinorJsonBean.getStatus() == null) {
            this.activity.uiHandler.sendEmptyMessageDelayed(-3, 6000L);
        } else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.uiHandler.sendEmptyMessage(R.id.BIND_OK);
        } else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("WAIT")) {
            this.activity.uiHandler.sendEmptyMessageDelayed(R.id.BINDSMARTLINK_WAIT,
                    3000L);
        } else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("BINDED")) {
            // With API version 2.0 the admin number comes from the reply's encrypted biz/sk,
            // decrypted here.
            if (Globals.apiVersion.equals("2.0")) {
                final String sk = solrinorJsonBean.getSk();
                final String biz = solrinorJsonBean.getBiz();
                solrinorJsonBean = ApiClient.parseEncryptedBean(biz, sk, "checkBindVoice.do");
            }
            // The admin number is stored before BIND_BINDED is posted, so the handler can read it
            // from userInfo.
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
            // Any status not matched above falls through to BIND_FAIL.
            this.activity.uiHandler.sendEmptyMessage(R.id.BIND_FAIL);
        }
    }

    private final BindDeviceNewActivity activity;
}
