/*
 * Makes the blocking reconnect to the transit server that ConnectionHandler set in AppConfig. If
 * it fails, the thread sends the UI handler a link timeout that carries the manager's timeout
 * value.
 */
package com.solrinor.network;

import com.solrinor.log.Logger;
import com.calrinix.cam.R;

class TransitTimeoutThread extends Thread {
	final ConnectionHandler owner;

	TransitTimeoutThread(final ConnectionHandler linkHandler) {
		super();
		this.owner = linkHandler;
	}

	public void run() {
		if (!this.owner.manager.linkSocket.connect(this.owner.manager.internalHandler, this.owner.manager.timeout, 5000)) {
			this.owner.manager.uiHandler.obtainMessage(R.id.link_timeout, this.owner.manager.timeout, 0).sendToTarget();
			Logger.log(this.owner.manager.tag, "中转链接超时");
		}
	}
}
