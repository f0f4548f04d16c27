/*
 * Runs one of the first two steps of password recovery on a worker thread. It decides the step
 * from the title currently shown, then builds the token and parameters and posts the server's
 * status to the activity's handler. Step 2 also sends currentQuestion and answer, so those must be
 * set before the task runs.
 */
package com.calrinix.cam;

import android.os.Message;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码的前两步 (initPassword.do): step 1 sends the login name and gets the account's security
 * questions, step 2 sends the answer to the shown question. The reply goes to ForgotPassHandler
 * with the step in arg1 and the reply in obj.
 */
class VerifyTaskRunnable implements Runnable {

    final ForgotPassWordActivity activity;

    VerifyTaskRunnable(ForgotPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The title shows which step is active, as in ForgotPassWordActivity.onClick.
        String step = activity.titleTextView.getText().toString()
                .equals(activity.getString(R.string.forgot_pass_title_1)) ? "1" : "2";
        String uid = activity.loginName;
        String mac = UserInfoBean.getInstance().getMacAddress();
        // Normally the token covers uid and step, so for the login name "abc" at step 1 it is
        // built from "abc1". With API version 2.0 it is built again from uid, mac and the stored
        // time.
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", uid + step);
        if (AppConfig.apiVersion.equals("2.0")) {
            token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", uid + mac + UserInfoBean.getInstance().getTime());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("step", step);
        if (step.equals("2")) {
            map.put("question", activity.currentQuestion);
            map.put("answer", activity.answer);
        }
        map.put("token", token);
        SolrinorJsonBean jsonBean = ApiClient.request(activity.getBaseContext(), ApiClient.INIT_PASSWORD, map);
        Message msg = activity.handler.obtainMessage();
        // The step is always "1" or "2" here, so the parse cannot fail.
        msg.arg1 = Integer.parseInt(step);
        msg.obj = jsonBean;
        // A missing reply and an unmatched status both give -1. The handler can tell them apart
        // only by whether obj is null.
        if (jsonBean == null) {
            msg.what = -1;
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
            msg.what = R.id.INITPASSWORKOK;
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NOUSER")) {
            msg.what = R.id.INITPASSWORKNOUSER;
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NOQUESTION")) {
            msg.what = R.id.INITNOQUESTION;
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERRORANSWER")) {
            msg.what = R.id.INITPASSWORDERRORANSWER;
        } else {
            msg.what = -1;
        }
        activity.handler.sendMessage(msg);
    }
}
