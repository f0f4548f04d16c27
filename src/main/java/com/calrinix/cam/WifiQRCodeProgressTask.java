/*
 * One tick of the voice progress timer, posting either the next progress value or the stop code to
 * the activity's handler.
 */
package com.calrinix.cam;

import android.os.Message;

import java.util.TimerTask;

class WifiQRCodeProgressTask extends TimerTask {
	/**
	 * Holds the WifiQRCodeHandler; its activity field reaches the screen's shared state.
	 */
	final WifiQRCodeHandler activity;

	WifiQRCodeProgressTask(WifiQRCodeHandler activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// voiceProgress climbs one step per tick up to 101. Once above 100, every tick sends the
		// stop code until the timer is cancelled.
		if (activity.activity.voiceProgress <= 100) {
			activity.activity.voiceProgress++;
			Message msg = activity.activity.handler.obtainMessage();
			msg.arg1 = activity.activity.voiceProgress;
			msg.what = R.id.PLAYVOICE_PROGRESS_START;
			activity.activity.handler.sendMessage(msg);
		} else {
			activity.activity.handler
					.sendEmptyMessage(R.id.PLAYVOICE_PROGRESS_STOP);
		}

	}

}
