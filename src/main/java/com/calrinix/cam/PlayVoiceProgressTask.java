/*
 * TimerTask that PlayVoiceHandler schedules at a fixed period. It advances the unusedInt1 counter
 * it shares with the activity and posts each step to the handler, so the UI changes run on the
 * handler's thread.
 */
package com.calrinix.cam;

import android.os.Message;

import java.util.TimerTask;

class PlayVoiceProgressTask extends TimerTask {
	final PlayVoiceHandler handler;

	PlayVoiceProgressTask(PlayVoiceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// Runs on the Timer thread: progress 1 through 101, then STOP once.
		SoundWaveActivity activity = handler.activity;
		if (activity.unusedInt1 <= 100) {
			activity.unusedInt1++;
			Message msg = handler.obtainMessage();
			msg.arg1 = activity.unusedInt1;
			msg.what = R.id.PLAYVOICE_PROGRESS_START;
			handler.sendMessage(msg);
		} else if (activity.unusedInt1 == 101) {
			activity.unusedInt1++;
			handler.sendEmptyMessage(R.id.PLAYVOICE_PROGRESS_STOP);
		}
	}
}
