/*
 * Connects the shared UdtSocket to a peer at the given host and port on a separate thread. The
 * request JSON holds the umac and the device sid, and exceptions are only printed.
 */
package com.solrinor.network;

import com.solrinor.log.Logger;
import com.solrinor.network.udt.UdtPeer;
import com.solrinor.network.udt.UdtUtils;

import java.util.HashMap;
import java.util.Map;

class HolePunchThread extends Thread {
	private final String umac;
	private final String host;
	private final int port;
	final TransferTool take;

	HolePunchThread(TransferTool take, String umac, String host, int port) {
		this.take = take;
		this.umac = umac;
		this.host = host;
		this.port = port;
	}

	public void run() {
		Logger.debug(take.tag, "设备端收到打洞模块返回的IP以及端口号，开始尝试打洞！！！");
		Logger.debug(take.tag, "当前线程数=" + Thread.activeCount());

		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("umac", umac);
			paramsMap.put("sid", take.userInfo.getDevSid());
			String json = UdtUtils.buildJson(paramsMap, 67);
			UdtPeer destPeer = new UdtPeer(json, host, port);
			// The connection key is the trimmed umac with 'C' appended, so " ab12 " becomes
			// "ab12C".
			take.udtSocket.connect(umac.trim() + 'C', destPeer, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
