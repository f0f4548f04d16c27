/*
 * Fills each row of the device list with a thumbnail, one row at a time in list order, on its own
 * thread. It builds the image URL from AppConfig.imageBaseUrl and takes the expected MD5 from the
 * URL's query. It uses the cached file in the external storage image folder when that file
 * matches, and downloads again otherwise; without mounted storage it downloads straight to a
 * bitmap. Devices with lock status "1" get no image, and each image change posts 5 so the adapter
 * redraws.
 */
package com.calrinix.cam;

import android.graphics.Bitmap;
import android.os.Environment;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.util.AppConfig;
import com.solrinor.util.PasswordEncoder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

class ThumbnailLoaderThread extends Thread {
    final DemonstrationActivity activity;

    ThumbnailLoaderThread(DemonstrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int index = 0;

        while(true) {
            // The size is read on every pass. Adapter items, deviceItems and devices are indexed
            // in parallel, so they must hold the same rows in the same order.
            int count = this.activity.deviceItems.size();
            if(index >= count) {
                return;
            }

            HashMap item = (HashMap)DemonstrationActivity.deviceAdapter.getItem(index);
            DeviceInfoBean device = (DeviceInfoBean)this.activity.devices.get(index);
            String lockStatus = device.getLockStatus();
            String url = (String)item.get("url");
            String fullUrl = AppConfig.imageBaseUrl + url;
            String expectedMd5;
            // "/a.jpg?md5=abc" splits into two parts and gives the expected MD5 "abc". A URL with
            // no "?" or with more than one leaves it empty, which forces a download.
            if(url.split("\\?").length == 2) {
                String[] urlParts = url.split("\\?");
                expectedMd5 = urlParts[1].replace("md5=", "");
            } else {
                expectedMd5 = "";
            }

            // The cached file is named after the serial number, so "S1" gives "S1.jpg".
            String fileName = (String)item.get("seriaNumber") + ".jpg";
            File storageDir = Environment.getExternalStorageDirectory();
            String imageDir = storageDir.getPath() + "/" + "Solrinor" + "/" + "image" + "/";
            if(fullUrl != null && !fullUrl.equals("")) {
                Bitmap bitmap;
                if(Environment.getExternalStorageState().equals("mounted")) {
                    bitmap = this.activity.loadLocalBitmap(fileName);
                    // The cached image is shown first, so the row fills in before any download
                    // finishes.
                    if(bitmap != null && !lockStatus.equals("1")) {
                        item.put("img", bitmap);
                        this.activity.handler.sendEmptyMessage(5);
                    }

                    try {
                        File localFile = this.activity.localImageFile(fileName);
                        String localMd5 = PasswordEncoder.md5(localFile);
                        // Download again unless the cached file matches the MD5 given in the URL
                        if(localMd5.equals("") || expectedMd5.equals("") || !expectedMd5.equals(localMd5)) {
                            // Download errors are logged, and the reload below reads whatever file
                            // is on disk afterwards.
                            try {
                                DemonstrationActivity demonstrationActivity = this.activity;
                                demonstrationActivity.downloadImage(fullUrl, fileName, imageDir);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            bitmap = this.activity.loadLocalBitmap(fileName);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    bitmap = this.activity.downloadBitmap(fullUrl, fileName);
                }

                if(!lockStatus.equals("1")) {
                    if(bitmap != null) {
                        item.put("img", bitmap);
                    } else {
                        // With no bitmap, the row falls back to the video_icon drawable's resource
                        // id.
                        item.put("img", R.drawable.video_icon);
                    }

                    this.activity.handler.sendEmptyMessage(5);
                }
            }

            ++index;
        }
    }
}
