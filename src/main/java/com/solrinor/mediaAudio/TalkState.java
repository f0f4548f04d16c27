package com.solrinor.mediaAudio;

/**
 * Whether the talk channel is open; the talk sender waits on lock until it is.
 */
public class TalkState {
	public static boolean talkEnabled = false;
	public static final Object lock = new Object();
}
