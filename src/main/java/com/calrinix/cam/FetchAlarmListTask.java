/*
 * Background loader for one page of alarms. It signs the user ID and requests getAlarm.do with the
 * activity's page number and page size. On an OK reply it merges the page into activity.alarms,
 * stores the list in userInfo, and copies any server addresses into the DetectionConfig statics
 * and userInfo. It then sends GETALARM_OK. No reply sends -1 after 300 ms, ERROR sends
 * GETALARM_ERROR, and any other status sends GETALARM_NOUSR.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.DetectionConfig;

import java.util.HashMap;
import java.util.Map;

class FetchAlarmListTask implements Runnable {
	final MessageCenterActivity activity;

	FetchAlarmListTask(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String uid = UserInfoBean.getInstance().getUserID();
		// 密钥
		String key = "YOUR_TOKEN_KEY";
		String token = CryptoUtil.encrypt(key, uid);
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("page", activity.alarmPageNum + "");
		params.put("mac", mac);
		params.put("size", activity.pageSize + "");
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context,
				"getAlarm.do", params);

		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(-1, 300L);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			if (AppConfig.apiVersion.equals("2.0")) {
				String sk = bean.getSk();
				// Under API 2.0 the decrypted bean built from biz and sk replaces the reply, so
				// the alarm list and server info are read from it.
				bean = ApiClient.decryptLoginBean(bean.getBiz(), sk);
			}
			ServerInfoBean info = ServerInfoBean.getInstance();
			activity.newAlarms = bean.getAlarmList();
			// Later pages append instead of clearing: page 1 with 20 items followed by page 2 with
			// 20 leaves 40 alarms, in order.
			if (activity.alarmPageNum == 1) {// 第一页的请求，应该将数据清空
				if (activity.alarms != null) {
					activity.alarms.clear();
				}
			}
			// When alarms is null, newAlarms itself becomes alarms, so both fields share one list.
			// If the page is null, alarms stays as it was.
			if (activity.alarms != null && activity.newAlarms != null) {// new
																		// 的报警消息添加到旧的后面
				activity.alarms.addAll(activity.newAlarms);
			} else if (activity.newAlarms != null) {
				activity.alarms = activity.newAlarms;
			}

			activity.userInfo.setAlarmBeanList(activity.alarms);

			Logger.log(activity.TAG,
					"是否有系统未读消息->"
							+ activity.userInfo.isHave_UnRead_sysMessage());
			ServerInfoBean curServer = bean.getServerBean();
			// Addresses are overwritten only when the reply carries a server bean; otherwise the
			// earlier values stay, and GETALARM_OK is still sent.
			if (curServer != null) {
				Logger.log(activity.TAG,
						"检测IP地址:" + curServer.getFirstDetectionIP());
				DetectionConfig.firstDetectionIp = curServer
						.getFirstDetectionIP();
				DetectionConfig.firstDetectionPortTcp = curServer
						.getFirstDetectionPortTcp();
				DetectionConfig.firstDetectionPortUdp = curServer
						.getFirstDetectionPortUdp();
				DetectionConfig.secondDetectionIp = curServer
						.getSecondDetectionIP();
				DetectionConfig.secondDetectionPortUdp = curServer
						.getSecondDetectionPortUdp();
				activity.userInfo.setCL_server_ip(curServer.getLinkIP());
				activity.userInfo.setCL_server_tcp_port(curServer.getLinkPort());
				activity.userInfo.setZZ_server_ip(curServer.getDefTranIP());
				activity.userInfo
						.setZZ_server_tcp_port(curServer.getDefTranPortTcp());
				activity.userInfo
						.setZZ_server_udp_port(curServer.getDefTranPortUdp());
			}

			activity.handler.sendEmptyMessage(R.id.GETALARM_OK);
		} else if (bean.getStatus().trim().equalsIgnoreCase("ERROR")) {
			activity.handler.sendEmptyMessage(R.id.GETALARM_ERROR);
		} else {
			activity.handler.sendEmptyMessage(R.id.GETALARM_NOUSR);
		}
	}
}
