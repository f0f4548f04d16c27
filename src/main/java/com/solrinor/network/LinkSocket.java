/*
 * Downloads an alarm video from a device over TCP, or over UDT after hole-punching. connect stores
 * the handler and progressArg and closes any earlier session. It then either opens a TCP socket,
 * starts TcpReceiveThread and sends the encoded connect request, or starts a UDT session whose
 * request LinkSocketConnectThread sends. Receive threads pass each file chunk to writeFrame, which
 * appends it to a .temp file and renames the file to .mp4 on the last chunk. Each session class
 * keeps its own received-length and progress counters.
 */
package com.solrinor.network;

import android.content.Context;
import android.os.Handler;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.udt.UdtChannel;
import com.solrinor.network.udt.UdtPeer;
import com.solrinor.network.udt.UdtSocket;
import com.solrinor.network.udt.UdtUtils;
import com.solrinor.util.AppConfig;
import com.solrinor.util.NetworkTypeUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载报警视频的连接(TCP或者穿透后的UDT)。连上设备后发送connect请求，接收线程把收到的文件块
 * 写入 videoPath + uid + "/" 下的 .temp 文件，最后一块到达后改名为 .mp4。
 * progressArg (列表的行号) 随进度(65)和完成(66)消息的 arg2 一起送回。
 */
public class LinkSocket {
	/** connect 请求里 video-playback 的值：取报警视频文件 */
	static final String DOWNLOAD = "3";

	final String logTag = LinkSocket.class.getSimpleName();
	final Context context;
	final UserInfoBean userInfo = UserInfoBean.getInstance();
	Handler handler;
	int progressArg;
	TcpSession tcpSession;
	UdtSession udtSession;
	UdtSocket udtSocket;
	/**
	 * The file this connection is writing. A chunk for any other name starts that file over.
	 */
	private String writingFile;

	public LinkSocket(Context context) {
		this.context = context;
	}

	/**
	 * 连接 AppConfig.aimIp:aimPort，AppConfig.useTcp 决定 TCP 还是 UDT。TCP 连不上时返回 false；
	 * UDT 的连接由 LinkSocketConnectThread 在穿透后完成。
	 */
	public boolean connect(Handler handler, int progressArg, int timeout) {
		this.handler = handler;
		this.progressArg = progressArg;
		// Closing first sets the old session's running flag to false and closes its socket, so its
		// receiver stops before the fields are replaced.
		close();
		// Cleared so that the first chunk of this connection overwrites any .temp file left by an
		// earlier download.
		writingFile = null;
		if (AppConfig.useTcp) {
			TcpSession session = new TcpSession();
			try {
				// Blocks for up to timeout ms while connecting.
				session.open(timeout);
			} catch (IOException e) {
				Logger.warn(logTag, "TCP连接失败:" + AppConfig.aimIp + ":" + AppConfig.aimPort + " " + e);
				// Closes the half-opened socket. tcpSession keeps the earlier, already closed
				// session.
				session.close();
				return false;
			}
			tcpSession = session;
			// The receive thread is running before the connect request goes out, so it is already
			// reading when the device replies.
			new TcpReceiveThread(session).start();
			session.send(PacketCodec.encodePacket(connectRequest()));
			return true;
		}
		udtSession = new UdtSession();
		// The UDT path returns true before any connection exists. The connection is made later by
		// LinkSocketConnectThread.
		udtSocket = new UdtSocket(handler, udtSession.socket);
		udtSocket.start();
		new LinkSocketConnectThread(udtSession, DOWNLOAD, userInfo.getPlayBackDate()).start();
		return true;
	}

	private Map<String, String> connectRequest() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "connect");
		map.put("protocol", "v2.0");
		map.put("identity", "client");
		map.put("umac", userInfo.getUMac());
		map.put("sid", userInfo.getDevSid());
		// DOWNLOAD asks for a video file, and request-date picks which one.
		map.put("video-playback", DOWNLOAD);
		map.put("link-type", String.valueOf(AppConfig.linkType));
		map.put("request-date", userInfo.getPlayBackDate());
		map.put("netType", String.valueOf(NetworkTypeUtil.getNetworkType(context)));
		return map;
	}

	/**
	 * 向打洞服务器请求穿透(67)
	 */
	public void requestPenetrate(String umac, String ip, int port) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("umac", umac);
			params.put("sid", userInfo.getDevSid());
			// The peer is keyed by the trimmed umac with 'C' appended, and 67 is the message type
			// of the request. Any exception is printed and not passed on.
			udtSocket.connect(umac.trim() + 'C', new UdtPeer(UdtUtils.buildJson(params, 67), ip, port), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if (tcpSession != null) {
			tcpSession.close();
		}
		if (udtSession != null) {
			udtSession.close();
		}
	}

	/**
	 * 把一个文件块追加到 name (xxx.temp)；本连接写的第一块重新开始该文件。lastFlag 不为0时改名为 .mp4
	 */
	synchronized void writeFrame(String name, byte[] buf, int len, int lastFlag) throws IOException {
		File dir = new File(AppConfig.videoPath + userInfo.getUserID());
		dir.mkdirs();
		File file = new File(dir, name);
		// Appends only when name matches the last file written. For example a.temp, a.temp appends
		// the second chunk to the first, and a following b.temp truncates b.temp.
		FileOutputStream out = new FileOutputStream(file, name.equals(writingFile));
		writingFile = name;
		try {
			out.write(buf, 0, len);
		} finally {
			out.close();
		}
		if (lastFlag != 0) {
			// Only the ".temp" text is replaced, so x.temp becomes x.mp4 in the same directory.
			file.renameTo(new File(dir, name.replace(".temp", ".mp4")));
		}
	}

	class TcpSession {
		final LinkSocket linkSocket = LinkSocket.this;
		volatile boolean running = true;
		int readTimeout = AppConfig.linkTimeout;
		int fileLength;
		int receivedLength;
		int progress;
		int lastProgress;
		private Socket socket;
		private DataInputStream in;
		private OutputStream out;

		void open(int timeout) throws IOException {
			socket = new Socket();
			socket.connect(new InetSocketAddress(AppConfig.aimIp, AppConfig.aimPort), timeout);
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		/**
		 * 读满 len 字节，等待超过 timeout 毫秒抛出异常
		 */
		void read(byte[] buf, int off, int len, int timeout) throws IOException {
			// The timeout is set before each read. readFully keeps reading until len bytes are in,
			// or throws if the stream ends or a wait runs past timeout.
			socket.setSoTimeout(timeout);
			in.readFully(buf, off, len);
		}

		/**
		 * Synchronized so that packets sent from different threads don't interleave on the stream.
		 * Send failures are only logged.
		 */
		synchronized void send(byte[] data) {
			try {
				out.write(data);
				out.flush();
			} catch (IOException e) {
				Logger.warn(logTag, "TCP发送失败:" + e);
			}
		}

		void close() {
			// running goes false before the socket closes, so a receiver woken by the close sees
			// that it should stop.
			running = false;
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	class UdtSession {
		final LinkSocket linkSocket = LinkSocket.this;
		volatile boolean running = true;
		final UdtChannel socket = new UdtChannel(null);
		int fileLength;
		int receivedLength;
		int progress;
		int lastProgress;

		void startSession(Handler handler) {
			new UdtReceiveThread(this, handler).start();
		}

		/**
		 * 新文件开始：计数归零
		 */
		void initInputStream() {
			// fileLength is not reset here, only the counts.
			receivedLength = 0;
			progress = 0;
			lastProgress = 0;
		}

		void send(byte[] data) throws IOException {
			socket.send(data);
		}

		void close() {
			// Closes the enclosing LinkSocket's udtSocket, not this session's channel field.
			running = false;
			if (udtSocket != null) {
				udtSocket.close();
			}
		}
	}
}
