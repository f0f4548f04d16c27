/*
 * Shows or hides the soft keyboard for one text field from a timer. Mode "open" shows it
 * implicitly; any other mode hides it using the field's window token.
 */
package com.calrinix.cam;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class TerminalSetSoftInputTask extends TimerTask {

	TerminalSetSoftInputTask(TerminalSetActivity activity, EditText input, String mode) {
		this.activity = activity;
		this.input = input;
		this.mode = mode;
	}

	public void run() {
		InputMethodManager imm = (InputMethodManager) input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mode.equals("open")) {
			imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}

	final TerminalSetActivity activity;
	private final EditText input;
	private final String mode;
}
