/*
 * Fetches the text at AppConfig.publicIpUrl on a worker thread, decodes it as GBK into
 * activity.pendingText and posts 5. Any exception posts 6 instead, and LoginResultHandler handles
 * both codes the same way.
 */
package com.calrinix.cam;

import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 公网IP获取任务
 */
class PublicIpFetchTask implements Runnable {
    final MainActivity activity;

    PublicIpFetchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(AppConfig.publicIpUrl);
            URLConnection conn = url.openConnection();
            InputStream bis = conn.getInputStream();
            BufferedInputStream bi = new BufferedInputStream(bis);
            // The buffer starts at 100 bytes and grows as bytes are appended, so longer replies
            // still fit.
            ByteArrayBuffer bb = new ByteArrayBuffer(100);
            int b;
            while (true) {
                b = bi.read();
                if (b == -1) {
                    break;
                }
                bb.append((byte) b);
            }
            // pendingText is set before code 5 is posted, so the handler reads the new text.
            activity.pendingText = new String(bb.toByteArray(), "GBK");
            Logger.log("网络读出的文字--->", activity.pendingText);
            activity.handler.sendEmptyMessage(5);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(6);
        }
    }
}
