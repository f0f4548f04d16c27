package com.solrinor.stub.camera;

import android.goscam.smartconn.SmartConnection;

import com.realtek.simpleconfiglib.a;
import com.solrinor.network.crypto.BizCipher;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;
import com.solrinor.voice.VoiceSender;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

/**
 * Camera stand-in, the part that joins a Wi-Fi and the account. It listens on AppConfig.linkHost
 * (a loopback address; distinct 127.x.y.z addresses keep parallel runs apart) for what the
 * phone's Wi-Fi setup senders hand a camera: the sound wave (the samples VoiceSender plays,
 * decoded here by tone detection), the SmartLink multicast rounds (group addresses), the Goscam
 * smart-config packet and its "GosGet" search, and the Realtek SimpleConfig packet; a QR code
 * shown to the lens comes in through readQr. A message "ssid \1 password \1 code" ending in "1"
 * (bind) or "2" (change Wi-Fi) makes it join that Wi-Fi, if it is the network set with
 * network(), and a bind reports the code (and the name a QR code carries) to the cloud stand-in
 * (reportBind), as a camera joining the account. "\2" alone closes its offline mode.
 */
public class CameraJoin implements Runnable {
	public static final int SMART_LINK_PORT = 28100;
	public static final int SEARCH_PORT = 8628;
	private static final int GOS_RESPOND = 0x67;
	private static final int GOS_PACKET = 1088;
	private static final int GOS_SERIAL_OFFSET = 288;

	private final CloudServer cloud;
	private final String sid;
	private final String type;
	private Selector selector;
	private DatagramChannel sound, smartLink, search, smartConfig, simpleConfig;
	private Thread thread;

	private String networkName, networkPassword;
	private String wifiName, wifiPassword;
	private boolean joined, offlineClosed;
	private String lastMessage;

	// Sound: received samples not yet decoded.
	private short[] samples = new short[VoiceSender.SAMPLE_RATE * 4];
	private int sampleCount;
	// SmartLink: the round being collected.
	private char[] linkChars;
	private boolean[] linkSeen;

	/** A camera with this serial (sid) and type ("q2", "g1", "y1"...). */
	public CameraJoin(CloudServer cloud, String sid, String type) {
		this.cloud = cloud;
		this.sid = sid;
		this.type = type;
	}

	/** The only Wi-Fi in the camera's reach; null (the default) joins whatever it is given. */
	public synchronized CameraJoin network(String ssid, String password) {
		networkName = ssid;
		networkPassword = password;
		return this;
	}

	public CameraJoin start() throws IOException {
		selector = Selector.open();
		try {
			sound = open(VoiceSender.AIR_PORT);
			smartLink = open(SMART_LINK_PORT);
			search = open(SEARCH_PORT);
			smartConfig = open(SmartConnection.CONFIG_PORT);
			simpleConfig = open(a.PORT);
		} catch (IOException e) {
			// A port that is taken: free the ones already bound, so the next camera can have them.
			stop();
			throw e;
		}
		thread = new Thread(this, "camera-join-" + sid);
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void stop() {
		Thread t = thread;
		thread = null;
		try {
			if (selector != null) {
				selector.close();
			}
			for (DatagramChannel c : new DatagramChannel[] {sound, smartLink, search, smartConfig, simpleConfig}) {
				if (c != null) {
					c.close();
				}
			}
			if (t != null) {
				t.join(2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized String wifiName() {
		return wifiName;
	}

	public synchronized String wifiPassword() {
		return wifiPassword;
	}

	public synchronized boolean offlineClosed() {
		return offlineClosed;
	}

	private DatagramChannel open(int port) throws IOException {
		DatagramChannel c = DatagramChannel.open();
		c.socket().bind(new InetSocketAddress(AppConfig.linkHost, port));
		c.configureBlocking(false);
		c.register(selector, SelectionKey.OP_READ);
		return c;
	}

	@Override
	public void run() {
		ByteBuffer buf = ByteBuffer.allocate(65536);
		try {
			while (thread == Thread.currentThread() && selector.isOpen()) {
				if (selector.select(200) == 0) {
					continue;
				}
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					it.remove();
					DatagramChannel c = (DatagramChannel) key.channel();
					buf.clear();
					SocketAddress from = c.receive(buf);
					if (from == null) {
						continue;
					}
					buf.flip();
					byte[] data = new byte[buf.remaining()];
					buf.get(data);
					received(c, data, from);
				}
			}
		} catch (Exception e) {
			if (thread != null) {
				e.printStackTrace();
			}
		}
	}

	private void received(DatagramChannel c, byte[] data, SocketAddress from) throws IOException {
		if (c == sound) {
			hear(data);
		} else if (c == smartLink) {
			sniff(new String(data, "UTF-8"));
		} else if (c == search) {
			answerSearch(data, from);
		} else if (c == smartConfig) {
			// usr \1 ssid \1 pwd \1 code
			String[] f = decrypt(new String(data, "UTF-8")).split("\1", -1);
			if (f.length >= 4) {
				message(f[1] + '\1' + f[2] + '\1' + f[3] + "1");
			}
		} else if (c == simpleConfig) {
			// ssid \1 code \1 "1" \1 pwd \1 pin
			String[] f = decrypt(new String(data, "UTF-8")).split("\1", -1);
			if (f.length >= 4) {
				message(f[0] + '\1' + f[3] + '\1' + f[1] + f[2]);
			}
		}
	}

	/** The camera's lens read a QR code the phone shows: key (8) + BizCipher text. */
	public void readQr(String content) {
		String text = decrypt(content);
		String bindPrefix = "solrinorQrCode:", changePrefix = "solrinorChangeWIFI:";
		boolean bind = text.startsWith(bindPrefix);
		if (!bind && !text.startsWith(changePrefix)) {
			return;
		}
		// ssid ### pwd ### userId ### code ### nick
		String[] f = text.substring(bind ? bindPrefix.length() : changePrefix.length()).split("###", -1);
		if (f.length >= 4) {
			message(f[0] + '\1' + f[1] + '\1' + f[3] + (bind ? "1" : "2"), f.length > 4 ? f[4] : null);
		}
	}

	private static String decrypt(String packet) {
		if (packet.length() <= 8) {
			return "";
		}
		try {
			String text = new BizCipher().decrypt(packet.substring(8), packet.substring(0, 8));
			return text == null ? "" : text;
		} catch (Exception e) {
			return "";
		}
	}

	private void message(String text) {
		message(text, null);
	}

	/** One whole message, from whichever sender, and the name that came with it (or null). */
	private synchronized void message(String text, String name) {
		if (text.equals(lastMessage)) {
			return;
		}
		lastMessage = text;
		if (text.equals("\2")) {
			offlineClosed = true;
			cloud.setDeviceField(sid, "offlineModelStatus", "0");
			cloud.setOnline(sid, true);
			return;
		}
		String[] f = text.split("\1", -1);
		if (f.length != 3 || f[2].length() < 2) {
			return;
		}
		String ssid = f[0], password = f[1];
		String code = f[2].substring(0, f[2].length() - 1);
		char mode = f[2].charAt(f[2].length() - 1);
		// A Wi-Fi the camera can't reach, or a wrong password: it stays off the network.
		if (networkName != null && (!networkName.equals(ssid) || !networkPassword.equals(password))) {
			return;
		}
		wifiName = ssid;
		wifiPassword = password;
		cloud.setDeviceField(sid, "type", type);
		cloud.setDeviceField(sid, "wifiName", ssid);
		if (mode == '1') {
			joined = true;
			cloud.reportBind(code, sid, name);
		} else if (mode == '2') {
			joined = true;
			cloud.setOnline(sid, true);
		}
	}

	// ---- Sound wave ----

	private void hear(byte[] data) {
		int n = data.length / 2;
		if (sampleCount + n > samples.length) {
			short[] bigger = new short[Math.max(samples.length * 2, sampleCount + n)];
			System.arraycopy(samples, 0, bigger, 0, sampleCount);
			samples = bigger;
		}
		for (int i = 0; i < n; i++) {
			samples[sampleCount++] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
		}
		decodeSound();
	}

	private void decodeSound() {
		final int n = VoiceSender.SYMBOL_SAMPLES;
		final int step = n / 40;
		// The frame starts where two start tones fill whole windows.
		int first = -1;
		int off = 0;
		for (; off + n <= sampleCount; off += step) {
			if (share(off, VoiceSender.START_HZ) > 0.95) {
				first = off;
				break;
			}
		}
		if (first < 0) {
			// Keep the tail, which may hold the beginning of a start tone.
			drop(Math.max(0, off - n));
			return;
		}
		int last = first;
		for (off = first; off + n <= sampleCount && off <= first + n + n / 4; off += step) {
			if (share(off, VoiceSender.START_HZ) > 0.95) {
				last = off;
			}
		}
		if (last - first < n - 2 * step && first + 2 * n + n / 4 > sampleCount) {
			return;  // the second start tone is not all here yet
		}
		int start = (first + last - n + 1) / 2;
		int pos = start + 2 * n;
		if (pos + 2 * n > sampleCount) {
			return;
		}
		int length = symbol(pos) << 4 | symbol(pos + n);
		int end = pos + (2 + 2 * length + 2) * n;
		if (end > sampleCount) {
			return;
		}
		byte[] body = new byte[length];
		for (int i = 0; i < length; i++) {
			int p = pos + (2 + 2 * i) * n;
			body[i] = (byte) (symbol(p) << 4 | symbol(p + n));
		}
		int p = pos + (2 + 2 * length) * n;
		int crc = symbol(p) << 4 | symbol(p + n);
		if (crc == VoiceSender.crc(body)) {
			drop(end);
			try {
				message(new String(body, "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		} else {
			drop(start + n);
		}
		decodeSound();
	}

	/** The nibble whose tone is strongest in the window. */
	private int symbol(int off) {
		int best = 0;
		double bestPower = -1;
		for (int k = 0; k < 16; k++) {
			double pw = power(off, VoiceSender.BASE_HZ + VoiceSender.STEP_HZ * k);
			if (pw > bestPower) {
				bestPower = pw;
				best = k;
			}
		}
		return best;
	}

	/** Share of the window's energy that lies at hz (1 for a pure tone filling the window). */
	private double share(int off, int hz) {
		final int n = VoiceSender.SYMBOL_SAMPLES;
		double energy = 0;
		for (int i = 0; i < n; i++) {
			energy += (double) samples[off + i] * samples[off + i];
		}
		if (energy < n) {
			return 0;
		}
		return 2 * power(off, hz) / (n * energy);
	}

	/** Goertzel power of one frequency over one symbol window. */
	private double power(int off, int hz) {
		double c = 2 * Math.cos(2 * Math.PI * hz / VoiceSender.SAMPLE_RATE);
		double s1 = 0, s2 = 0;
		for (int i = 0; i < VoiceSender.SYMBOL_SAMPLES; i++) {
			double s = samples[off + i] + c * s1 - s2;
			s2 = s1;
			s1 = s;
		}
		return s1 * s1 + s2 * s2 - c * s1 * s2;
	}

	private void drop(int count) {
		count = Math.min(count, sampleCount);
		System.arraycopy(samples, count, samples, 0, sampleCount - count);
		sampleCount -= count;
	}

	// ---- SmartLink: one datagram per group address 239.n.a.b ----

	private void sniff(String group) {
		String[] o = group.split("\\.");
		if (o.length != 4 || !o[0].equals("239")) {
			return;
		}
		int n = Integer.parseInt(o[1]), x = Integer.parseInt(o[2]), y = Integer.parseInt(o[3]);
		if (n <= 3) {
			return;  // header
		}
		if (n == 4) {
			linkChars = new char[x];
			linkSeen = new boolean[(x + 1) / 2];
			return;
		}
		if (linkChars == null || n - 5 >= linkSeen.length) {
			return;
		}
		int i = 2 * (n - 5);
		linkChars[i] = (char) x;
		if (i + 1 < linkChars.length) {
			linkChars[i + 1] = (char) y;
		}
		linkSeen[n - 5] = true;
		for (boolean seen : linkSeen) {
			if (!seen) {
				return;
			}
		}
		// The last char is the low byte of the CRC32 of the others (each cut to 8 bits).
		char[] chars = linkChars;
		linkChars = null;
		byte[] bytes = new byte[chars.length - 1];
		for (int k = 0; k < bytes.length; k++) {
			bytes[k] = (byte) chars[k];
		}
		if (VoiceSender.crc(bytes) == chars[chars.length - 1]) {
			message(new String(chars, 0, chars.length - 1));
		}
	}

	// ---- Goscam search: answer "GosGet" once on the network ----

	private void answerSearch(byte[] data, SocketAddress from) throws IOException {
		boolean on;
		synchronized (this) {
			on = joined;
		}
		if (!on || data.length != GOS_PACKET) {
			return;
		}
		ByteBuffer reply = ByteBuffer.allocate(GOS_PACKET).order(ByteOrder.LITTLE_ENDIAN);
		reply.putInt(GOS_RESPOND);
		reply.put("GosGet".getBytes("UTF-8"));
		reply.position(GOS_SERIAL_OFFSET);
		reply.put(sid.getBytes("UTF-8"));
		reply.position(GOS_PACKET);
		reply.flip();
		search.send(reply, from);
	}
}
