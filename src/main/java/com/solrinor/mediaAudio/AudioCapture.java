package com.solrinor.mediaAudio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * The phone's microphone for talk-back; capturing stays true while the talk button is held. It
 * records 16-bit PCM through AudioRecord at the rate and channel count the device plays.
 */
public class AudioCapture {
	public static volatile boolean capturing = false;

	private final AudioRecord audioRecord;

	public AudioCapture(int sampleRate, int channels) {
		int channelConfig = channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
	}

	/**
	 * False when the microphone can't be had (e.g. no RECORD_AUDIO permission).
	 */
	public boolean start() {
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			return false;
		}
		audioRecord.startRecording();
		return true;
	}

	/**
	 * Blocks until len bytes of sound are in; returns the count read, or a negative error code.
	 */
	public int read(byte[] buffer, int len) {
		return audioRecord.read(buffer, 0, len);
	}

	public void release() {
		if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			audioRecord.stop();
		}
		audioRecord.release();
	}
}
