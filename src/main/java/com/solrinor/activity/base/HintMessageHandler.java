/*
 * Runs OnScreenHint's window changes on this handler's thread: message 0 attaches the hint view,
 * message 1 detaches it, and any other message is ignored.
 */
package com.solrinor.activity.base;

import android.os.Handler;
import android.os.Message;

class HintMessageHandler extends Handler {
	final OnScreenHint host;
	HintMessageHandler(OnScreenHint onScreenHint) {
		this.host = onScreenHint;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			host.showView();
			break;
		case 1:
			host.removeView();
			break;
		default:
			break;
		}
	}
}
