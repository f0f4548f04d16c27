/*
 * Runs the UDT connection setup on its own thread. It initializes and starts the UdtChannel,
 * starts the packet receiver with the tool's handler, and starts the shared UdtSocket. It then
 * sends a connect request carrying the user's umac and sid, the playback status and date, the link
 * type and the network type. Any exception in these steps is printed and ends the thread with no
 * message posted.
 */
package com.solrinor.network;

import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.solrinor.util.NetworkTypeUtil;
import com.calrinix.cam.R;

import java.util.HashMap;
import java.util.Map;

class ConnectThread extends Thread {
	private final String videoStatus;
	private final String playbackDate;
	final TransferTool.UdtTransfer udtTransfer;

	ConnectThread(TransferTool.UdtTransfer udtTransfer, String videoStatus,
			String playbackDate) {
		this.udtTransfer = udtTransfer;
		this.videoStatus = videoStatus;
		this.playbackDate = playbackDate;
	}

	public void run() {
		try {
			udtTransfer.udtChannel.init();
			udtTransfer.udtChannel.start();
			udtTransfer.startReceiver(udtTransfer.transferTool.handler);
			udtTransfer.transferTool.udtSocket.start();
			Logger.debug(udtTransfer.transferTool.tag, "启动server连接成功!!!");

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("type", "connect");
			paramsMap.put("protocol", "v2.0");
			paramsMap.put("identity", "client");
			paramsMap.put("umac", udtTransfer.transferTool.userInfo.getUMac());
			paramsMap.put("sid", udtTransfer.transferTool.userInfo.getDevSid());
			paramsMap.put("video-playback", videoStatus);
			paramsMap.put("link-type", AppConfig.linkType + "");
			paramsMap.put("request-date", playbackDate);
			paramsMap.put("netType",
					NetworkTypeUtil.getNetType(udtTransfer.transferTool.mediaActivity) + "");

			byte[] packet = PacketCodec.encodePacket(paramsMap);
			udtTransfer.send(packet);

			// UdtTransfer.send catches its own exceptions, so net_penetrate_success is posted even
			// when the request could not be sent.
			udtTransfer.transferTool.handler.sendEmptyMessage(R.id.net_penetrate_success);
			udtTransfer.udtChannel.setTimeout(AppConfig.linkTimeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
