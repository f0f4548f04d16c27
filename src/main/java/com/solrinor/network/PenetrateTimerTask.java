package com.solrinor.network;

import com.solrinor.log.Logger;
import com.calrinix.cam.R;

import java.util.TimerTask;

/**
 * Runs once, 5 s after hole punching began: without a punched link the relay is tried.
 */
class PenetrateTimerTask extends TimerTask {
	final VideoController controller;

	PenetrateTimerTask(VideoController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		Logger.info(controller.TAG, "打洞超时，准备连接中转服务器！");
		controller.handler.sendEmptyMessage(R.id.link_timeout_start_zz);
		cancel();
		controller.pingTimer.cancel();
	}
}
