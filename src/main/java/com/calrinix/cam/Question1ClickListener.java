/*
 * Opens the picker for the first security question by having showQuestionPicker prepare
 * pickerDialog1 with pickerWindow1 and question1Tv, then showing the dialog.
 */
package com.calrinix.cam;

import android.view.View;

class Question1ClickListener implements View.OnClickListener {
    final PsdQuestionActivity activity;

    Question1ClickListener(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuestionPicker(activity.pickerDialog1, activity.pickerWindow1, activity.question1Tv);
        activity.pickerDialog1.show();
    }
}
