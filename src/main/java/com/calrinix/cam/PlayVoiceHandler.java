/*
 * Main-thread handler that drives SoundWaveActivity's progress ring while the sound wave plays.
 * PROGRESS starts a Timer whose PlayVoiceProgressTask posts steps back here. PROGRESS_STOP cancels
 * that timer and resets the screen for a replay.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;

/**
 * 关闭离线模式 声波播放进度
 */
class PlayVoiceHandler extends Handler {
	final SoundWaveActivity activity;

	PlayVoiceHandler(SoundWaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.PLAYVOICE_START:
			// 开始播放声波
			activity.startPlayback();
			break;
		case R.id.PLAYVOICE_PROGRESS:
			// arg2 is the play time in ms; the ring moves in about 100 steps over it.
			int total = msg.arg2;
			if (total > 0) {
				// Example: an arg2 of 5000 gives a 50 ms period, so the stop tick lands about 5.05
				// s in.
				activity.unusedInt2 = total / 100;
				// Reset so that a replay counts up from 0 again.
				activity.unusedInt1 = 0;
				activity.timer = new Timer();
				activity.timer.schedule(new PlayVoiceProgressTask(this), 0, activity.unusedInt2);
			}
			break;
		case R.id.PLAYVOICE_PROGRESS_START:
			activity.progressBar.setProgress(msg.arg1);
			break;
		case R.id.PLAYVOICE_PROGRESS_STOP:
			// 播放结束
			if (activity.timer != null) {
				activity.timer.cancel();
				activity.timer.purge();
			}
			// playing is cleared and replayTv shown so the user can start another play.
			activity.playing = false;
			activity.replayTv.setVisibility(View.VISIBLE);
			activity.searchAnimation.stopAnimation();
			activity.progressBar.setProgress(0);
			break;
		}
	}
}
