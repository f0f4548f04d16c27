/*
 * Sends a push-registration request with action "out" for the current user and reports the result
 * to AboutActivity. It reads the user ID, device token and MAC address from the UserInfoBean
 * singleton and builds a parameter map. The map goes out through ApiClient.request. The reply
 * status becomes one of the COMMITAPN_* messages on the activity's handler.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class CommitApnRunnable implements Runnable {

    CommitApnRunnable(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    final AboutActivity activity;

    @Override
    public void run()
    {
        String userID = UserInfoBean.getInstance().getUserID();
        // The token sent with the request is CryptoUtil.encrypt applied to the user ID.
        String clientToken = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", userID);
        String device_token = UserInfoBean.getInstance().getCid();
        Logger.log(AboutActivity.TAG, "UMENG:device_token-->" + device_token);
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> parameter = new HashMap<String, String>();
        String appTypeXml = AppConfig.getAppType(activity.parentContext);
        // The extra "test" parameter is added only when the app type read from the context is
        // "solrinor_Network".
        if (appTypeXml.equals("solrinor_Network"))
        {
            parameter.put("test", "android");
        }
        parameter.put("uid", userID);
        parameter.put("mac", mac);
        parameter.put("action", "out");
        parameter.put("pid", device_token);
        parameter.put("client", "android");
        // Both sides of each comparison are literals, so only the second branch matches and ptype
        // is always "al".
        if ("ALI".equals("UMENG"))
        {
            parameter.put("ptype", "ym");
        } else
        if ("ALI".equals("ALI"))
        {
            parameter.put("ptype", "al");
        }
        parameter.put("token", clientToken);
        String s1;
        // These literals never match, so the request goes to partnerCommitApn.do and always
        // carries type "key" and pcode "calrinix".
        if ("PARTNER".equals("VENDOR"))
        {
            s1 = "commitApn.do";
        } else
        {
            s1 = "partnerCommitApn.do";
            parameter.put("type", "key");
            parameter.put("pcode", "calrinix");
        }
        SolrinorJsonBean responseBean = ApiClient.request(activity.parentContext, s1, parameter);
        // A null bean means no usable response and is reported as COMMITAPN_NETFAIL. Statuses are
        // trimmed and compared without case, so " ok " counts as OK.
        if (responseBean == null)
        {
            activity.handler.sendEmptyMessage(R.id.COMMITAPN_NETFAIL);
            Logger.log(AboutActivity.TAG, "\u63d0\u4ea4\u53cb\u76df\u63a8\u9001APN\uff0c\u7f51\u7edc\u5f02\u5e38\u6216\u670d\u52a1\u5668\u7e41\u5fd9");
        } else
        if (responseBean.getStatus().trim().equalsIgnoreCase("OK"))
        {
            activity.handler.sendEmptyMessage(R.id.COMMITAPN_OK);
            Logger.log(AboutActivity.TAG, "\u63d0\u4ea4APN\u6210\u529f");
        } else
        if (responseBean.getStatus().trim().equalsIgnoreCase("ERROR"))
        {
            Logger.log(AboutActivity.TAG, "\u63d0\u4ea4APN\u9519\u8bef");
            activity.handler.sendEmptyMessage(R.id.COMMITAPN_ERROR);
        } else
        if (responseBean.getStatus().trim().equalsIgnoreCase("NOUSR"))
        {
            activity.handler.sendEmptyMessage(R.id.COMMITAPN_NOUSR);
            Logger.log(AboutActivity.TAG, "\u63d0\u4ea4APN\uff0c\u7528\u6237\u4e0d\u5b58\u5728");
        } else
        {
            // Any status other than OK, ERROR or NOUSR is reported the same way as ERROR.
            activity.handler.sendEmptyMessage(R.id.COMMITAPN_ERROR);
            Logger.log(AboutActivity.TAG, "\u63d0\u4ea4APN\u9519\u8bef");
        }
    }
}
