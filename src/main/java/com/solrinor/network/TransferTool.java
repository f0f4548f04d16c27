/*
 * Holds one media link to the server, using TCP or UDT as AppConfig.useTcp selects. start2 stores
 * the handler, closes any earlier transfer and builds a new one. The TCP side connects, starts a
 * ReceiveThread and sends its connect request at once. The UDT side only creates its channel and
 * socket until startConnect runs a ConnectThread. touch and isTimedOut track when data last
 * arrived.
 */
package com.solrinor.network;

import android.os.Handler;
import android.os.SystemClock;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.mediaAudio.AudioPlayer;
import com.solrinor.mediaVideo.VideoPlayer;
import com.solrinor.network.udt.UdtChannel;
import com.solrinor.network.udt.UdtSocket;
import com.solrinor.util.AppConfig;
import com.solrinor.util.NetworkTypeUtil;
import com.calrinix.cam.MediaActivity;
import com.calrinix.cam.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class TransferTool {

	final String tag = TransferTool.class.getSimpleName();
	Handler handler;
	TcpTransfer tcpTransfer;
	UdtTransfer udtTransfer;
	UserInfoBean userInfo = UserInfoBean.getInstance();
	UdtSocket udtSocket;

	/**
	 * Starts true; ReceiveThread clears it at the first frame start, and start2 leaves it
	 * unchanged.
	 */
	boolean waitingForKeyFrame = true;
	private long lastActiveTime;
	public MediaActivity mediaActivity;

	public TransferTool(MediaActivity mediaActivity) {
		this.mediaActivity = mediaActivity;
	}

	public void touch() {
		lastActiveTime = System.currentTimeMillis();
	}

	/**
	 * For example, with a linkTimeout of 10000 and the last touch at 5000 ms, this returns true
	 * once the clock passes 15000.
	 */
	public boolean isTimedOut() {
		return System.currentTimeMillis() - lastActiveTime > AppConfig.linkTimeout;
	}

	/**
	 * handler must be stored before the constructors run, because TcpTransfer.connect and the UDT
	 * socket both use it. The method returns false only when the TCP socket could not be opened;
	 * the UDT path returns true even if its setup threw. timeout limits the TCP connect, in
	 * milliseconds.
	 */
	public boolean start2(Handler handler, int timeout) {
		Logger.debug(tag, "初始化传输工具！！！");
		lastActiveTime = System.currentTimeMillis();
		this.handler = handler;
		close();
		if (AppConfig.useTcp) {
			Logger.debug(tag, "采用TCP传输！");
			tcpTransfer = new TcpTransfer(timeout);
			if (tcpTransfer.socket == null || tcpTransfer.socket.isClosed()) {
				return false;
			}
		} else {
			Logger.debug(tag, "采用传输！");
			udtTransfer = new UdtTransfer(this);
		}
		return true;
	}

	/**
	 * Null data is ignored, and both transports swallow their own send errors, so callers never
	 * learn of a failure.
	 */
	public synchronized void send(byte[] data) {
		if (data != null) {
			if (AppConfig.useTcp) {
				tcpTransfer.write(data);
			} else {
				try {
					udtTransfer.send(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void close() {
		if (udtTransfer != null) {
			udtTransfer.close();
		}
		if (tcpTransfer != null) {
			tcpTransfer.close();
		}
	}

	/**
	 * Added to by TcpTransfer.readFully after each completed read.
	 */
	public int totalBytesRead;

	public void punchHole(String umac, String ip, int port) {
		new HolePunchThread(this, umac, ip, port).start();
	}

	class UdtTransfer {

		final TransferTool transferTool = TransferTool.this;
		final TransferTool owner = transferTool;

		/**
		 * Sets this channel and the outer udtSocket using the handler that start2 stored; if this
		 * fails, both stay null and the error is only printed.
		 */
		public UdtTransfer(TransferTool take) {
			Logger.debug(tag, "初始化UDP_Socket!");
			try {
				udtChannel = new UdtChannel(take);
				udtSocket = new UdtSocket(handler, udtChannel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		UdtChannel udtChannel;
		boolean ready = false;
		VideoPlayer videoPlayer = VideoPlayer.getInstance();
		AudioPlayer audioPlayer = AudioPlayer.getInstance();
		private boolean connecting = false;

		/**
		 * connecting is never cleared, so only the first call on a transfer starts a
		 * ConnectThread; the status and date are read on the calling thread.
		 */
		public void startConnect() {
			if (connecting)
				return;
			connecting = true;
			final String videoStatus = UserInfoBean.getInstance()
					.getVideoStatus();
			final String playbackDate = UserInfoBean.getInstance()
					.getPlayBackDate();
			new ConnectThread(this, videoStatus, playbackDate).start();
		}

		public synchronized void send(byte[] data) {
			if (udtChannel != null) {
				try {
					udtChannel.send(data);
				} catch (Exception e) {
					Logger.info(tag, "TCP output异常关闭了！！！！！！");
					Logger.error(tag, e);
					e.printStackTrace();
				}
			}
		}

		void startReceiver(Handler handler) {
			Logger.debug(tag, "UDT_Socket receive启动成功！！！！！！！！！");
			new PacketReceiver(this, handler).start();
		}

		boolean active = true;

		public void close() {
			Logger.debug(tag, "关闭UDT Socket!!!!!!!");
			active = false;
			try {
				if (udtSocket != null)
					udtSocket.close();
				if (videoPlayer != null) {
					videoPlayer.stop();
				}
				if (audioPlayer != null) {
					audioPlayer.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class TcpTransfer {
		final TransferTool transferTool = TransferTool.this;
		InputStream inputStream;
		Socket socket;
		private OutputStream outputStream;
		boolean opened = false;
		VideoPlayer videoPlayer = VideoPlayer.getInstance();
		AudioPlayer audioPlayer = AudioPlayer.getInstance();
		/**
		 * These are captured when the transfer is built, since field initializers run before the
		 * constructor's connect call uses them.
		 */
		private String videoStatus = UserInfoBean.getInstance()
				.getVideoStatus();
		private String playbackDate = UserInfoBean.getInstance()
				.getPlayBackDate();
		private int counter = 0;

		/**
		 * Any failure closes and nulls the socket, so start2 sees null and returns false.
		 */
		public TcpTransfer(int timeout) {
			try {
				connect(timeout);
			} catch (java.io.IOException e) {
				try {
					if (socket != null) {
						socket.close();
						socket = null;
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				e.printStackTrace();
			} catch (Exception e) {
				try {
					if (socket != null) {
						socket.close();
						socket = null;
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				e.printStackTrace();
			}
		}

		private void connect(int timeout) throws IOException {
			// The connect timeout covers only opening the socket. After that, SO_TIMEOUT set to
			// linkTimeout makes a silent read throw, which ReceiveThread reports as link_timeout
			// with arg1 -10.
			Socket tmp = new Socket();
			tmp.connect(new InetSocketAddress(AppConfig.aimIp + "",
					AppConfig.aimPort), timeout);
			tmp.setSoTimeout(AppConfig.linkTimeout);

			if (socket != null) {
				Logger.debug(tag, "关闭旧的socket!!!!!!!!!!!!");
				try {
					if (outputStream != null) {
						outputStream.close();
						outputStream = null;
					}
					if (inputStream != null) {
						inputStream.close();
						inputStream = null;
					}
					socket.close();
					socket = null;
					SystemClock.sleep(1000);
				} catch (Exception e) {
				}
			}

			// active and both streams are set before the receiver starts, because ReceiveThread
			// loops only while active is true and reads from inputStream.
			active = true;
			socket = tmp;
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();
	
			startReceiver(handler);
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("type", "connect");
			paramsMap.put("protocol", "v2.0");
			paramsMap.put("identity", "client");
			paramsMap.put("umac", userInfo.getUMac());
			paramsMap.put("sid", userInfo.getDevSid());
			paramsMap.put("link-type", AppConfig.linkType + "");
			paramsMap.put("netType",
					NetworkTypeUtil.getNetType(mediaActivity) + "");
			paramsMap.put("video-playback", videoStatus);
			paramsMap.put("request-date", playbackDate);
			write(PacketCodec.encodePacket(paramsMap));
			// Posted after write, which swallows I/O errors, so this message does not prove the
			// request was sent.
			handler.sendEmptyMessage(R.id.conn_tranS_success);
		}

		/**
		 * With a null output stream, as after close, the data is dropped silently.
		 */
		public synchronized void write(byte[] data) {
			try {
				if (outputStream != null) {
					Logger.info(tag, "TCP开始发送！！！" + data.length);
					outputStream.write(data);
					outputStream.flush();
					Logger.info(tag, "TCP发送成功！！！");
				}
			} catch (IOException e) {
				Logger.info(tag, "TCP output异常关闭了！！！！！！");
				Logger.info(tag, e.toString());
				e.printStackTrace();
			}
		}

		private void startReceiver(Handler handler) {
			Logger.debug(tag, "TCP receive 启动了！！！！！！");
			new ReceiveThread(this, handler).start();
		}

		boolean active = true;

		public void close() {
			Logger.warn(tag, "关闭TCP Socket!!!!!!!");
			// Cleared first so that ReceiveThread, whose read fails once the input stream closes,
			// exits without posting link_timeout. Each member is nulled, so a second close skips
			// it.
			active = false;
			try {
				if (outputStream != null) {
					outputStream.close();
					outputStream = null;
				}
				if (inputStream != null) {
					inputStream.close();
					inputStream = null;
				}
				if (socket != null && !socket.isClosed()) {
					socket.close();
					socket = null;
				}
				if (videoPlayer != null) {
					videoPlayer.stop();
				}
				if (audioPlayer != null) {
					audioPlayer.stop();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reads exactly length bytes into buffer at offset; fails on end of stream.
		final int readFully(byte[] buffer, int offset, int length,
				InputStream inputStream) throws Exception {
			// A null stream returns 0 and leaves buffer untouched. Reads loop because one read may
			// return fewer bytes: asking for 24 and getting 10 then 14 ends with n = 24. A read of
			// 0 or -1 throws.
			int n = 0;
			if (inputStream == null) {
				return n;
			}
			if (length > 1500) {
				throw new IOException(
						"readData length greater than 1500 bytes!");
			}
			while (n < length) {
				int count = inputStream.read(buffer, offset + n, length - n);
				if (count <= 0) {
					throw new IOException("End of stream");
				}
				n += count;
			}
			totalBytesRead += n;
			return n;
		}
	}
}
