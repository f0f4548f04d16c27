/*
 * Turns the replies of the forgot-password requests into screen changes on ForgotPassWordActivity.
 * Message 19 only hides the wait layout, and -1 shows the network alert. The three error ids hide
 * the wait layout and show a red tip. INITPASSWORKOK with arg1 1 swaps the name field for the
 * security-question form; with any other arg1 it moves on to NewPasswordActivity. Every message
 * except 19 ends by clearing the activity's checking flag.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrinor.bean.SecurityQuestion;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;

import java.util.List;

/**
 * 找回密码结果处理: step 1 shows the account's first question, step 2 opens NewPasswordActivity.
 * Errors show the red tip; 19 hides the wait alert.
 */
class ForgotPassHandler extends Handler {

    /** 第一组问题编号1-6, 第二组7-12 */
    private static final int[] QUESTIONS = {R.string.psd_question_1_1, R.string.psd_question_1_2,
            R.string.psd_question_1_3, R.string.psd_question_1_4, R.string.psd_question_1_5,
            R.string.psd_question_1_6, R.string.psd_question_2_1, R.string.psd_question_2_2,
            R.string.psd_question_2_3, R.string.psd_question_2_4, R.string.psd_question_2_5,
            R.string.psd_question_2_6};

    final ForgotPassWordActivity activity;

    ForgotPassHandler(ForgotPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 19 returns at once, so unlike every other case it leaves checking untouched.
        case 19:
            activity.alertLayout.setVisibility(View.GONE);
            return;
        case -1:
            activity.showAlert(activity.getString(R.string.normal_network_anomalies), R.drawable.error, 2000L, 1);
            break;
        case R.id.INITPASSWORKNOUSER:
            activity.alertLayout.setVisibility(View.GONE);
            showTip(R.string.forgot_pass_name_none);
            break;
        case R.id.INITNOQUESTION:
            activity.alertLayout.setVisibility(View.GONE);
            showTip(R.string.forgot_pass_no_power);
            break;
        case R.id.INITPASSWORDERRORANSWER:
            activity.alertLayout.setVisibility(View.GONE);
            showTip(R.string.psd_question_answer_error);
            break;
        case R.id.INITPASSWORKOK:
            activity.alertLayout.setVisibility(View.GONE);
            // arg1 1 is the first step. obj must be a SolrinorJsonBean whose user info holds at
            // least one question, or get(0) throws.
            if (msg.arg1 == 1) {
                List<SecurityQuestion> questions = ((SolrinorJsonBean) msg.obj).getUserInfo().getQuestion();
                activity.questionFirst = questions.get(0).getQuestion();
                activity.questionSecond = questions.get(questions.size() - 1).getQuestion();
                // Server question numbers are 1-based and index QUESTIONS after subtracting one.
                // For example "3" gives psd_question_1_3 and "7" gives psd_question_2_1. A
                // non-numeric value throws NumberFormatException, and a number outside 1 to 12 is
                // out of range.
                activity.questionIndexes = new int[] {QUESTIONS[Integer.parseInt(activity.questionFirst) - 1],
                        QUESTIONS[Integer.parseInt(activity.questionSecond) - 1]};
                activity.currentQuestion = activity.questionFirst;
                activity.titleTextView.setText(R.string.forgot_pass_question_next);
                activity.questionText.setText(activity.questionIndexes[0]);
                activity.nameEdit.setVisibility(View.GONE);
                activity.nameLine.setVisibility(View.GONE);
                activity.questionText.setVisibility(View.VISIBLE);
                activity.questionSwitchButton.setVisibility(View.VISIBLE);
                activity.divider.setVisibility(View.VISIBLE);
                activity.answerEdit.setVisibility(View.VISIBLE);
            } else {
                // 新密码页按账号重置密码
                UserInfoBean.getInstance().setPhoneNumber(activity.loginName);
                // Any arg1 other than 1 leads here. Calling finish after startActivity takes this
                // screen off the back stack.
                Intent intent = new Intent(activity, NewPasswordActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            break;
        }
        // Reached after -1, the error ids, INITPASSWORKOK and any unlisted what, so checking is
        // false again after each of them.
        activity.checking = false;
    }

    private void showTip(int resId) {
        activity.tipImage.setVisibility(View.VISIBLE);
        activity.tipText.setTextColor(activity.getResources().getColor(R.color.red));
        activity.tipText.setText(resId);
    }
}
