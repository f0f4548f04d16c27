package com.solrinor.mediaVideo;

import com.solrinor.mediaAudio.AudioCapture;
import com.solrinor.mediaAudio.TalkState;

/**
 * Talk-back uplink to the camera; release ends the capture and closes the talk channel.
 */
public class VideoSender {

	public void release() {
		AudioCapture.capturing = false;
		TalkState.talkEnabled = false;
	}
}
