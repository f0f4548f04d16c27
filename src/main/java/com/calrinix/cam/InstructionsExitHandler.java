package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

class InstructionsExitHandler extends Handler {
	final InstructionsActivity activity;

	InstructionsExitHandler(InstructionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 7: the second BACK came too late; the next one only arms the exit again.
		if (msg.what == 7) {
			activity.exitPending = false;
		}
	}
}
