/*
 * Checks once with the server whether a camera has been bound by the voice method and turns the
 * reply into a message on the activity's uiHandler. The request sends the user id, provingNumber
 * as code, the nickname and the time zone to checkBindVoice.do. WAIT posts BINDVOICE_WAIT after 3
 * s, and BindDeviceNewHandler answers that by starting the check again, so repeated runs form the
 * polling loop. OK, BINDED, REPEAT, OUTMAX and other statuses each post their own code without
 * posting another wait.
 */
package com.calrinix.cam;

import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class BindVoiceChecker.
 */
class BindVoiceChecker implements Runnable
{
	// 侦听<code>BindDeviceNewActivity</code>
	final BindDeviceNewActivity activity;

	/**
	 * 创建一个新的<code>BindVoiceChecker</code>实例
	 *
	 * @param listener 侦听<code>BindDeviceNewActivity</code>
	 */
	BindVoiceChecker(BindDeviceNewActivity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		// Unlike the alarm uploaders, this token signs only the user id.
		String token = CryptoUtil.createToken("YOUR_TOKEN_KEY", activity.userId);
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> params = new HashMap<>();
		params.put("uid", activity.userId);
		params.put("mac", mac);
		params.put("code", activity.provingNumber);
		params.put("name", activity.nickName);
		params.put("zone", activity.timeZone);
		params.put("token", token);
		if (AppConfig.getNetworkType(activity.context).equals("solrinor_Network"))
		{
			params.put("test", "android");
		}
		SolrinorJsonBean bean = ApiClient.request(activity.context, "checkBindVoice.do", params);
		// A missing bean or status is treated as a network failure: -1 is posted after 6 s, and
		// the handler then retries 3 s later.
		if (bean == null || bean.getStatus() == null)
		{
			activity.uiHandler.sendEmptyMessageDelayed(-1, 6000);
		}
		else
		{
			if (bean.getStatus().trim().equalsIgnoreCase("OK"))
			{
				activity.uiHandler.sendEmptyMessage(R.id.BIND_OK);
			}
			else if (bean.getStatus().trim().equalsIgnoreCase("WAIT"))
			{
				activity.uiHandler.sendEmptyMessageDelayed(R.id.BINDVOICE_WAIT, 3000);
			}
			else if (bean.getStatus().trim().equalsIgnoreCase("BINDED"))
			{
				// On API 2.0 a BINDED reply carries its details encrypted in biz with key sk, so
				// it is decoded into a new bean before getInfo is read; on other versions the
				// original bean is read directly.
				if (AppConfig.apiVersion.equals("2.0"))
				{
					String key = bean.getSk();
					bean = ApiClient.parseEncryptedBean(bean.getBiz(), key, "checkBindVoice.do");
				}
				// The admin phone number is stored in userInfo before BIND_BINDED is posted, so it
				// is already set when the handler reacts.
				activity.userInfo.setAmdinPhoneNumber(bean.getInfo().getInitUser());
				activity.uiHandler.sendEmptyMessage(R.id.BIND_BINDED);
				Log.i(activity.tag, "管理者手机号码" + bean.getInfo().getInitUser());
			}
			else if (bean.getStatus().trim().equalsIgnoreCase("REPEAT"))
			{
				activity.uiHandler.sendEmptyMessage(R.id.BIND_REPEAT);
			}
			else if (bean.getStatus().trim().equalsIgnoreCase("OUTMAX"))
			{
				activity.uiHandler.sendEmptyMessage(R.id.BIND_OUTMAX);
			}
			else
			{
				activity.uiHandler.sendEmptyMessage(R.id.BIND_FAIL);
			}
		}
	}
}
