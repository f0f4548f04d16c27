/*
 * Background task that asks the server for a route to download one alarm video and reports to the
 * adapter's errorHandler with the row position in arg1. It builds the request from the user info,
 * device serial, playback date, inner IP and network type. On OK it decrypts the biz payload first
 * when the API version is 2.0, copies the returned server info onto the adapter and user info, and
 * sends 60 so the handler opens the connection. ERROR replies map to specific codes by their error
 * text, and other outcomes send 61.
 */
package com.solrinor.activity.base;

import android.os.Message;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.NetUtil;
import com.solrinor.util.NetworkTypeUtil;
import com.calrinix.cam.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载视频
 */
class DownloadVideoTask implements Runnable {

	final AlarmMessageAdapter adapter;
	private final int position;

	DownloadVideoTask(final AlarmMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void run() {
		// 用户
		String cameraUser = new StringBuilder(String.valueOf(adapter.userInfo
				.getPhoneNumber())).append(",").append(adapter.userInfo.getMacAddress())
				.toString();
		// 摄像头序列号
		String cameraSNO = adapter.userInfo.getDevSid();
		// 视频名称
		String filename = adapter.userInfo.getPlayBackDate().replace("-", "");
		// 内网
		String localip = NetUtil.getInnerIp(adapter.context);
		// 下载终端mac
		String mac = UserInfoBean.getInstance().getMacAddress();
		String uid = UserInfoBean.getInstance().getUserID();
		int netType = NetworkTypeUtil.getNetworkType(adapter.context);
		// This token covers the serial number followed by cameraUser, the reverse of the
		// user-then-serial order in the delete task.
		String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", cameraSNO
				+ cameraUser);
		// 获取status,type
		int type = adapter.userInfo.getNatType();
		int status = adapter.userInfo.getTcpType();
		Map<String, String> map = new HashMap<String, String>();
		// The extra test field is sent only in the solrinor_Network mode.
		if (AppConfig.getNetworkMode(adapter.context)
				.equals("solrinor_Network"))
			map.put("test", "android");
		map.put("uid", uid);
		map.put("sid", cameraSNO);
		map.put("mac", mac);
		map.put("umac", cameraUser);
		map.put("net", netType + "");
		map.put("status", status + "");
		map.put("type", type + "");
		map.put("inner", localip);
		// API 2.0 names the fields name and id; other versions use videoname and alarmid.
		if (AppConfig.apiVersion.equals("2.0")) {
			map.put("name", filename);
			map.put("id", adapter.alarmId);
		} else {
			map.put("videoname", filename);
			map.put("alarmid", adapter.alarmId);
		}
		map.put("token", token);

		SolrinorJsonBean responseBean = ApiClient.request(adapter.context,
				"downAlarmVideo.do", map);

		if (responseBean == null) {
			// No reply cancels the row's download like the failures below (message 61).
			adapter.errorHandler.sendMessage(adapter.errorHandler.obtainMessage(61, position, 0));
		} else if (responseBean.getStatus().trim().equalsIgnoreCase("OK")) {

			if (AppConfig.apiVersion.equals("2.0")) {
				// For 2.0, the outer reply's biz is decrypted with its sk, and the result replaces
				// responseBean, so the server info below comes from the decrypted bean.
				String sk = responseBean.getSk();
				responseBean = ApiClient.parseEncryptedBean(
						responseBean.getBiz(), sk, "downAlarmVideo.do");
			}

			adapter.serverInfo = responseBean.getServerBean();
			// With no server info nothing is copied, but code 60 is still sent, and the handler
			// connects with a null serverInfo.
			if (adapter.serverInfo != null) {
				adapter.userInfo.setCL_server_ip(adapter.serverInfo.getLinkIP());
				adapter.userInfo.setCL_server_tcp_port(adapter.serverInfo
						.getLinkPort());
				adapter.userInfo.setZZ_server_ip(adapter.serverInfo.getTranIP());
				adapter.userInfo.setZZ_server_tcp_port(adapter.serverInfo
						.getTranPortTcp());
				adapter.userInfo.setZZ_server_udp_port(adapter.serverInfo
						.getTranPortUdp());
			}

			Message msg = adapter.errorHandler.obtainMessage();
			msg.arg1 = position;
			msg.what = 60;
			adapter.errorHandler.sendMessage(msg);
			return;
		} else if (responseBean.getStatus().trim().equalsIgnoreCase("ERROR")) {
			String error_msg = responseBean.getErrorMsg();
			// A null error text is treated as a generic failure, code 61.
			if (error_msg == null) {
				Message msg = adapter.errorHandler.obtainMessage();
				msg.arg1 = position;
				msg.what = 61;
				adapter.errorHandler.sendMessage(msg);
			} else if (error_msg.equals("NOVIDEO")) {
				Message msg = adapter.errorHandler.obtainMessage();
				msg.arg1 = position;
				msg.what = R.id.BACKVIDEOFILE_EMPTY;
				adapter.errorHandler.sendMessage(msg);
			} else if (error_msg.equals("NO-SDCARD")) {
				Message msg = adapter.errorHandler.obtainMessage();
				msg.arg1 = position;
				msg.what = R.id.MEDIA_NO_SDCARD;
				adapter.errorHandler.sendMessage(msg);
			} else if (error_msg.equals("NOT-ONLINE")) {
				// NOT-ONLINE goes to callbackHandler with no position instead of errorHandler, so
				// this task does not cancel the row here.
				adapter.callbackHandler.sendEmptyMessage(R.id.CAMERA_OFFLINE);
			} else if (error_msg.equals("NODEV")) {
				Message msg = adapter.errorHandler.obtainMessage();
				msg.arg1 = position;
				msg.what = R.id.MEDIA_NODEV;
				adapter.errorHandler.sendMessage(msg);
			} else if (error_msg.equals("ERRORDATA")
					|| error_msg.equals("NOREL")
					|| error_msg.equals("ERRORTOKEN")) {
				Message msg = adapter.errorHandler.obtainMessage();
				msg.arg1 = position;
				msg.what = R.id.MEDIA_ERROR;
				adapter.errorHandler.sendMessage(msg);
			} else if (error_msg.equals("TIMEOUT")) {
				Message msg = adapter.errorHandler.obtainMessage();
				msg.arg1 = position;
				msg.what = 61;
				adapter.errorHandler.sendMessage(msg);
			} else {
				Message msg = adapter.errorHandler.obtainMessage();
				msg.arg1 = position;
				msg.what = 61;
				adapter.errorHandler.sendMessage(msg);
			}
		} else {
			// Any status other than OK or ERROR also sends 61 for this row.
			Message msg = adapter.errorHandler.obtainMessage();
			msg.arg1 = position;
			msg.what = 61;
			adapter.errorHandler.sendMessage(msg);
		}
	}
}
