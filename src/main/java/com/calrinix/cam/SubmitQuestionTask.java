/*
 * Sends both security questions with their answers to the server on a worker thread, then reports
 * the outcome to the activity's handler. The call made is whatever pendingText holds, or the check
 * call when it is null. questionNo1, questionNo2, answer1 and answer2 are read straight from the
 * activity, so they must be filled in before the task runs. The reply status becomes msg.what, and
 * the call name travels in msg.obj so the handler can tell a check from a set or change.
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
 * Sends the two questions and answers. pendingText names the call (setQuestion.do or
 * updateQuestion.do, set by the confirm listeners); without one the saved questions are checked.
 * The reply goes to the handler with the call as obj.
 */
class SubmitQuestionTask implements Runnable {
    final PsdQuestionActivity activity;

    SubmitQuestionTask(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // pendingText is read here and cleared by the handler once the reply arrives.
        String call = activity.pendingText != null ? activity.pendingText : ApiClient.CHECK_QUESTION;
        String uid = UserInfoBean.getInstance().getUserID();
        String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", uid);
        Map<String, String> params = new HashMap<String, String>();
        // The extra "test" flag is sent only in this one network mode.
        if (AppConfig.getNetworkMode(activity.context).equals("solrinor_Network")) {
            params.put("test", "android");
        }
        params.put("uid", uid);
        params.put("mac", UserInfoBean.getInstance().getMacAddress());
        params.put("token", token);
        params.put("questionNo1", String.valueOf(activity.questionNo1));
        params.put("answer1", activity.answer1);
        params.put("questionNo2", String.valueOf(activity.questionNo2));
        params.put("answer2", activity.answer2);
        // A null bean is treated as having no reply at all, and the handler shows it as a network
        // anomaly.
        SolrinorJsonBean bean = ApiClient.request(activity.context, call, params);
        Message msg = activity.handler.obtainMessage();
        msg.obj = call;
        if (bean == null) {
            msg.what = -1;
        } else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
            msg.what = R.id.SETQUESTIONOK;
        } else if (bean.getStatus().trim().equalsIgnoreCase("ERRORANSWER")) {
            msg.what = R.id.SETQUESTIONERRORANSWER;
        } else if (bean.getStatus().trim().equalsIgnoreCase("NOUSER")) {
            msg.what = R.id.SETQUESTIONNOUSER;
        } else {
            msg.what = R.id.SETQUESTIONFAIL;
        }
        activity.handler.sendMessage(msg);
    }
}
