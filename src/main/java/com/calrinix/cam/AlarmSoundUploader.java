/*
 * Uploads the activity's alarm-sound switch for its device to setAlarmSound.do and reports the
 * server's answer through ALARM_SOUND ids on the activity's handler. run first stores the user's
 * umac in activity.unusedValue, and that field is then both signed into the token and sent as
 * umac, so this runnable writes activity state from whatever thread runs it. OK, ERROR and OFFLINE
 * each map to their own id, a null reply maps to ALARM_SOUND_FAILED, and any other status posts
 * nothing.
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
 * The Class AlarmSoundUploader.
 */
class AlarmSoundUploader implements Runnable
{
	// 侦听<code>AlarmSetActivity</code>
	final AlarmSetActivity activity;

	/**
	 * 创建一个新的<code>AlarmSoundUploader</code>实例
	 *
	 * @param listener 侦听<code>AlarmSetActivity</code>
	 */
	AlarmSoundUploader(AlarmSetActivity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		activity.unusedValue = UserInfoBean.getInstance().getUMac();
		String secretKey = "YOUR_TOKEN_KEY";
		// Here the token signs the device id plus the umac value, not the switch value being sent.
		String token = CryptoUtil.createToken(secretKey, String.valueOf(activity.deviceId) + activity.unusedValue);
		String uid = UserInfoBean.getInstance().getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> params = new HashMap<>();
		if (AppConfig.getNetworkType(activity.context).equals("solrinor_Network"))
		{
			params.put("test", "android");
		}
		params.put("uid", uid);
		params.put("mac", mac);
		params.put("umac", activity.unusedValue);
		params.put("sid", activity.deviceId);
		// For apiVersion "2.0" the switch goes under the key status; for any other version it goes
		// under soundStatus, so the key name follows the configured API version.
		if (AppConfig.apiVersion.equals("2.0"))
		{
			params.put("status", activity.soundSwitchValue);
		}
		else
		{
			params.put("soundStatus", activity.soundSwitchValue);
		}
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context, "setAlarmSound.do", params);
		if (bean == null)
		{
			activity.handler.sendEmptyMessage(R.id.ALARM_SOUND_FAILED);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("OK"))
		{
			activity.handler.sendEmptyMessage(R.id.ALARM_SOUND_OK);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("ERROR"))
		{
			activity.handler.sendEmptyMessage(R.id.ALARM_SOUND_ERROR);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE"))
		{
			activity.handler.sendEmptyMessage(R.id.ALARM_SOUND_OFFLINE);
		}
	}
}
