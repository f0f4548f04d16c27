/*
 * Drives the voice playback page. Code 20 re-enables the bind image, and PLAYVOICE_START begins
 * playback. The progress code starts a timer, the progress-start code moves the bar, and the stop
 * code resets the page.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Timer;

/**
 * 
 * 扫描二维码页面 语音播放 进度事件
 * */
class WifiQRCodeHandler extends Handler {
	final WifiQRCodeActivity activity;

	WifiQRCodeHandler(WifiQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			activity.bindImageView.setEnabled(true);
			break;
		case R.id.PLAYVOICE_START:
			// 开始播放语音
			activity.startVoicePlayback();
			break;
		case R.id.PLAYVOICE_PROGRESS:
			// 进度任务条 Start
			int al = msg.arg2;
			// arg2 is taken as a length in milliseconds, and the timer fires every length/100 ms,
			// so the bar reaches 100 at about that length; 5000 gives a 50 ms period. Lengths from
			// 1 to 99 give a period of 0, which Timer rejects with an exception.
			if (al > 0) {
				Log.i("Vine", "Vine-millisecond-" + al);
				activity.pollCount = al / 100;
				activity.timer = new Timer();
				activity.timer.schedule(new WifiQRCodeProgressTask(this), 0,
						activity.pollCount);
			}
			break;
		case R.id.PLAYVOICE_PROGRESS_START:
			int progressStart = msg.arg1;
			// 更新进度条状态
			activity.progressBar.setProgress(progressStart);
			break;
		case R.id.PLAYVOICE_PROGRESS_STOP:
			// 进度任务条 End
			activity.countdownText.setVisibility(View.VISIBLE);
			activity.playing = false;
			// The progress task keeps sending the stop code once past 100, so cancelling the timer
			// here ends those repeats. voiceProgress is reset for the next run.
			if(activity.timer != null){
				activity.timer.cancel();
				activity.timer.purge();
			}
			activity.voiceProgress = 0;
			activity.searchAnimation.stop();
			activity.progressBar.setProgress(0);
			break;
		}
	}
}
