/*
 * Sends an alarm-grade setting for the activity's device to setAlarmGrade.do and reports the
 * outcome through the activity's handler. The constructor fixes the grade string. run builds a
 * signed parameter map from the user singleton and the activity's deviceId, then maps the reply to
 * a message code: 10 carrying the grade for OK, 11 for NODEV, 12 for OFFLINE, 13 for ERROR or any
 * other status, and -1 after 300 ms when no bean comes back.
 */
package com.calrinix.cam;

import android.os.Message;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class AlarmGradeUploader.
 */
class AlarmGradeUploader implements Runnable
{
	// 警报等级
	private final String status;
	// 侦听<code>AlarmSetActivity</code>
	final AlarmSetActivity activity;

	/**
	 * Instantiates a new <code>AlarmGradeUploader</code>.
	 *
	 * @param listener 侦听<code>AlarmSetActivity</code>
	 * @param status 警报等级
	 */
	AlarmGradeUploader(AlarmSetActivity listener, String status)
	{
		activity = listener;
		this.status = status;
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		String secretKey = "YOUR_TOKEN_KEY";
		// The signed input is the device id with the grade appended, e.g. id "123" and grade "2"
		// sign "1232", so changing either value changes the token.
		String token = CryptoUtil.createToken(secretKey, String.valueOf(activity.deviceId) + status);
		String unusedValue = UserInfoBean.getInstance().getUMac();
		String uid = UserInfoBean.getInstance().getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> params = new HashMap<>();
		if (AppConfig.getNetworkType(activity.context).equals("solrinor_Network"))
		{
			params.put("test", "android");
		}
		params.put("uid", uid);
		params.put("mac", mac);
		params.put("sid", activity.deviceId);
		params.put("status", status);
		params.put("umac", unusedValue);
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context, "setAlarmGrade.do", params);
		// A null bean from ApiClient.request is treated as a network failure and posted as -1, but
		// with a 300 ms delay rather than at once.
		if (bean == null)
		{
			activity.handler.sendEmptyMessageDelayed(-1, 300);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("OK"))
		{
			// obtainMessage takes a pooled Message already aimed at this handler; obj carries the
			// grade so the code-10 handler can tell which grade the server accepted.
			Message msg = activity.handler.obtainMessage();
			msg.obj = status;
			msg.what = 10;
			activity.handler.sendMessage(msg);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("NODEV"))
		{
			activity.handler.sendEmptyMessage(11);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("OFFLINE"))
		{
			activity.handler.sendEmptyMessage(12);
		}
		else if (bean.getStatus().trim().equalsIgnoreCase("ERROR"))
		{
			activity.handler.sendEmptyMessage(13);
		}
		else
		{
			activity.handler.sendEmptyMessage(13);
		}
	}
}
