package com.solrinor.mediaVideo;

import com.solrinor.log.Logger;
import com.solrinor.mediaAudio.AudioCapture;
import com.solrinor.mediaAudio.AudioPlayer;
import com.solrinor.mediaAudio.TalkState;
import com.solrinor.network.TransferTool;
import com.solrinor.util.ByteWriter;

/**
 * Talk-back uplink to the camera; release ends the capture and closes the talk channel. Once the
 * talk channel is open (TalkState.talkEnabled) it sends the microphone's sound while
 * AudioCapture.capturing holds (the talk button is held): type 90 packets, 11-byte header with the
 * body length at [1..2], then up to 1400 bytes of 16-bit PCM, as the device sends its own sound.
 */
public class VideoSender extends Thread {
	private static final String TAG = VideoSender.class.getSimpleName();
	private static final int HEADER = 11;
	// 50 ms of 8 kHz 16-bit mono
	private static final int CHUNK = 800;

	private final TransferTool controlSocket;
	private volatile boolean running = true;

	public VideoSender(TransferTool controlSocket) {
		super("talk-sender");
		this.controlSocket = controlSocket;
		AudioCapture.capturing = true;
	}

	public void run() {
		// 等通话通道打开（TalkState.lock上的通知），松开按钮则不再等
		synchronized (TalkState.lock) {
			while (running && AudioCapture.capturing && !TalkState.talkEnabled) {
				try {
					TalkState.lock.wait(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		if (!running || !AudioCapture.capturing) {
			return;
		}
		AudioPlayer player = AudioPlayer.getInstance();
		AudioCapture capture = new AudioCapture(player.getSampleRate(), player.getChannels());
		if (!capture.start()) {
			Logger.warn(TAG, "麦克风不可用");
			capture.release();
			return;
		}
		Logger.debug(TAG, "开始说话");
		byte[] pcm = new byte[CHUNK];
		while (running && AudioCapture.capturing && TalkState.talkEnabled) {
			int len = capture.read(pcm, CHUNK);
			if (len <= 0) {
				break;
			}
			byte[] packet = new byte[HEADER + len];
			packet[0] = 90;
			ByteWriter.writeInt(packet, len, 1);
			System.arraycopy(pcm, 0, packet, HEADER, len);
			controlSocket.send(packet);
		}
		capture.release();
		Logger.debug(TAG, "结束说话");
	}

	public void release() {
		running = false;
		AudioCapture.capturing = false;
		TalkState.talkEnabled = false;
	}
}
