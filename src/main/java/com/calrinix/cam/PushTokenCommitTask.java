/*
 * Registers this phone's push channel for the signed-in user and product, then maps the server
 * status to a handler message. The request is built from the locale, MAC address and user ID, plus
 * a token signed over the user ID alone.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class PushTokenCommitTask implements Runnable {
	final DeviceListActivity activity;
	private final String productId;

	PushTokenCommitTask(DeviceListActivity activity, String productId) {
		this.activity = activity;
		this.productId = productId;
	}

	@Override
	public void run() {
		String lg = "en";

		Locale currentLocale = activity.getResources().getConfiguration().locale;

		String country = currentLocale.getCountry();
		// The country, not the language, picks the code: CN, TW or HK give "cn", RU "ru", IT "it",
		// and anything else, including an empty country, "en"; a zh_TW locale sends "cn".
		if (country.equalsIgnoreCase("CN") || country.equalsIgnoreCase("TW") || country.equalsIgnoreCase("HK"))
			lg = "cn";
		else if (country.equalsIgnoreCase("RU"))
			lg = "ru";
		else if (country.equalsIgnoreCase("IT"))
			lg = "it";
		else
			lg = "en";

		String mac = UserInfoBean.getInstance().getMacAddress();// 手机 MAC 地址

		String userID = UserInfoBean.getInstance().getUserID();

		String key = "SIGN_KEY_PLACEHOLDER";
		String msg1 = userID;
		String sn1 = CryptoUtil.sign(key, msg1);

		Map params = new HashMap();
		String apiPath;

		String currentChannel = AppConfig.getChannel(DeviceListActivity.parentContext);

		if (currentChannel.equals("solrinor_Network"))
			params.put("test", "android");

		params.put("mac", mac);
		params.put("uid", userID);
		params.put("action", "in");
		params.put("pid", productId);

		params.put("client", "android");

		// 推送渠道类型
		if ("ALI".equals("UMENG")) {
			params.put("ptype", "ym");
		} else if ("ALI".equals("ALI")) {
			params.put("ptype", "al");
		}

		params.put("lan", lg);
		params.put("token", sn1);

		// This constant comparison is false, so the request goes to partnerCommitApn.do with the
		// extra type and pcode fields.
		if ("PARTNER".equals("VENDOR")) {
			apiPath = "commitApn.do";
		} else {
			apiPath = "partnerCommitApn.do";
			params.put("type", "key");
			params.put("pcode", "calrinix");
		}

		SolrinorJsonBean ms = null;
		ms = ApiClient.request(DeviceListActivity.parentContext, apiPath, params);

		// No reply maps to -1, the list handler's network-error branch; ERROR and any unrecognised
		// status both map to COMMITAPN_ERROR.
		if (ms == null) {
			activity.handler.sendEmptyMessage(-1);
			Logger.log(DeviceListActivity.TAG, "提交友盟推送APN，网络异常或服务器繁忙");
		} else if (ms.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.handler.sendEmptyMessage(R.id.COMMITAPN_OK);
			Logger.log(DeviceListActivity.TAG, "提交APN成功");
		} else if (ms.getStatus().trim().equalsIgnoreCase("ERROR")) {
			Logger.log(DeviceListActivity.TAG, "提交APN错误");
			activity.handler.sendEmptyMessage(R.id.COMMITAPN_ERROR);
		} else if (ms.getStatus().trim().equalsIgnoreCase("NOUSR")) {
			activity.handler.sendEmptyMessage(R.id.COMMITAPN_NOUSR);
			Logger.log(DeviceListActivity.TAG, "提交APN，用户不存在");
		} else {
			activity.handler.sendEmptyMessage(R.id.COMMITAPN_ERROR);
			Logger.log(DeviceListActivity.TAG, "提交APN错误");
		}
	}
}
