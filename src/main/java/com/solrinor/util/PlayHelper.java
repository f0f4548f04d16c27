package com.solrinor.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock text and screenshots of the live view.
 */
public class PlayHelper {

    /**
     * The current time as the live overlay shows it, e.g. "2016-03-15 08:30:00".
     */
    public String getInitTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * A screenshot name from the current time, e.g. "20160315083000".
     */
    public String newFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * Draws the logo into the bottom right corner of the frame, writes it as JPEG to
     * AppConfig.imagePath + uid + "/" + name + ".jpg" and adds it to the media store, where the
     * photo wall finds it. Nothing happens without a frame. netChannel is not needed here.
     */
    public void saveScreenshot(String uid, Context context, Bitmap frame, String name, Bitmap logo,
            ContentResolver resolver, int netChannel) {
        if (frame == null) {
            return;
        }
        Bitmap image = frame.copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            new Canvas(image).drawBitmap(logo, image.getWidth() - logo.getWidth() - 10,
                    image.getHeight() - logo.getHeight() - 10, null);
        }
        File dir = new File(AppConfig.imagePath + uid);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
