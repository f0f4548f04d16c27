/*
 * Handles the reply that SubmitQuestionTask posts, where msg.what carries the outcome and msg.obj
 * names the call that was made. A passed check of the saved questions opens the pickers so new
 * questions can be chosen. A successful set or change stores the two chosen question numbers in
 * the shared user info and closes the screen. Every other outcome shows an error text and leaves
 * the screen open.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.bean.SecurityQuestion;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies of SubmitQuestionTask. A passed check opens the questions for change; a set or change
 * stores the new question numbers and closes the screen.
 */
class PsdQuestionHandler extends Handler {
    final PsdQuestionActivity activity;

    PsdQuestionHandler(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed before any branch, so the dialog closes on failures as well as on success.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        String call = (String) msg.obj;
        // Cleared on every reply, so a later submit with no call chosen by a confirm listener goes
        // back to the check call.
        activity.pendingText = null;
        switch (msg.what) {
            case -1:
                activity.showErrorResId(R.string.normal_network_anomalies);
                break;
            case R.id.SETQUESTIONOK:
                if (ApiClient.CHECK_QUESTION.equals(call)) {
                    // 验证通过，进入修改模式
                    SwitchQuestionListener.openQuestions(activity, R.string.psd_question_title_1);
                    Toast.makeText(activity.context, R.string.psd_question_check_question_succeed,
                            Toast.LENGTH_SHORT).show();
                } else {
                    List<SecurityQuestion> list = new ArrayList<SecurityQuestion>();
                    // Only the numbers are stored, each as the question text of a
                    // SecurityQuestion; the answers are not kept.
                    for (int no : new int[] {activity.questionNo1, activity.questionNo2}) {
                        SecurityQuestion question = new SecurityQuestion();
                        question.setQuestion(String.valueOf(no));
                        list.add(question);
                    }
                    UserInfoBean.getInstance().setSecurityQuestionBeanList(list);
                    // Any call other than SET_QUESTION here is taken as a change, so it gets the
                    // "modified" text.
                    Toast.makeText(activity.context, ApiClient.SET_QUESTION.equals(call)
                            ? R.string.psd_question_commit_question_succeed
                            : R.string.psd_question_modify_succeed, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                break;
            case R.id.SETQUESTIONERRORANSWER:
                activity.showErrorResId(R.string.psd_question_answer_error);
                break;
            case R.id.SETQUESTIONNOUSER:
                activity.showErrorResId(R.string.forgot_pass_name_none);
                break;
            case R.id.SETQUESTIONFAIL:
                activity.showErrorResId(R.string.normal_network_error);
                break;
            default:
                break;
        }
    }
}
