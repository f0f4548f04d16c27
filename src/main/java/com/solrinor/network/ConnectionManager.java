/*
 * Coordinates one device connection. connect creates a fresh LinkSocket and hands the route choice
 * to ConnectDispatchThread, so connect must come before any route. Each route writes the target
 * IP, port and transport into shared AppConfig fields before calling linkSocket.connect. On
 * failure a direct LAN link falls back to hole punching when the device offers it, and otherwise
 * to the transit server through internalHandler; an outer link also falls back to transit. A
 * transit failure reports link_timeout to uiHandler.
 */
package com.solrinor.network;

import android.content.Context;
import android.os.Handler;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.calrinix.cam.R;

import java.util.Timer;

/*
 * 用于建立UDP,TCP和穿透
 */
public class ConnectionManager {
	final String tag;
	/**
	 * Passed to every linkSocket.connect call and sent to the UI as arg1 of link_timeout messages.
	 */
	int timeout;
	Handler uiHandler;
	Handler internalHandler;

	LinkSocket linkSocket;
	Timer timer;// 用于控制穿透打洞超时的计时器
	UserInfoBean userInfo;

	private Context context;

	public void connect(ServerInfoBean ServerInfo, boolean isTcp) {
		Logger.warn(this.tag, "调用了ControlUDPSocket的openAudio方法========================================");
		this.linkSocket = new LinkSocket(this.context);		
		new ConnectDispatchThread(this, ServerInfo, isTcp).start();
	}

	final void connectDirect(final ServerInfoBean ServerInfo, final boolean isTcp) {
		AppConfig.aimIp = ServerInfo.getDevInner();
		Logger.info(this.tag, "ConfigInfo.Aim_ip==" + AppConfig.aimIp);
		AppConfig.useTcp = isTcp;
		if (AppConfig.useTcp) {
			AppConfig.aimPort = ServerInfo.getDevPortTcp();
		} else {
			AppConfig.aimPort = ServerInfo.getDevPortUdp();
		}

		// The last argument is 2500 on this route and 5000 on every other one.
		if (!linkSocket.connect(this.internalHandler, this.timeout, 2500)) {
			// 直连失败：设备支持打洞则进行点对点穿透，否则连接中转服务器
			if ("1".equals(ServerInfo.getDevConholeser())) {
				connectPenetrate(ServerInfo);
			} else {
				this.internalHandler.sendEmptyMessage(R.id.link_timeout_start_zz);
			}
		}
	}

	final void connectOuter(ServerInfoBean ServerInfo, boolean isTcp) {
		// 外网直连
		AppConfig.aimIp = ServerInfo.getDevOuter();
		AppConfig.useTcp = isTcp;
		if (AppConfig.useTcp) {
			AppConfig.aimPort = ServerInfo.getDevPortTcp();
		} else {
			AppConfig.aimPort = ServerInfo.getDevPortUdp();
		}

		if (!linkSocket.connect(this.internalHandler, this.timeout, 5000)) {
			// When the outer address already equals the transit server's IP, no fallback is sent,
			// since the transit attempt would target the same host.
			if (!(AppConfig.aimIp.equals(UserInfoBean.getInstance().getZZ_server_ip()))) {
				this.internalHandler.sendEmptyMessage(R.id.link_timeout_start_zz);
			}
		}
	}

	final void connectPenetrate(ServerInfoBean ServerInfo) {
		// 点对点 穿透 使用UDT socket 协议
		AppConfig.useTcp = false;
		// The result of this connect is not checked; fallback is decided by the 5000 ms timer
		// below or by the success message.
		linkSocket.connect(this.internalHandler, this.timeout, 5000);
		// A new Timer replaces the field each time. The success handler cancels this one, so it is
		// set before the request that can bring the success.
		this.timer = new Timer();
		timer.schedule(new PenetrateTimeoutTask(this), 5000L);
		linkSocket.requestPenetrate(userInfo.getUMac(), ServerInfo.getPenetrateIP(), ServerInfo.getPenetratePort());
	}

	public void connectTransit(ServerInfoBean ServerInfo, boolean isTcp) {
		//直接连接中转服务器
		AppConfig.aimIp = ServerInfo.getTranIP();
		AppConfig.useTcp = isTcp;
		if (AppConfig.useTcp) {
			AppConfig.aimPort = ServerInfo.getTranPortTcp();
		} else {
			AppConfig.aimPort = ServerInfo.getTranPortUdp();
		}
		if (!linkSocket.connect(this.internalHandler, this.timeout, 5000)) {
			// Transit is the last route, so a failure goes straight to the UI with no further
			// fallback.
			uiHandler.obtainMessage(R.id.link_timeout, timeout, 0).sendToTarget();
		}
	}

	public ConnectionManager(Handler uiHandler, int timeout, Context context) {
		this.tag = ConnectionManager.class.getSimpleName();
		this.linkSocket = null;
		this.internalHandler = new ConnectionHandler(this);
		this.timer = null;
		this.userInfo = UserInfoBean.getInstance();
		this.uiHandler = uiHandler;
		this.timeout = timeout;
		this.context = context;
	}

	public void disconnect() {
		// Does nothing if connect has not yet created a socket.
		if (this.linkSocket != null)
			this.linkSocket.close();
	}

}
