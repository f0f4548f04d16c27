/*
 * Runs as a timer task that toggles the soft keyboard for the given EditText. Only the exact
 * action "open" shows it with SHOW_IMPLICIT; any other string hides it using the field's window
 * token.
 */
package com.calrinix.cam;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class UserListKeyboardTask extends TimerTask {
    final UserListActivity activity;
    private final EditText editText;
    private final String action;

    UserListKeyboardTask(UserListActivity activity, EditText editText, String action) {
        this.activity = activity;
        this.editText = editText;
        this.action = action;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Matching is exact and case-sensitive, so "Open" hides the keyboard rather than showing
        // it.
        if (this.action.equals("open")) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
