/*
 * Runs the route choice for one server entry on its own thread. It picks a ConnectionManager route
 * from the server's dowhat value, then logs the target address and transport that the route left
 * in AppConfig. The TCP flag goes to the direct, outer and transit routes only; penetration
 * ignores it and forces UDP itself.
 */
package com.solrinor.network;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;

class ConnectDispatchThread extends Thread {
	private final boolean useTcp;
	private final ServerInfoBean serverInfo;
	final ConnectionManager manager;

	ConnectDispatchThread(final ConnectionManager conn_manager, final ServerInfoBean server_info, final boolean isTcp) {
		super();
		this.manager = conn_manager;
		this.serverInfo = server_info;
		this.useTcp = isTcp;
	}

	public void run() {
		// getDowhat() is also stored as AppConfig.linkType, which LinkSocketConnectThread sends as
		// "link-type". Values other than 2 to 5 start no connection.
		switch (AppConfig.linkType = serverInfo.getDowhat()) {
		case 2:// 直接（LAN）
			manager.connectDirect(this.serverInfo, this.useTcp);
			break;

		case 3:// 外网直连
			manager.connectOuter(this.serverInfo, this.useTcp);
			break;

		case 4:// 点对点穿透
			manager.connectPenetrate(this.serverInfo);
			break;

		case 5:// 第三方中转传输
			manager.connectTransit(this.serverInfo, this.useTcp);
			break;

		default:
			break;
		}
		Logger.info(this.manager.tag, "连接的IP=" + AppConfig.aimIp + ",连接的端口号=" + AppConfig.aimPort + ",UDP还是TCP=" + (AppConfig.useTcp ? "TCP" : "UDP"));
	}

}
