/*
 * Fires when hole punching has not succeeded within the scheduled delay. It asks the connection
 * handler to switch to the transit server, then cancels itself and its timer so that it runs once.
 */
package com.solrinor.network;

import com.solrinor.log.Logger;
import com.calrinix.cam.R;

import java.util.TimerTask;

class PenetrateTimeoutTask extends TimerTask {
	final ConnectionManager manager;

	PenetrateTimeoutTask(final ConnectionManager connect_manager) {
		super();
		this.manager = connect_manager;
	}

	public void run() {
		// 打洞超时，转入连接中转服务器的流程
		Logger.info(this.manager.tag, "打洞超时！！！！！！！，准备连接中转服务器！");
		manager.internalHandler.sendEmptyMessage(R.id.link_timeout_start_zz);
		this.cancel();
		this.manager.timer.cancel();
	}
}
