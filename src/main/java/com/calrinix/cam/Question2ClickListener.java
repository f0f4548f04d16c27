/*
 * Opens the picker for the second security question by having showQuestionPicker prepare
 * pickerDialog2 with pickerWindow2 and question2Tv, then showing the dialog.
 */
package com.calrinix.cam;

import android.view.View;

class Question2ClickListener implements View.OnClickListener {
    final PsdQuestionActivity activity;

    Question2ClickListener(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuestionPicker(activity.pickerDialog2, activity.pickerWindow2, activity.question2Tv);
        activity.pickerDialog2.show();
    }
}
