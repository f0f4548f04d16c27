/*
 * Background job that submits the new password in the reset flow and forwards the server's answer
 * to the password screen's handler. The token and the password format depend on the API version.
 * With 2.0 the token covers uid, MAC and time, and the password is encoded. Otherwise the token
 * covers the uid plus the step number, and the password is sent as entered.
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

class InitPasswordTask implements Runnable {
    
    final NewPasswordActivity activity;
    
    InitPasswordTask(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        // The default token input is the uid followed by "3", the same step value sent below; it
        // is replaced when the API version is 2.0.
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", uid + "3");
        String time = UserInfoBean.getInstance().getTime();
        if (AppConfig.apiVersion.equals("2.0")) {
            token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", uid + mac + time);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("step", "3");
        if (AppConfig.apiVersion.equals("2.0")) {
            map.put("psd", PasswordEncoder.encode(activity.password));
        } else {
            map.put("psd", activity.password);
        }
        map.put("token", token);
        SolrinorJsonBean jsonBean = ApiClient.request(activity.getBaseContext(), "initPassword.do", map);
        if (jsonBean == null) {
            activity.handler.sendEmptyMessage(-1);// 网络异常
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {// 密码重置成功
            activity.handler.sendEmptyMessage(R.id.INITPASSWORKOK);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NOUSER")) {// 用户不存在
            activity.handler.sendEmptyMessage(R.id.INITPASSWORKNOUSER);
        }
    }
}
