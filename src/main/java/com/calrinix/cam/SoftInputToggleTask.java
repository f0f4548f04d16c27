/*
 * Timer task that shows the soft keyboard for the given edit text when action is "open" and hides
 * it for any other action.
 */
package com.calrinix.cam;

import android.app.Service;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class SoftInputToggleTask extends TimerTask {
    final MulGatewayActivity activity;
    private final EditText editText;
    private final String action;

    SoftInputToggleTask(MulGatewayActivity activity, EditText editText, String action) {
        this.activity = activity;
        this.editText = editText;
        this.action = action;
    }
	public void run() {
		// The input method manager is looked up from the edit text's own context each time the
		// task runs.
		InputMethodManager imm = (InputMethodManager)
				editText.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
		if (action.equals("open")) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding works through the edit text's window token, so it applies to the window that
			// field is attached to.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
