package com.calrinix.cam;

import android.view.View;

/**
 * 重新设置密保问题: leaves the check of the saved questions and lets the user pick and submit new
 * ones.
 */
class SwitchQuestionListener implements View.OnClickListener {
    final PsdQuestionActivity activity;

    SwitchQuestionListener(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openQuestions(activity, R.string.psd_question_commit_question);
    }

    /**
     * Turns the pickers on and clears the answers; the submit label picks the flow on submit.
     */
    static void openQuestions(PsdQuestionActivity activity, int submitResId) {
        activity.findViewById(R.id.switch_LL).setVisibility(View.GONE);
        activity.questionView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.question_1_img).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.question_2_img).setVisibility(View.VISIBLE);
        activity.question1Tv.setEnabled(true);
        activity.question2Tv.setEnabled(true);
        activity.question1Ll.setOnClickListener(new Question1ClickListener(activity));
        activity.question2Ll.setOnClickListener(new Question2ClickListener(activity));
        activity.answer1Edt.setText("");
        activity.answer2Edt.setText("");
        activity.answer1Edt.setHint(R.string.psd_answer_1_label);
        activity.answer2Edt.setHint(R.string.psd_answer_1_label);
        activity.submitButton.setText(submitResId);
    }
}
