/*
 * Dismisses the tip dialog when message 8 arrives. Other messages, and a tip dialog that does not
 * exist yet, are ignored.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

class InstructionsTipHandler extends Handler {
	final InstructionsActivity activity;

	InstructionsTipHandler(InstructionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 8: the tip has been up long enough.
		if (msg.what == 8 && activity.tipDialog != null) {
			activity.tipDialog.dismiss();
		}
	}
}
