/*
 * Uploads the alarm time window, the start and end hours that the two seek-bar listeners store on
 * the activity, to setAlarmTime.do. The reply is reported through ALARM_TIME ids on the activity's
 * handler. OK, ERROR and OFFLINE each have their own id, a null reply posts ALARM_TIME_FAILED, and
 * other statuses post nothing.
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
 * Class AlarmTimeUploader.
 */
class AlarmTimeUploader implements Runnable
{
	// 侦听<code>AlarmSetActivity</code>
	final AlarmSetActivity activity;

	/**
	 * Instantiates a new <code>AlarmTimeUploader</code>.
	 *
	 * @param listener 侦听<code>AlarmSetActivity</code>
	 */
	AlarmTimeUploader(AlarmSetActivity listener)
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
		// The token signs the device id plus umac, so the start and end hours are not part of the
		// signed input.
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
		// Hours go out as plain decimal strings, e.g. startHour 8 becomes "8", not the padded "08"
		// the dialog shows; equal start and end, which the dialog shows as all day, are sent
		// unchanged.
		params.put("start", activity.startHour + "");
		params.put("end", activity.endHour + "");
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context, "setAlarmTime.do", params);
		if (bean == null)
		{
			activity.handler.sendEmptyMessage(R.id.ALARM_TIME_FAILED);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("OK"))
		{
			activity.handler.sendEmptyMessage(R.id.ALARM_TIME_OK);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("ERROR"))
		{
			activity.handler.sendEmptyMessage(R.id.ALARM_TIME_ERROR);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE"))
		{
			activity.handler.sendEmptyMessage(R.id.ALARM_TIME_OFFLINE);
		}
	}
}
