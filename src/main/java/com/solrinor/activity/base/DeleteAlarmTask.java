/*
 * Background task that asks the server to delete one alarm. It reads the serial number and alarm
 * ID the adapter holds, so those must be set before run, as AlarmDeleteConfirmListener does. The
 * outcome goes to the adapter's errorHandler as one message code.
 */
package com.solrinor.activity.base;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;
import com.calrinix.cam.R;

import java.util.HashMap;
import java.util.Map;

class DeleteAlarmTask implements Runnable {

	final AlarmMessageAdapter adapter;

	DeleteAlarmTask(final AlarmMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {

		String uid = UserInfoBean.getInstance().getUserID();
		// The token covers the user ID followed by the serial number.
		String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER",
				uid + adapter.serialNumber);
		String mac = UserInfoBean.getInstance().getMacAddress();

		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("mac", mac);
		map.put("sid", adapter.serialNumber);
		map.put("type", "one");
		map.put("id", adapter.alarmId);
		map.put("token", token);

		SolrinorJsonBean responseBean = ApiClient.request(adapter.context,
				"deleteAlarm.do", map);

		// A null reply means the request failed and sends -1, which DownloadHandler shows as a
		// network error. Statuses are trimmed and compared without case, so " ok " counts as OK,
		// and any unlisted status sends ALARMMESS_REMOVE_ERROR.
		if (responseBean == null) {
			adapter.errorHandler.sendEmptyMessage(-1);
		} else if (responseBean.getStatus().trim().equalsIgnoreCase("OK")) {
			adapter.errorHandler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_OK);
		} else if (responseBean.getStatus().trim().equalsIgnoreCase("NODEV")) {
			adapter.errorHandler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_NODEV);
		} else if (responseBean.getStatus().trim().equalsIgnoreCase("NOPOWER")) {
			adapter.errorHandler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_NOPOWER);
		} else {
			adapter.errorHandler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_ERROR);
		}
	}
}
