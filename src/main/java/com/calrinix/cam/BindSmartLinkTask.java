/*
 * Polls checkBindSmartLink.do once per run and posts the result to the activity's messageHandler,
 * returning right after the first status that matches. Unlike BindSmartLinkCheckTask, it reads the
 * time zone from the device default and sends it under the key timezone. A BINDED reply is read as
 * is, with no API 2.0 decryption step.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.LogUtil;
import com.solrinor.network.ApiClient;
import com.solrinor.util.Globals;
import com.solrinor.util.TokenUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

class BindSmartLinkTask implements Runnable {
    BindSmartLinkTask(final BindSmartLinkActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String token = TokenUtil.makeToken("TOKEN_KEY_PLACEHOLDER", this.activity.userId);
        // getID returns the zone's ID string, for example Europe/Berlin.
        String timeZone = TimeZone.getDefault().getID();
        String macAddress = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mac", macAddress);
        map.put("uid", this.activity.userId);
        map.put("code", this.activity.provingNumber);
        map.put("name", this.activity.nickName);
        map.put("timezone", timeZone);
        map.put("token", token);
        if (Globals.getNetworkName(this.activity.context).equals("solrinor_Network")) {
            map.put("test", "android");
        }
        SolrinorJsonBean bean = ApiClient.request(this.activity.context, "checkBindSmartLink.do", map);
        // A null bean or a missing status posts -1 after 6000 ms, and BindCountdownHandler answers
        // -1 by posting BINDVOICE_WAIT 3000 ms later.
        if (bean == null || bean.getStatus() == null) {
            this.activity.messageHandler.sendEmptyMessageDelayed(-1, 6000L);
            return;
        }
        if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.messageHandler.sendEmptyMessage(R.id.BIND_OK);
            return;
        }
        if (bean.getStatus().trim().equalsIgnoreCase("WAIT")) {
            // WAIT pauses 3 s and then posts BINDVOICE_WAIT, which BindCountdownHandler turns into
            // a startWorker call.
            this.activity.messageHandler.sendEmptyMessageDelayed(R.id.BINDVOICE_WAIT, 3000L);
            return;
        }
        if (bean.getStatus().trim().equalsIgnoreCase("BINDED")) {
            // The admin number is set on userInfo before BIND_BINDED is sent, because the
            // BIND_BINDED toast reads it back.
            this.activity.userInfo.setAmdinPhoneNumber(bean.getInfo().getInitUser());
            this.activity.messageHandler.sendEmptyMessage(R.id.BIND_BINDED);
            LogUtil.debug(this.activity.logTag, "\u7ba1\u7406\u8005\u624b\u673a\u53f7\u7801" + bean.getInfo().getInitUser());
            return;
        }
        if (bean.getStatus().trim().equalsIgnoreCase("REPEAT")) {
            this.activity.messageHandler.sendEmptyMessage(R.id.BIND_REPEAT);
            return;
        }
        if (bean.getStatus().trim().equalsIgnoreCase("OUTMAX")) {
            this.activity.messageHandler.sendEmptyMessage(R.id.BIND_OUTMAX);
            return;
        }
        // This is reached only when no status above matched, including an empty status.
        this.activity.messageHandler.sendEmptyMessage(R.id.BIND_FAIL);
    }

    private final BindSmartLinkActivity_2 activity;
}
