package com.solrinor.stub.camera;

import com.solrinor.network.crypto.BizCipher;
import com.solrinor.network.crypto.RandomKeyGenerator;
import com.solrinor.stub.cloud.CloudServer;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.encode.H264FixedRateControl;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera (the device), which can't be had here. It listens on 127.0.0.1 (the
 * cloud stand-in's current.do sends the app there) and speaks the app's own packet protocol: type
 * 50 control JSON enciphered with BizCipher under the session key the cloud handed out plus a
 * 4-character salt, type 70 video fragments (25-byte header: [1..2] length, [3] bit 0 set on a
 * predicted frame, [4..7] frame index, [8..15] timestamp ms, [17..18] fragment count, [19..22]
 * fragment index, little-endian) and type 90 sound (11-byte header, 8 kHz 16-bit mono PCM).
 *
 * It plays the device's part: it answers connect with the stream's parameters (SPS/PPS in base64,
 * size, frame rate, sound format, bit rate), starts sending on startup, takes the control
 * commands (turnLeft/turnRight/turnUp/turnDown move its view, resetBitRate changes the encoder's
 * rate, close ends the session), reports its state (deviceState with the bit rate) every two
 * seconds and keeps the talk-back sound the app sends (type 90 packets). What it films is a picture it draws itself: colour bars seen through a window that
 * pan and tilt move, with a marker that runs along the bottom, H.264-encoded with JCodec at 10
 * frames a second, and a 440 Hz tone.
 *
 * Its SD card holds recordings by day and hour (addRecording, listed to the cloud) and a clip for
 * each alarm it raises (raiseAlarm): a connect with video-playback 1 (request-date yyyyMMdd-HH)
 * or 2 (an alarm's yyyyMMdd-HH-mm-ss) plays that recording from its start, tells its length in
 * playbackGap and goes on from the second a jump names; video-playback 3 (request-date
 * yyyyMMddHHmmss) downloads the alarm's clip file (type 50 with its path and file-length, then
 * type 110 chunks: [1..2] length, [3..6] index, [7] last).
 */
public class CameraServer {
	public static final int WIDTH = 320;
	public static final int HEIGHT = 240;
	public static final int FPS = 10;
	/** RGB of the bars, left to right. */
	public static final int[] BARS = {0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0x0000FF, 0x202020};
	static final int BAR_WIDTH = 40;

	private final CloudServer cloud;
	private final String sid;
	private final ServerSocket server;
	private final List<Session> sessions = new ArrayList<Session>();
	private final List<String> commands = new ArrayList<String>();
	private final List<Map<String, String>> connects = new ArrayList<Map<String, String>>();
	private final java.io.ByteArrayOutputStream talk = new java.io.ByteArrayOutputStream();
	private int talkPackets;
	private volatile int pan;
	private volatile int tilt;
	private volatile int bitRate = 480000;
	private volatile boolean running = true;

	// ---- The SD card: recordings by day and hour, alarm clips (playback and the clip download) ----
	/** Seconds of the recording of one hour, and of an alarm's clip. */
	public static final int HOUR_SECONDS = 3600;
	public static final int CLIP_SECONDS = 5;
	/** Bytes a second at which the camera sends a clip's file. */
	static final int FILE_RATE = 64 * 1024;
	/** day yyyyMMdd -> hours HH recorded */
	private final Map<String, java.util.TreeSet<String>> recordings = new java.util.TreeMap<String, java.util.TreeSet<String>>();
	/** alarm time yyyyMMddHHmmss -> the clip's MP4 file (made when first asked for) */
	private final Map<String, byte[]> clips = new HashMap<String, byte[]>();

	/** The card holds the recording of hour (0-23) of day yyyyMMdd; the cloud's day list follows it. */
	public void addRecording(String day, int hour) {
		StringBuilder list = new StringBuilder();
		synchronized (recordings) {
			if (!recordings.containsKey(day)) {
				recordings.put(day, new java.util.TreeSet<String>());
			}
			recordings.get(day).add(String.format("%02d", hour));
			for (Map.Entry<String, java.util.TreeSet<String>> e : recordings.entrySet()) {
				list.append(list.length() == 0 ? "" : ";").append(e.getKey());
				for (String h : e.getValue()) {
					list.append(',').append(h);
				}
			}
		}
		cloud.setPlayBackList(sid, list.toString());
	}

	/** Motion at timeMillis: the camera keeps a clip of it and raises the alarm. Returns the alarm's id. */
	public String raiseAlarm(long timeMillis) {
		synchronized (clips) {
			clips.put(new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(timeMillis)), null);
		}
		return cloud.raiseAlarm(sid, timeMillis, null, true, false);
	}

	/** The file of the clip of the alarm at yyyyMMddHHmmss, as the card holds it (MP4), or null. */
	public byte[] clip(String time) {
		synchronized (clips) {
			if (!clips.containsKey(time)) {
				return null;
			}
			if (clips.get(time) == null) {
				clips.put(time, encodeClip());
			}
			return clips.get(time);
		}
	}

	/** Seconds recorded at request-date (playback 1: yyyyMMdd-HH, 2: an alarm's yyyyMMdd-HH-mm-ss); -1: none. */
	int recordingLength(String playback, String date) {
		String digits = date == null ? "" : date.replace("-", "");
		if ("1".equals(playback) && digits.length() == 10) {
			synchronized (recordings) {
				java.util.TreeSet<String> hours = recordings.get(digits.substring(0, 8));
				return hours != null && hours.contains(digits.substring(8)) ? HOUR_SECONDS : -1;
			}
		}
		if ("2".equals(playback)) {
			synchronized (clips) {
				return clips.containsKey(digits) ? CLIP_SECONDS : -1;
			}
		}
		return -1;
	}

	/** A recording's start as playback-initTime gives it: "2016-03-15 08:00:00". */
	static String startTime(String date) {
		String d = (date.replace("-", "") + "0000").substring(0, 14);
		return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8) + " " + d.substring(8, 10) + ":"
				+ d.substring(10, 12) + ":" + d.substring(12, 14);
	}

	/** CLIP_SECONDS of the picture, encoded by JCodec into an MP4 file. */
	private byte[] encodeClip() {
		try {
			org.jcodec.common.io.ByteBufferSeekableByteChannel out = org.jcodec.common.io.ByteBufferSeekableByteChannel
					.writeToByteBuffer(ByteBuffer.allocate(4 << 20));
			org.jcodec.api.SequenceEncoder encoder = org.jcodec.api.SequenceEncoder.createWithFps(out,
					org.jcodec.common.model.Rational.R(FPS, 1));
			for (int n = 0; n < CLIP_SECONDS * FPS; n++) {
				Picture pic = Picture.create(WIDTH, HEIGHT, ColorSpace.RGB);
				byte[] rgb = pic.getPlaneData(0);
				for (int y = 0; y < HEIGHT; y++) {
					for (int x = 0; x < WIDTH; x++) {
						int c = pixel(x, y, n);
						int i = 3 * (y * WIDTH + x);
						rgb[i] = (byte) ((c >> 16 & 0xFF) - 128);
						rgb[i + 1] = (byte) ((c >> 8 & 0xFF) - 128);
						rgb[i + 2] = (byte) ((c & 0xFF) - 128);
					}
				}
				encoder.encodeNativeFrame(pic);
			}
			encoder.finish();
			ByteBuffer data = out.getContents();
			byte[] file = new byte[data.remaining()];
			data.get(file);
			return file;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private CameraServer(CloudServer cloud, String sid) throws IOException {
		this.cloud = cloud;
		this.sid = sid;
		server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
	}

	/**
	 * Starts camera sid on a free loopback port and tells the cloud stand-in where it is.
	 */
	public static CameraServer start(CloudServer cloud, String sid) throws IOException {
		final CameraServer camera = new CameraServer(cloud, sid);
		cloud.setCameraAddress(sid, "127.0.0.1", camera.port(), camera.port());
		cloud.setOnline(sid, true);
		Thread accept = new Thread("camera-" + sid) {
			public void run() {
				camera.acceptLoop();
			}
		};
		accept.setDaemon(true);
		accept.start();
		return camera;
	}

	public int port() {
		return server.getLocalPort();
	}

	/** The control commands received, in order: "turnLeft", "resetBitRate 1200000", "close"... */
	public List<String> commands() {
		synchronized (commands) {
			return new ArrayList<String>(commands);
		}
	}

	/** The connect requests received (their JSON fields). */
	public List<Map<String, String>> connects() {
		synchronized (connects) {
			return new ArrayList<Map<String, String>>(connects);
		}
	}

	/** The talk-back sound the app sent (type 90/91 packets): how many packets. */
	public int talkPackets() {
		synchronized (talk) {
			return talkPackets;
		}
	}

	/** The talk-back sound the app sent, the packets' bodies (16-bit PCM) one after another. */
	public byte[] talkAudio() {
		synchronized (talk) {
			return talk.toByteArray();
		}
	}

	private void hearTalk(byte[] body) {
		synchronized (talk) {
			talkPackets++;
			talk.write(body, 0, body.length);
		}
	}

	/** Steps to the left (negative) or right the view has been turned. */
	public int pan() {
		return pan;
	}

	/** Steps up (negative) or down the view has been tilted. */
	public int tilt() {
		return tilt;
	}

	/** Sessions that are streaming. */
	public int streaming() {
		synchronized (sessions) {
			int n = 0;
			for (Session s : sessions) {
				if (s.streaming) {
					n++;
				}
			}
			return n;
		}
	}

	/** The link breaks: every session's connection is cut. */
	public void dropLinks() {
		synchronized (sessions) {
			for (Session s : sessions) {
				s.close();
			}
			sessions.clear();
		}
	}

	public void stop() {
		running = false;
		dropLinks();
		try {
			server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void acceptLoop() {
		while (running) {
			try {
				Session session = new Session(server.accept());
				synchronized (sessions) {
					sessions.add(session);
				}
				session.start();
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The RGB colour of pixel x, y of frame n as the camera sees it now. */
	int pixel(int x, int y, int n) {
		int wx = x - pan * BAR_WIDTH;
		int rgb = BARS[((wx % (BAR_WIDTH * 8)) + BAR_WIDTH * 8) % (BAR_WIDTH * 8) / BAR_WIDTH];
		int line = ((HEIGHT / 2 + tilt * 20) % HEIGHT + HEIGHT) % HEIGHT;
		if (Math.abs(y - line) < 2) {
			rgb = 0x000000;
		}
		int marker = (n * 8) % WIDTH;
		if (y >= HEIGHT - 16 && x >= marker && x < marker + 16) {
			rgb = 0x808080;
		}
		return rgb;
	}

	/** Draws frame n into a JCodec picture (full-range YUV 4:2:0, samples stored as value - 128). */
	Picture draw(int n) {
		Picture pic = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
		byte[] py = pic.getPlaneData(0);
		byte[] pu = pic.getPlaneData(1);
		byte[] pv = pic.getPlaneData(2);
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				int rgb = pixel(x, y, n);
				int r = rgb >> 16 & 0xFF;
				int g = rgb >> 8 & 0xFF;
				int b = rgb & 0xFF;
				py[y * WIDTH + x] = (byte) (clamp((299 * r + 587 * g + 114 * b) / 1000) - 128);
				if ((x & 1) == 0 && (y & 1) == 0) {
					int c = (y / 2) * (WIDTH / 2) + x / 2;
					pu[c] = (byte) (clamp(128 + (-169 * r - 331 * g + 500 * b) / 1000) - 128);
					pv[c] = (byte) (clamp(128 + (500 * r - 419 * g - 81 * b) / 1000) - 128);
				}
			}
		}
		return pic;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}

	/** One app connection: reads its packets and, after startup, streams. */
	private class Session extends Thread {
		private final Socket socket;
		private final DataInputStream in;
		private final OutputStream out;
		private H264Encoder encoder;
		private int encoderRate;
		private volatile boolean streaming;
		private volatile boolean open = true;
		private byte[] sps;
		private byte[] pps;
		private byte[] firstFrame;
		/** playback: seconds the recording lasts (0 live); jumpTo: second to go on from, -1 none */
		private int length;
		private volatile int jumpTo = -1;

		Session(Socket socket) throws IOException {
			super("camera-session");
			setDaemon(true);
			this.socket = socket;
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		public void run() {
			try {
				while (open) {
					int type = in.readUnsignedByte();
					byte[] header = new byte[type == 70 ? 25 : type == 50 ? 8 : 11];
					header[0] = (byte) type;
					in.readFully(header, 1, header.length - 1);
					int len = (header[1] & 0xFF) | (header[2] & 0xFF) << 8;
					if (len <= 0 || len > 1400) {
						continue;
					}
					byte[] body = new byte[len];
					in.readFully(body);
					if (type == 50) {
						String key = cloud.currentKey() + new String(header, 3, 4, "US-ASCII");
						JSONObject json = new JSONObject(new BizCipher().decrypt(new String(body, "US-ASCII").trim(), key));
						handle(json);
					} else if (type == 90 || type == 91) {
						hearTalk(body);
					}
				}
			} catch (Exception e) {
				// The app closed the link or it broke.
			} finally {
				close();
			}
		}

		private void handle(JSONObject json) throws Exception {
			String type = json.optString("type");
			if (type.equals("connect")) {
				Map<String, String> fields = new HashMap<String, String>();
				for (Iterator<String> it = json.keys(); it.hasNext();) {
					String k = it.next();
					fields.put(k, json.optString(k));
				}
				synchronized (connects) {
					connects.add(fields);
				}
				String asked = fields.containsKey("video-playback") ? fields.get("video-playback") : "0";
				if (asked.equals("3")) {
					sendClip(fields.get("request-date"));
					return;
				}
				length = asked.equals("0") ? 0 : recordingLength(asked, fields.get("request-date"));
				if (length < 0) {
					// nothing recorded then: the camera ends the session
					JSONObject end = new JSONObject();
					end.put("type", "control");
					end.put("cmd", "close");
					send(end);
					close();
					return;
				}
				firstFrame = encode(0);
				JSONObject reply = new JSONObject();
				reply.put("type", "connect");
				reply.put("sps", Base64.getEncoder().encodeToString(sps));
				reply.put("pps", Base64.getEncoder().encodeToString(pps));
				reply.put("width", WIDTH);
				reply.put("height", HEIGHT);
				reply.put("timeGap", FPS);
				reply.put("audioType", "pcm");
				reply.put("audioSample", 8000);
				reply.put("audioChannel", 1);
				reply.put("video-playback", "0".equals(asked) ? 0 : 1);
				reply.put("playbackGap", length);
				reply.put("playback-initTime", "0".equals(asked) ? "" : startTime(fields.get("request-date")));
				reply.put("bitRate", bitRate);
				send(reply);
			} else if (type.equals("startup")) {
				if (!streaming) {
					streaming = true;
					Thread streamer = new Thread("camera-stream") {
						public void run() {
							stream();
						}
					};
					streamer.setDaemon(true);
					streamer.start();
				}
			} else if (type.equals("control")) {
				String cmd = json.optString("cmd");
				String record = cmd;
				if (cmd.equals("turnLeft")) {
					pan--;
				} else if (cmd.equals("turnRight")) {
					pan++;
				} else if (cmd.equals("turnUp")) {
					tilt--;
				} else if (cmd.equals("turnDown")) {
					tilt++;
				} else if (cmd.equals("resetBitRate")) {
					bitRate = Integer.parseInt(json.optString("bitRate"));
					record = cmd + " " + bitRate;
				} else if (cmd.equals("jump")) {
					record = cmd + " " + json.optString("point");
					jumpTo = Integer.parseInt(json.optString("point"));
				}
				synchronized (commands) {
					commands.add(record);
				}
				if (cmd.equals("close")) {
					close();
				} else if (cmd.equals("resetBitRate")) {
					sendState();
				}
			}
		}

		/** Frames, sound and the state report until the session ends. */
		private void stream() {
			long start = System.currentTimeMillis();
			short[] tone = new short[400];
			int phase = 0;
			try {
				int first = 0;
				for (int n = 0; open; n++) {
					int point = jumpTo;
					if (point >= 0) {
						// playback goes on from that second, starting with a key frame
						jumpTo = -1;
						n = first = Math.min(point, length) * FPS;
						start = System.currentTimeMillis();
						encoder = null;
					}
					if (length > 0 && n >= length * FPS) {
						// the recording has ended: only the state reports go on
						n--;
						sendState();
						Thread.sleep(2000);
						continue;
					}
					byte[] frame = n == 0 ? firstFrame : encode(n);
					sendFrame(frame, n, n * 1000L / FPS);
					for (int half = 0; half < 2; half++) {
						byte[] pcm = new byte[tone.length * 2];
						for (int i = 0; i < tone.length; i++, phase++) {
							int s = (int) (8000 * Math.sin(2 * Math.PI * 440 * phase / 8000.0));
							pcm[2 * i] = (byte) s;
							pcm[2 * i + 1] = (byte) (s >> 8);
						}
						byte[] packet = new byte[11 + pcm.length];
						packet[0] = 90;
						packet[1] = (byte) pcm.length;
						packet[2] = (byte) (pcm.length >> 8);
						System.arraycopy(pcm, 0, packet, 11, pcm.length);
						write(packet);
					}
					if (n % (2 * FPS) == 0) {
						sendState();
					}
					long due = start + (n + 1 - first) * 1000L / FPS;
					long wait = due - System.currentTimeMillis();
					if (wait > 0) {
						Thread.sleep(wait);
					}
				}
			} catch (Exception e) {
				close();
			}
		}

		/** Encodes frame n; a new rate or the first frame starts a new encoder, whose first frame is a key frame. */
		private byte[] encode(int n) {
			if (encoder == null || encoderRate != bitRate) {
				encoderRate = bitRate;
				int macroblocks = (WIDTH / 16) * (HEIGHT / 16);
				encoder = new H264Encoder(new H264FixedRateControl(Math.max(16, bitRate / FPS / macroblocks)));
				encoder.setKeyInterval(2 * FPS);
			}
			ByteBuffer buffer = ByteBuffer.allocate(WIDTH * HEIGHT * 3);
			VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(draw(n), buffer);
			ByteBuffer data = encoded.getData();
			byte[] bytes = new byte[data.remaining()];
			data.duplicate().get(bytes);
			if (encoded.isKeyFrame()) {
				keepParameterSets(bytes);
			}
			return bytes;
		}

		/** Takes the SPS (NAL type 7) and PPS (8) out of a key frame, without start codes. */
		private void keepParameterSets(byte[] frame) {
			List<Integer> starts = new ArrayList<Integer>();
			for (int i = 0; i + 3 < frame.length; i++) {
				if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 0 && frame[i + 3] == 1) {
					starts.add(i + 4);
				}
			}
			for (int k = 0; k < starts.size(); k++) {
				int from = starts.get(k);
				int to = k + 1 < starts.size() ? starts.get(k + 1) - 4 : frame.length;
				byte[] nal = new byte[to - from];
				System.arraycopy(frame, from, nal, 0, nal.length);
				if ((nal[0] & 0x1F) == 7) {
					sps = nal;
				} else if ((nal[0] & 0x1F) == 8) {
					pps = nal;
				}
			}
		}

		private void sendFrame(byte[] frame, int index, long timestamp) throws IOException {
			boolean key = false;
			for (int i = 0; i + 4 < frame.length && i < 64; i++) {
				if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1 && (frame[i + 3] & 0x1F) == 7) {
					key = true;
				}
			}
			int count = (frame.length + 1399) / 1400;
			for (int sub = 0; sub < count; sub++) {
				int off = sub * 1400;
				int len = Math.min(1400, frame.length - off);
				byte[] packet = new byte[25 + len];
				packet[0] = 70;
				packet[1] = (byte) len;
				packet[2] = (byte) (len >> 8);
				packet[3] = (byte) (key ? 0 : 1);
				putInt(packet, 4, index);
				putInt(packet, 8, (int) timestamp);
				putInt(packet, 12, (int) (timestamp >>> 32));
				packet[17] = (byte) count;
				packet[18] = (byte) (count >> 8);
				putInt(packet, 19, sub);
				System.arraycopy(frame, off, packet, 25, len);
				write(packet);
			}
		}

		/** The clip's file: its path and length (type 50), then 110 chunks, the last flagged, at FILE_RATE. */
		private void sendClip(String date) throws Exception {
			byte[] file = clip(date == null ? "" : date);
			if (file == null) {
				close();
				return;
			}
			JSONObject head = new JSONObject();
			head.put("type", "file");
			head.put("sid", "/mnt/sdcard/alarm/" + sid);
			head.put("file-length", String.valueOf(file.length));
			send(head);
			long start = System.currentTimeMillis();
			for (int off = 0, index = 0; off < file.length && open; off += 1400, index++) {
				int len = Math.min(1400, file.length - off);
				byte[] packet = new byte[8 + len];
				packet[0] = 110;
				packet[1] = (byte) len;
				packet[2] = (byte) (len >> 8);
				putInt(packet, 3, index);
				packet[7] = (byte) (off + len == file.length ? 1 : 0);
				System.arraycopy(file, off, packet, 8, len);
				write(packet);
				long wait = start + (off + len) * 1000L / FILE_RATE - System.currentTimeMillis();
				if (wait > 0) {
					Thread.sleep(wait);
				}
			}
			close();
		}

		private void sendState() throws Exception {
			JSONObject state = new JSONObject();
			state.put("type", "control");
			state.put("cmd", "deviceState");
			state.put("bitRate", bitRate);
			state.put("pan", pan);
			state.put("tilt", tilt);
			send(state);
		}

		private void send(JSONObject json) throws IOException {
			String salt = RandomKeyGenerator.generate(4);
			byte[] body = new BizCipher().encrypt(json.toString(), cloud.currentKey() + salt).trim()
					.getBytes("US-ASCII");
			byte[] packet = new byte[8 + body.length];
			packet[0] = 50;
			packet[1] = (byte) body.length;
			packet[2] = (byte) (body.length >> 8);
			System.arraycopy(salt.getBytes("US-ASCII"), 0, packet, 3, 4);
			System.arraycopy(body, 0, packet, 8, body.length);
			write(packet);
		}

		private void write(byte[] packet) throws IOException {
			synchronized (out) {
				out.write(packet);
				out.flush();
			}
		}

		void close() {
			open = false;
			streaming = false;
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}
}
