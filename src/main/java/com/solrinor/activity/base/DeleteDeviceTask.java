/*
 * Asks the server to delete the device whose serial is in the adapter's deleteSerial, and logs the
 * outcome. A token is made from the user's phone number joined with the serial. The sid/uid/token
 * parameter string is encrypted under an 8-character random key, and the key followed by the
 * ciphertext is appended to the deleteDev.do URL. The reply uses the same layout. The task runs on
 * the thread started by ConfirmDeleteListener after the row is already gone, and a failed reply
 * does not restore the row.
 */
package com.solrinor.activity.base;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.crypto.BizCipher;
import com.solrinor.network.crypto.RandomKeyGenerator;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.HttpUtil;

class DeleteDeviceTask implements Runnable {
	final DeviceListAdapter adapter;

	DeleteDeviceTask(DeviceListAdapter deviceListAdapter) {
		this.adapter = deviceListAdapter;
	}

	@Override
	public void run() {
		String uid = UserInfoBean.getInstance().getPhoneNumber();
		String token = CryptoUtil.makeToken("<TOKEN_KEY>",
				new StringBuilder(String.valueOf(uid)).append(adapter.deleteSerial).toString());
		// Example: serial S and uid U give "sid:S&uid:U&token:<token>" before encryption.
		String parameter = new StringBuilder("sid:" + adapter.deleteSerial + "&uid:").append(uid)
				.append("&token:").append(token).toString();
		String randomKey = RandomKeyGenerator.generate(8);
		BizCipher bCipher = new BizCipher();
		String ciphertext = bCipher.encrypt(parameter, randomKey);
		String getURL = new StringBuilder(String.valueOf(AppConfig.serverUrl))
				.append("deleteDev.do?data=").append(randomKey).append(ciphertext).toString();
		String ret_data = HttpUtil.get(
				adapter.context,getURL);
		// 请求参数中含有令牌，不写入日志
		Log.d(DeviceListAdapter.TAG,"URL="+AppConfig.serverUrl+"deleteDev.do");
		// An empty reply is treated as a network failure and ends the task with only a log entry.
		if (ret_data.equals("")) {
			Log.e(DeviceListAdapter.TAG, "设备删除网络异常");
			return;
		} else {
			// The first 8 characters are the decryption key and the rest is ciphertext; a reply
			// shorter than 8 characters throws StringIndexOutOfBoundsException.
			String key = ret_data.substring(0, 8);
			String orgin_data = ret_data.substring(8);
			orgin_data = new BizCipher().decrypt(orgin_data, key);
			Log.d(DeviceListAdapter.TAG, "服务器返回值：" + orgin_data);
			SolrinorJsonBean jsonBean = JSON.parseObject(orgin_data, SolrinorJsonBean.class);
			if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
				Log.e(DeviceListAdapter.TAG, "设备删除成功");
			} else {
				Log.e(DeviceListAdapter.TAG, "设备删除失败");
			}

		}
	}
}
