/*
 * Posted by OnScreenHint.show; it forwards the show request as message 0 to the hint's
 * messageHandler.
 */
package com.solrinor.activity.base;

class ShowHintRunnable implements Runnable {
	final OnScreenHint host;
	ShowHintRunnable(OnScreenHint onScreenHint) {
		this.host = onScreenHint;
	}

	@Override
	public void run() {
		host.messageHandler.sendEmptyMessage(0);
	}
}
