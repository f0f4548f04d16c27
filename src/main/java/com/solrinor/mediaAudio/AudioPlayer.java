package com.solrinor.mediaAudio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.solrinor.log.Logger;
import com.calrinix.cam.MediaActivity;

/**
 * Plays the camera's sound while listening is on: the PCM after the 11-byte header of each type
 * 90/91 packet goes to an AudioTrack. Other formats (aac) would need the native decoder and are not
 * played.
 */
public class AudioPlayer {
	private static final String TAG = AudioPlayer.class.getSimpleName();
	private static final int HEADER = 11;
	private static AudioPlayer instance;

	private final Object lock = new Object();
	private AudioTrack audioTrack;
	private boolean pcm;
	private boolean playing;
	private int sampleRate = 8000;
	private int channels = 1;

	private AudioPlayer() {
	}

	public static synchronized AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	public Object getLock() {
		return lock;
	}

	/**
	 * Sets the player up for the stream the device announced (16-bit samples).
	 */
	public void init(String audioType, int sampleRate, int channels) {
		synchronized (lock) {
			release();
			pcm = "pcm".equals(audioType);
			this.sampleRate = sampleRate;
			this.channels = channels;
			int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
			int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096), AudioTrack.MODE_STREAM);
			if (playing) {
				audioTrack.play();
			}
			Logger.debug(TAG, "audio " + audioType + "," + sampleRate + "," + channels);
		}
	}

	/**
	 * The device's sound format (16-bit PCM), which recordings and the talk-back uplink use too.
	 */
	public int getSampleRate() {
		return sampleRate;
	}

	public int getChannels() {
		return channels;
	}

	/**
	 * Listening on or off; while off the device's sound is dropped.
	 */
	public void setPlaying(boolean on) {
		synchronized (lock) {
			playing = on;
			if (audioTrack == null) {
				return;
			}
			if (on) {
				audioTrack.play();
			} else {
				audioTrack.pause();
				audioTrack.flush();
			}
		}
	}

	/**
	 * One packet from the TCP receiver: 11-byte header and the sound.
	 */
	public void addData(byte[] packet, MediaActivity activity) {
		if (audioTrack == null || !playing || !pcm) {
			return;
		}
		int len = packet.length - HEADER;
		audioTrack.write(packet, HEADER, len);
		if (activity.isRecordingActive) {
			byte[] data = new byte[len];
			System.arraycopy(packet, HEADER, data, 0, len);
			activity.onAudioFrame(data, len);
		}
	}

	/**
	 * One packet from the UDT receiver.
	 */
	public void putData(byte[] packet, MediaActivity activity) {
		addData(packet, activity);
	}

	/**
	 * The stream has ended: what is still queued is dropped.
	 */
	public void stop() {
		setPlaying(false);
	}

	public void release() {
		synchronized (lock) {
			if (audioTrack != null) {
				audioTrack.release();
				audioTrack = null;
			}
		}
	}
}
