/*
 * Thread that downloads a snapshot for each alarm row and stores it in the adapter item's map
 * under "img". It posts message 5 to the activity handler after each stored image. Rows without a
 * "url" suffix are skipped, and a failed download is logged without stopping the loop.
 */
package com.calrinix.cam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * 异步下载报警截图,显示到界面
 */
class LoadAlarmImagesThread extends Thread {

	final MessageCenterActivity activity;

	LoadAlarmImagesThread(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmapTemp;
		for (int i = 0; i < activity.alarmMaps.size(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> temp = (HashMap<String, Object>) activity.alarmAdapter.getItem(i);
			String suffix = (String) temp.get("url");
			String serverUrl = (String) temp.get("imgServer");
			String lock = (String) temp.get("lock");
			if (suffix != null && !suffix.equals("")) {
				if (serverUrl == null || serverUrl.equals("")) {
					serverUrl = AppConfig.imageBaseUrl + suffix;
				} else {
					serverUrl = "http://" + serverUrl + "/" + suffix;
				}
				InputStream is = null;
				try {
					Logger.log(activity.TAG, "设备实时图片获取地址:" + serverUrl);
					URLConnection conn = new URL(serverUrl).openConnection();
					conn.connect();
					is = conn.getInputStream();
					bitmapTemp = BitmapFactory.decodeStream(is);
					is.close();
					if (bitmapTemp != null) {
						// A row whose lock is "1" stores no image and posts no message, even after
						// a successful download.
						if (!lock.equals("1")) {
							temp.put("img", bitmapTemp);
							activity.handler.sendEmptyMessage(5);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
