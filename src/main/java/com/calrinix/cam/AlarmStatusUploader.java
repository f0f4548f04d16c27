/*
 * Uploads the activity's alarm on/off value for its device to setAlarm.do and reports the result
 * with plain codes on the activity's handler: -1 for no reply, 0 for OK, 1 for ERROR, 2 for
 * OFFLINE, and no message for any other status.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class AlarmStatusUploader.
 */
class AlarmStatusUploader implements Runnable
{
	// 侦听<code>AlarmSetActivity</code>
	final AlarmSetActivity activity;

	/**
	 * 创建一个新的<code>AlarmStatusUploader</code>实例
	 *
	 * @param listener 侦听<code>AlarmSetActivity</code>
	 */
	AlarmStatusUploader(AlarmSetActivity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		// Kept on the activity rather than in a local, so the value read here is the one sent as
		// umac below.
		activity.unusedValue = UserInfoBean.getInstance().getUMac();
		String secretKey = "YOUR_TOKEN_KEY";
		// The token signs the device id plus alarmSwitchValue, the same value sent as status, e.g.
		// "123" and "1" sign "1231".
		String token = CryptoUtil.createToken(secretKey, String.valueOf(activity.deviceId) + activity.alarmSwitchValue);
		String uid = UserInfoBean.getInstance().getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> params = new HashMap<>();
		// The extra test=android parameter is added only on the "solrinor_Network" network type.
		if (AppConfig.getNetworkType(activity.context).equals("solrinor_Network"))
		{
			params.put("test", "android");
		}
		params.put("uid", uid);
		params.put("mac", mac);
		params.put("umac", activity.unusedValue);
		params.put("sid", activity.deviceId);
		params.put("status", activity.alarmSwitchValue);
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context, "setAlarm.do", params);
		// Unlike the grade uploader, which delays its -1 by 300 ms, this path posts -1 at once.
		if (bean == null)
		{
			activity.handler.sendEmptyMessage(-1);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("OK"))
		{
			activity.handler.sendEmptyMessage(0);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("ERROR"))
		{
			activity.handler.sendEmptyMessage(1);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE"))
		{
			activity.handler.sendEmptyMessage(2);
		}
	}
}
