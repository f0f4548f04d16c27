package com.solrinor.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import com.calrinix.cam.R;
import com.solrinor.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.zip.CRC32;

/**
 * Stand-in for the vendor's sound-wave sender, which can't be had here; the encoding is this
 * project's own. The text (UTF-8) becomes a tone sequence: two start tones, the byte count, the
 * bytes and the low byte of their CRC32, each byte as two 4-bit tones (high first) out of 16
 * frequencies. It is played through AudioTrack, and the same samples are handed, one symbol per
 * datagram at the pace it plays, to AppConfig.linkHost:AIR_PORT, where the camera stand-in
 * listens as the camera's microphone would. Before playing it posts PLAYVOICE_PROGRESS with arg2 = the play time in ms.
 * VoicePlayTask and SoundWaveSender are this sender under other names.
 */
public class VoiceSender implements Runnable {
	public static final int AIR_PORT = 28101;
	public static final int SAMPLE_RATE = 16000;
	/** 40 ms per tone: the tones below all fit a whole number of cycles in it. */
	public static final int SYMBOL_SAMPLES = 640;
	public static final int START_HZ = 1500;
	public static final int BASE_HZ = 2000;
	public static final int STEP_HZ = 250;
	private static final int LEAD_SYMBOLS = 2;

	private final String data;
	private final Handler handler;
	private volatile boolean running = true;
	private AudioTrack track;

	public VoiceSender(String data, Handler handler) {
		this.data = data;
		this.handler = handler;
	}

	@Override
	public void run() {
		short[] samples = encode(data);
		int totalMillis = samples.length * 1000 / SAMPLE_RATE;
		Message msg = handler.obtainMessage(R.id.PLAYVOICE_PROGRESS, 0, totalMillis);
		handler.sendMessage(msg);
		DatagramSocket air = null;
		try {
			int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(min, SYMBOL_SAMPLES * 2), AudioTrack.MODE_STREAM);
			track = t;
			t.play();
			air = new DatagramSocket();
			InetAddress host = InetAddress.getByName(AppConfig.linkHost.length() > 0 ? AppConfig.linkHost : "127.0.0.1");
			byte[] bytes = new byte[SYMBOL_SAMPLES * 2];
			long begin = System.nanoTime();
			for (int off = 0; off < samples.length && running && !Thread.currentThread().isInterrupted(); off += SYMBOL_SAMPLES) {
				t.write(samples, off, SYMBOL_SAMPLES);
				for (int i = 0; i < SYMBOL_SAMPLES; i++) {
					bytes[2 * i] = (byte) samples[off + i];
					bytes[2 * i + 1] = (byte) (samples[off + i] >> 8);
				}
				air.send(new DatagramPacket(bytes, bytes.length, host, AIR_PORT));
				// Sound takes its time: no faster than it plays, even where write() does not block.
				long ahead = begin + (off + SYMBOL_SAMPLES) * 1000000000L / SAMPLE_RATE - System.nanoTime();
				if (ahead > 0) {
					Thread.sleep(ahead / 1000000, (int) (ahead % 1000000));
				}
			}
		} catch (InterruptedException e) {
			// stopped
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (air != null) {
				air.close();
			}
			stop();
		}
	}

	/** Ends the playback after the tone being written. */
	public void stop() {
		running = false;
		AudioTrack t = track;
		track = null;
		if (t != null) {
			try {
				t.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			t.release();
		}
	}

	/** The samples for the text: lead-in silence, the tones, trailing silence. */
	public static short[] encode(String text) {
		byte[] body;
		try {
			body = text.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		if (body.length > 255) {
			throw new IllegalArgumentException("text too long for one frame");
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(body.length);
		frame.write(body, 0, body.length);
		frame.write(crc(body));
		byte[] bytes = frame.toByteArray();
		int symbols = LEAD_SYMBOLS + 2 + bytes.length * 2 + LEAD_SYMBOLS;
		short[] out = new short[symbols * SYMBOL_SAMPLES];
		int pos = LEAD_SYMBOLS * SYMBOL_SAMPLES;
		pos = tone(out, pos, START_HZ);
		pos = tone(out, pos, START_HZ);
		for (byte b : bytes) {
			pos = tone(out, pos, BASE_HZ + STEP_HZ * ((b >> 4) & 0xf));
			pos = tone(out, pos, BASE_HZ + STEP_HZ * (b & 0xf));
		}
		return out;
	}

	/** Low byte of the CRC32 of the bytes, as SmartLinkSender checks its data. */
	public static int crc(byte[] body) {
		CRC32 crc = new CRC32();
		crc.update(body);
		return (int) (crc.getValue() & 0xff);
	}

	private static int tone(short[] out, int pos, int hz) {
		for (int i = 0; i < SYMBOL_SAMPLES; i++) {
			out[pos + i] = (short) (12000 * Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE));
		}
		return pos + SYMBOL_SAMPLES;
	}
}
