/*
 * Loads alarm thumbnail images over HTTP for the alarm entries added most recently to
 * MessageCenterActivity and stores each decoded Bitmap in its adapter row map under "img". For
 * each stored image it sends message 5 to the activity's handler, which MessageCenterHandler
 * answers by refreshing the alarm adapter. Rows are read through alarmAdapter.getItem, so alarms,
 * newAlarms, alarmMaps and the adapter's rows must line up by index.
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

class AlarmImageLoaderThread extends Thread {

    AlarmImageLoaderThread(MessageCenterActivity messagecenteractivity)
    {
        super();
        activity = messagecenteractivity;
    }

    final MessageCenterActivity activity;

    @Override
    public void run()
    {
        // Starts at the first newly added entry: with 30 alarms of which 10 are new, i starts at
        // 20, so the earlier rows are not fetched again.
        int i = activity.alarms.size() - activity.newAlarms.size();
        System.out.println("alarmBeanList.size()->" + activity.alarms.size());
        System.out.println("alarmBeanListTemp.size()->" + activity.newAlarms.size());
        for(; i < activity.alarmMaps.size(); i++)
        {
            HashMap<String, Object> map = (HashMap<String, Object>)activity.alarmAdapter.getItem(i);
            String lock = (String)map.get("lock");
            String imgServer=(String)map.get("imgServer");
            String s = (String)map.get("url");
            if(s != null && !s.equals(""))
            {
                String url=imgServer==null||imgServer.equals("")?new StringBuilder(String.valueOf(AppConfig.imageBaseUrl)).append(s).toString() : "http://" + imgServer + "/" + s;
                try
                {
                    Logger.log(activity.TAG, "设备实时图片获取地址:" + url);
                    URL bm = new URL(url);
                    URLConnection urlConnection = bm.openConnection();
                    urlConnection.connect();
                    InputStream inputStream = urlConnection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // Rows whose "lock" is "1" get no image.
                    if(bitmap != null && !lock.equals("1"))
                    {
                        map.put("img", bitmap);
                        activity.handler.sendEmptyMessage(5);
                    }
                }
                catch(Exception exception)
                {
                    // A failure on one row is printed and the loop moves on to the next index.
                    exception.printStackTrace();
                }
            }
        }

    }
}
