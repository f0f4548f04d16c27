/*
 * TimerTask that shows the soft keyboard for its EditText when the action is "open" and hides it
 * for any other action.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class KeyboardToggleTask extends TimerTask {
    final DeviceInfoActivity_2 activity;
    private final String action;
    private final EditText editText;

    KeyboardToggleTask(DeviceInfoActivity_2 activity, EditText editText, String action) {
        this.activity = activity;
        this.editText = editText;
        this.action = action;
    }

    @Override
    public void run() {
        Context context = this.editText.getContext();
        InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(this.action.equals("open")) {
            EditText target = this.editText;
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may not show
            // it if the field lacks focus.
            inputManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        } else {
            EditText target = this.editText;
            IBinder windowToken = target.getWindowToken();
            // Hiding goes through the field's window token with no flags.
            inputManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
