package com.solrinor.network;

import com.calrinix.cam.R;

/**
 * Connects to the relay set in AppConfig off the main thread; a failure is the link's loss.
 */
class RelayConnectThread extends Thread {
	final VideoController controller;

	RelayConnectThread(VideoController controller) {
		this.controller = controller;
	}

	public void run() {
		if (!controller.controlSocket.start2(controller.handler, 5000)) {
			controller.handler.sendEmptyMessage(R.id.link_timeout);
		}
	}
}
