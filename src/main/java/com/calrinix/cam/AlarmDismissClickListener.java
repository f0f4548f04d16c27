/*
 * Click listener that closes AlarmMessageActivity's popupDialog by calling dismiss directly, so
 * the dialog has to exist when the click arrives.
 */
package com.calrinix.cam;

import android.view.View;

class AlarmDismissClickListener implements android.view.View.OnClickListener
{
    final AlarmMessageActivity activity;
    AlarmDismissClickListener(AlarmMessageActivity mainTabActivity)
    {
        activity = mainTabActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.popupDialog.dismiss();
    }

}
