/*
 * Rewinds the media player to the start whenever playback completes, so the same sound can be
 * replayed.
 */
package com.calrinix.cam;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final MipcaActivityCapture activity;
    BeepCompletionListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
