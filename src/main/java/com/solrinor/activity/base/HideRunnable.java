package com.solrinor.activity.base;

/**
 * Forwards to messageHandler with code 1, which removes the hint on that handler's thread.
 */
class HideRunnable implements Runnable {
	final OnScreenHint host;
	HideRunnable(OnScreenHint onScreenHint) {
		this.host = onScreenHint;
	}

	@Override
	public void run() {
		host.messageHandler.sendEmptyMessage(1);
	}
}
