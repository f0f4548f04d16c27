/*
 * Asks the server to delete the device identified by the activity's lastSid, then turns the reply
 * status into a message code posted to the activity's handler, which updates the list and shows
 * the result. The request is signed over the user ID followed by lastSid, so both must be set
 * before run.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class DeleteDeviceTask implements Runnable {
	final DeviceListActivity activity;

	DeleteDeviceTask(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String userID = UserInfoBean.getInstance().getUserID();

		String key = "SIGN_KEY_PLACEHOLDER";
		// The signed text is the plain concatenation, e.g. user "u1" and sid "s9" sign "u1s9".
		String msg1 = userID + activity.lastSid;
		String sn1 = CryptoUtil.sign(key, msg1);

		String mac = UserInfoBean.getInstance().getMacAddress();

		Map params = new HashMap();

		String currentChannel = AppConfig.getChannel(DeviceListActivity.parentContext);

		if (currentChannel.equals("solrinor_Network"))
			params.put("test", "android");

		params.put("uid", userID);
		params.put("mac", mac);
		params.put("sid", activity.lastSid);
		params.put("psd", activity.deviceSid);
		params.put("token", sn1);

		SolrinorJsonBean ms = null;
		ms = ApiClient.request(DeviceListActivity.parentContext, "deleteDev.do", params);

		// A null reply means the request failed and maps to -1, the handler's network-error alert.
		if (ms == null) {
			activity.handler.sendEmptyMessage(-1);
			Logger.log(DeviceListActivity.TAG, "摄像头删除网络异常");
		} else if (ms.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.handler.sendEmptyMessage(R.id.DELDEV_SUCCESS);

			Logger.log(DeviceListActivity.TAG, "摄像头删除成功");

		} else if (ms.getStatus().trim().equalsIgnoreCase("ERRORPSD")) {
			activity.handler.sendEmptyMessage(R.id.DELDEV_ERRORPSD);
		} else if (ms.getStatus().trim().equalsIgnoreCase("NODEV")) {
			activity.handler.sendEmptyMessage(R.id.DELDEV_SUCCESS);

			Logger.log(DeviceListActivity.TAG, "摄像头不存在，从列表移除。提示用户删除成功");

		} else {
			activity.handler.sendEmptyMessage(R.id.DELDEV_FAIL);
			Logger.log(DeviceListActivity.TAG, "摄像头删除失败");
		}
	}
}
