package com.solrinor.mediaAudio;

/**
 * The phone's microphone for talk-back; capturing stays true while the talk button is held.
 */
public class AudioCapture {
	public static boolean capturing = false;
}
