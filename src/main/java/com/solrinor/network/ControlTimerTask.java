package com.solrinor.network;

import android.os.Message;

import com.calrinix.cam.R;

/**
 * Every 5 s: a link that has brought nothing for longer than AppConfig.linkTimeout counts as lost.
 */
class ControlTimerTask extends java.util.TimerTask {
	final VideoController controller;

	ControlTimerTask(VideoController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.controlSocket != null && controller.controlSocket.isTimedOut()) {
			cancel();
			Message msg = controller.handler.obtainMessage(R.id.link_timeout);
			msg.arg1 = -10;
			controller.handler.sendMessage(msg);
		}
	}
}
