package com.solrinor.sound;

import android.os.Handler;

import com.solrinor.voice.VoiceSender;

/**
 * Stand-in for the vendor's sound-wave sender under the name the offline-mode screen uses: the
 * same sender as VoiceSender.
 */
public class SoundWaveSender extends VoiceSender {
	public SoundWaveSender(String data, Handler handler) {
		super(data, handler);
	}
}
