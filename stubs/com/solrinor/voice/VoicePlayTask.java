package com.solrinor.voice;

import android.os.Handler;

/**
 * Stand-in for the vendor's sound-wave sender under the name the change-Wi-Fi screen uses: the
 * same sender as VoiceSender.
 */
public class VoicePlayTask extends VoiceSender {
	public VoicePlayTask(String data, Handler handler) {
		super(data, handler);
	}
}
