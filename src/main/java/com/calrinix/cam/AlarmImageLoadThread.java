/*
 * Background thread that downloads each alarm's picture for AlarmMessageActivity and stores the
 * decoded Bitmap in the adapter's row map under img. After each download it posts code 5, and the
 * activity's handler redraws the list in response, so images appear one row at a time.
 */
package com.calrinix.cam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrinor.util.AppConfig;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

class AlarmImageLoadThread extends Thread {

final AlarmMessageActivity activity;

AlarmImageLoadThread(AlarmMessageActivity activity) {

    this.activity = activity;

}

@Override
public void run() {

    URL url;
    URLConnection conn;
    InputStream is;

    // The loop bound comes from itemList, but rows are read through the adapter, so both have to
    // hold the same number of items.
    for (int i = 0; i < this.activity.itemList.size(); i++) {

        final HashMap<String, Object> map = (HashMap<String, Object>) this.activity.adapter
                .getItem(i);

        String picURL = (String) map.get("url");

        if (picURL == null || picURL.equals(""))
            continue;

        // The relative path is prefixed with serverIp. Then every "solrinor/" is removed from the
        // whole URL, including the server part.
        picURL = AppConfig.serverIp + picURL;

        picURL = picURL.replace("solrinor/", "");

        try {

            url = new URL(picURL);
            conn = url.openConnection();
            conn.connect();
            is = conn.getInputStream();
            final Bitmap imgData = BitmapFactory
                    .decodeStream(is);

            is.close();

            map.put("img", imgData);                   

            this.activity.handler.sendEmptyMessage(5);

        } catch (Exception e) {

            // A connection or read error is only logged. The loop continues with the next row, and
            // the failed row gets no img entry.
            e.printStackTrace();

        }

    }

}

}
