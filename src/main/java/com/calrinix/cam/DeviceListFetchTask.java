/*
 * Loads one page of the user's device list from the server and folds the reply into shared state:
 * the activity's device list and notices, the user singleton's server endpoints and verification
 * data, and static detection settings. refreshMode doubles as the page number; page 1 replaces the
 * list and higher pages append to it. The outcome is posted to the activity's handler as 0 on
 * success, 1 on a non-OK status, or -1 after 300 ms when no reply arrives.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.bean.UserJsonBean;
import com.solrinor.bean.VerifyJsonBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.DetectionConfig;

import java.util.HashMap;
import java.util.Map;

class DeviceListFetchTask implements Runnable {
	final DeviceListActivity activity;

	DeviceListFetchTask(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// Marks a load in progress; the handler clears this flag on codes 0, 1 and -1.
		activity.loadingFlag = true;

		activity.userInfo = UserInfoBean.getInstance();
		activity.videoDate = activity.userInfo.getUserID();

		String key = "SIGN_KEY_PLACEHOLDER";
		String msg1 = activity.videoDate;
		// The token signs only the user ID, so page and size are not covered by it.
		String sn1 = CryptoUtil.sign(key, msg1);

		String mac = UserInfoBean.getInstance().getMacAddress();

		Map<String, String> params = new HashMap();

		String currentChannel = AppConfig.getChannel(DeviceListActivity.parentContext);

		if (currentChannel.equals("solrinor_Network")) {
			params.put("test", "android");
		}

		params.put("uid", activity.videoDate);// 用户ID
		params.put("mac", mac);// 手机MAC地址
		// With refreshMode 1 this sends page=1; the handler bumps refreshMode after each
		// successful render, so the next run asks for page 2 and appends.
		params.put("page", activity.refreshMode + ""); // page和size用来分页
		params.put("size", "1000");

		String appVersion = activity.appVersion;

		// app版本，不参与签名
		params.put("version", appVersion);
		// 请求来源，不参与签名
		params.put("client", "android");
		params.put("token", sn1);

		SolrinorJsonBean ms = null;

		ms = ApiClient.request(DeviceListActivity.parentContext, "devList.do", params);

		if (ms == null) {
			// 网络请求失败
			activity.handler.sendEmptyMessageDelayed(-1, 300);
		} else {
			DeviceListActivity.networkUnavailable = false;

			if (ms.getStatus().trim().equalsIgnoreCase("OK")) {

				// Under API version 2.0 the payload arrives encrypted in biz with key sk, and ms
				// is replaced by the decrypted bean before any field is read.
				if (AppConfig.apiVersion.equals("2.0")) {
					String sk = ms.getSk();
					ms = ApiClient.decryptLoginBean(ms.getBiz(), sk);// 解析json串
				}

				activity.cachedDeviceInfos = ms.getResult();

				if (activity.refreshMode == 1) {// 第一页时清空
					if (activity.deviceInfos != null)
						activity.deviceInfos.clear();
				}

				// When deviceInfos is null, the cached list object itself becomes deviceInfos, so
				// both fields then refer to the same list.
				if (activity.deviceInfos != null && activity.cachedDeviceInfos != null) {
					activity.deviceInfos.addAll(activity.cachedDeviceInfos);
				} else if (activity.cachedDeviceInfos != null) {
					activity.deviceInfos = activity.cachedDeviceInfos;
				}
				activity.userInfo.setDeviceInfoBeanList(activity.deviceInfos);

				activity.notices = ms.getNotice();

				VerifyJsonBean verifyBean;
				UserJsonBean userJsonBean;
				ServerInfoBean serverBean = ms.getServerBean();
				userJsonBean = ms.getUserInfo();
				verifyBean = ms.getVerify();
				String alarmStatus = ms.getAlarmStatus();

				if (serverBean != null) {
					Logger.log(DeviceListActivity.TAG, "检测IP地址:" + serverBean.getFirstDetectionIP());

					DetectionConfig.firstDetectionIp = serverBean.getFirstDetectionIP();
					DetectionConfig.firstDetectionPortTcp = serverBean.getFirstDetectionPortTcp();
					DetectionConfig.firstDetectionPortUdp = serverBean.getFirstDetectionPortUdp();

					DetectionConfig.secondDetectionIp = serverBean.getSecondDetectionIP();
					DetectionConfig.secondDetectionPortUdp = serverBean.getSecondDetectionPortUdp();

					activity.userInfo.setCL_server_ip(serverBean.getLinkIP());
					activity.userInfo.setCL_server_tcp_port(serverBean.getLinkPort());

					activity.userInfo.setZZ_server_ip(serverBean.getDefTranIP());
					activity.userInfo.setZZ_server_tcp_port(serverBean.getDefTranPortTcp());
					activity.userInfo.setZZ_server_udp_port(serverBean.getDefTranPortUdp());

				}

				if (userJsonBean != null) {
					activity.userInfo.setPhoneNumber(userJsonBean.getUid());
					activity.userInfo.setSecurityQuestionBeanList(userJsonBean.getQuestion());
					Logger.log(DeviceListActivity.TAG,
							"infoBean.setPhoneNumber(userJson.getUid())-->" + userJsonBean.getUid());
				}

				if (verifyBean != null) {

					activity.userInfo.setVerify(verifyBean);

					if (verifyBean.getVerifyList() != null) {
						int size = verifyBean.getVerifyList().size();

						// A longer verification list than last time raises the new-notice flag,
						// e.g. 3 entries after a stored count of 2; the count is stored either
						// way, so a drop to 1 just resets the baseline.
						if (size > AppConfig.verifyCount) {
							AppConfig.hasNewNotice = true;

						}

						AppConfig.verifyCount = size;
					}

				}

				if (activity.notices != null) {
					if (activity.notices.size() != 0) {

						activity.userInfo.setNoticeBeanList(activity.notices);

						// 判断是否有新的系统消息
						NoticeBean firstNotice = (NoticeBean) activity.notices.get(0);
						String id = firstNotice.getIds();

						boolean ret = activity.hasUnreadNotice(id);
						if (ret == true) {
							AppConfig.hasNewNotice = true;
						}
						UserInfoBean.getInstance().setHave_UnRead_sysMessage(ret);

					} else {
						UserInfoBean.getInstance().setHave_UnRead_sysMessage(false);
					}
				} else {
					UserInfoBean.getInstance().setHave_UnRead_sysMessage(false);
				}

				// Only the exact string "1" counts as a new alarm; any other value or null clears
				// the flag.
				if (alarmStatus != null) {
					if (alarmStatus.equals("1")) {
						UserInfoBean.getInstance().setHave_new_alarmMessage(true);
					} else {
						UserInfoBean.getInstance().setHave_new_alarmMessage(false);
					}
				} else {
					UserInfoBean.getInstance().setHave_new_alarmMessage(false);
				}

				// Code 0 makes the handler re-check notices, choose the empty or list view and
				// advance refreshMode.
				activity.handler.sendEmptyMessageDelayed(0, 0);
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		}

	}
}
