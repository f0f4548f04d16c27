/*
 * Opens or closes the soft keyboard for one EditText when its timer fires. The action "open" shows
 * the keyboard, and any other value hides it. As a TimerTask, run executes on the Timer's thread.
 */
package com.calrinix.cam;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class SoftInputTask extends TimerTask {
    private final DeviceListActivity activity;
    private final EditText editText;
    private final String action;

    SoftInputTask(DeviceListActivity activity, EditText editText, String action) {
        this.activity = activity;
        this.editText = editText;
        this.action = action;
    }

    @Override
    public void run() {
        // The InputMethodManager is taken from the field's own context.
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (action.equals("open")) {
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
