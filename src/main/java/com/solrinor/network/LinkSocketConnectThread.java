/*
 * Serves the listening side of a hole-punched UDT link. It waits for the peer to connect, starts
 * the session with the link socket's handler and opens its input stream. It then sends a connect
 * packet with the client role, MAC, sid, playback request, current link type and network type.
 * Sending net_penetrate_success after that cancels ConnectionManager's penetration timer. The
 * socket timeout is set only after the handshake is sent. Any failure is printed and ends the
 * thread without sending a message.
 */
package com.solrinor.network;

import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.solrinor.util.NetworkTypeUtil;
import com.calrinix.cam.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿透下载时启动server连接并发送连接请求的线程
 */
class LinkSocketConnectThread extends Thread {
	private final String videoPlayback;
	private final String requestDate;
	final LinkSocket.UdtSession session;

	LinkSocketConnectThread(final LinkSocket.UdtSession udtSession, final String videoPlayback, final String requestDate) {
		super();
		this.session = udtSession;
		this.videoPlayback = videoPlayback;
		this.requestDate = requestDate;
	}

	public void run() {
		try {
			this.session.socket.listen();
			this.session.socket.accept();

			this.session.startSession(this.session.linkSocket.handler);

			this.session.linkSocket.udtSession.initInputStream();
			Logger.info(this.session.linkSocket.logTag, "启动server连接成功!!!");

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "connect");
			map.put("protocol", "v2.0");
			map.put("identity", "client");
			map.put("umac", this.session.linkSocket.userInfo.getUMac());
			map.put("sid", this.session.linkSocket.userInfo.getDevSid());
			map.put("video-playback", videoPlayback);
			map.put("link-type", new StringBuilder().append(AppConfig.linkType).toString());
			map.put("request-date", requestDate);
			map.put("netType", new StringBuilder().append(NetworkTypeUtil.getNetworkType(session.linkSocket.context)).toString());
			this.session.send(PacketCodec.encodePacket(map));
			this.session.linkSocket.handler.sendEmptyMessage(R.id.net_penetrate_success);
			this.session.socket.setTimeout(AppConfig.udtTimeout);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
