/*
 * Receives messages from the connection code and the receive threads on this handler's looper.
 * Download progress (65) and completion (66) are relayed to the UI handler. A connect timeout
 * switches AppConfig to the transit server over TCP and reconnects on a new thread. Penetration
 * start opens the UDT server side, and penetration success cancels the manager's timer so that
 * PenetrateTimeoutTask does not fire.
 */
package com.solrinor.network;

import android.os.Handler;
import android.os.Message;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.calrinix.cam.R;

class ConnectionHandler extends Handler {
	final ConnectionManager manager;

	ConnectionHandler(final ConnectionManager conn_manager) {
		super();
		this.manager = conn_manager;
	}

	public void handleMessage(Message message) {
		Message message_out;

		switch (message.what) {
		case 65:
			// The received message is not forwarded as it is; its fields are copied into a new
			// message obtained from the UI handler, which becomes its target.
			message_out = this.manager.uiHandler.obtainMessage();
			message_out.what = 65;
			message_out.arg1 = message.arg1;
			message_out.arg2 = message.arg2;
			this.manager.uiHandler.sendMessage(message_out);
			break;
		case 66:
			message_out = this.manager.uiHandler.obtainMessage();
			message_out.what = 66;
			message_out.arg2 = message.arg2;
			message_out.obj = message.obj;
			this.manager.uiHandler.sendMessage(message_out);
			break;
		case R.id.link_timeout_start_zz:
			// 直连或者打洞连接超时，改用TCP连接中转服务器
			Logger.info(this.manager.tag, "直连或者打洞连接超时,连接中转服务器！！！");
			AppConfig.useTcp = true;
			AppConfig.aimIp = UserInfoBean.getInstance().getZZ_server_ip();

			//获取链接中转服务器的端口号（TCP或者UDP）
			if (AppConfig.useTcp) {
				AppConfig.aimPort = UserInfoBean.getInstance().getZZ_server_tcp_port();
			} else {
				AppConfig.aimPort = UserInfoBean.getInstance().getZZ_server_udp_port();
			}
			// Link type 5 marks transit, so a connect packet sent after this reports the transit
			// link type.
			AppConfig.linkType = 5;

			String logStr = "" + UserInfoBean.getInstance().getZZ_server_tcp_port() + AppConfig.useTcp + "连接超时,连接中转服务器!!!ip = " + AppConfig.aimIp+ ",端口==" + AppConfig.aimPort;
			Logger.log(this.manager.tag, logStr);
			
			// 在新线程中连接中转服务器
			TransitTimeoutThread _thread = new TransitTimeoutThread(this);
			_thread.start();
			break;
		case R.id.link_timeout:
			Logger.info(this.manager.tag, "连接超时！");
			this.manager.uiHandler.obtainMessage(R.id.link_timeout, this.manager.timeout, 0).sendToTarget();
			break;
		case R.id.net_penetrate_start:
			Logger.info(this.manager.tag, "网络穿透开始,启动server等待连接!!!");
			try {
				this.manager.linkSocket.udtSocket.startServer();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.net_penetrate_success:
			Logger.info(this.manager.tag, "网络穿透成功!!!");
			this.manager.timer.purge();
			this.manager.timer.cancel();
			break;
		default:
			break;
		}
	}
}
