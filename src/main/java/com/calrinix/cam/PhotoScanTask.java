/*
 * Scans the media store for images and then videos whose file path starts with AppConfig.prefix
 * followed by the user ID. It keeps only files inside the activity's albumPath and groups their
 * paths in the activity's shared dateGroups map, keyed by a year.month.day string built from the
 * date taken. When the scan ends it posts message 1 to the activity's handler so the grouped lists
 * can be shown. Message 1 is sent only when the image query returned a cursor.
 */
package com.calrinix.cam;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PhotoScanTask implements Runnable {
    final PhotoWallAallsActivity activity;

    PhotoScanTask(PhotoWallAallsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new File(this.activity.albumPath);
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = this.activity.getContentResolver();
        String userPrefix = String.valueOf(AppConfig.prefix) + UserInfoBean.getInstance().getUserID();
        // The single "%" wildcard at the end turns the LIKE selection into a prefix match on the
        // stored file path.
        String[] ss = {userPrefix + "%"};
        // Rows come newest first, so each date's list holds images newest first, followed by that
        // day's videos, which are appended by the second loop.
        Cursor imageCursor = cr.query(imageUri, null, "_data like ?", ss, "datetaken DESC");
        Cursor videoCursor = cr.query(videoUri, null, "_data like ?", ss, "datetaken DESC");
        if (imageCursor != null) {
            while (imageCursor.moveToNext()) {
                String path = imageCursor.getString(imageCursor.getColumnIndex("_data"));
                imageCursor.getInt(imageCursor.getColumnIndex("_id"));
                long dateTaken = imageCursor.getLong(imageCursor.getColumnIndex("datetaken"));
                // Date.toString uses a fixed layout: characters 4 to 7 hold the English month
                // abbreviation, 8 to 10 the two-digit day, and the last four the year. The key is
                // therefore year, toMonthNumber(month) and day, joined by dots.
                String date = new Date(dateTaken).toString();
                String month = date.substring(4, 7);
                String monthFormatted = this.activity.toMonthNumber(month);
                int dateIndex = date.length();
                String dateFormatted = String.valueOf(date.substring(dateIndex - 4, dateIndex)) + "." + monthFormatted + "." + date.substring(8, 10);
                Logger.debug(this.activity.tag, "path->" + path);
                Logger.debug(this.activity.tag, "date->" + date);
                Logger.debug(this.activity.tag, "month->" + month);
                Logger.debug(this.activity.tag, "dateFormatted->" + dateFormatted);
                // Images must also avoid the name "temp.png". The video loop below checks only the
                // album path.
                if (path.contains(this.activity.albumPath) && !path.contains("temp.png")) {
                    Logger.debug(this.activity.tag, "date->" + date);
                    Logger.debug(this.activity.tag, "month->" + month);
                    Logger.debug(this.activity.tag, "dateFormatted->" + dateFormatted);
                    // The first path seen for a date creates that date's list, and later paths on
                    // the same date are appended to it.
                    if (!this.activity.dateGroups.containsKey(dateFormatted)) {
                        List<String> urls = new ArrayList<>();
                        urls.add(path);
                        this.activity.dateGroups.put(dateFormatted, urls);
                    } else {
                        this.activity.dateGroups.get(dateFormatted).add(path);
                    }
                }
            }
            // The image cursor is closed before the video cursor is read, so only one cursor is
            // being walked at a time.
            imageCursor.close();
            Logger.info(this.activity.tag, "22222222222222222222222");
            String albumPath = this.activity.albumPath;
            while (videoCursor.moveToNext()) {
                String path2 = videoCursor.getString(videoCursor.getColumnIndex("_data"));
                long dateTaken2 = videoCursor.getLong(videoCursor.getColumnIndex("datetaken"));
                String date2 = new Date(dateTaken2).toString();
                String month2 = date2.substring(4, 7);
                String monthFormatted2 = this.activity.toMonthNumber(month2);
                int dateIndex2 = date2.length();
                String dateFormatted2 = String.valueOf(date2.substring(dateIndex2 - 4, dateIndex2)) + "." + monthFormatted2 + "." + date2.substring(8, 10);
                Logger.debug(this.activity.tag, "path->" + path2);
                Logger.debug(this.activity.tag, "date->" + date2);
                Logger.debug(this.activity.tag, "month->" + month2);
                Logger.debug(this.activity.tag, "dateFormatted->" + dateFormatted2);
                if (path2.contains(albumPath)) {
                    Logger.debug(this.activity.tag, "date->" + date2);
                    Logger.debug(this.activity.tag, "month->" + month2);
                    Logger.debug(this.activity.tag, "dateFormatted->" + dateFormatted2);
                    if (!this.activity.dateGroups.containsKey(dateFormatted2)) {
                        List<String> urls2 = new ArrayList<>();
                        urls2.add(path2);
                        this.activity.dateGroups.put(dateFormatted2, urls2);
                    } else {
                        this.activity.dateGroups.get(dateFormatted2).add(path2);
                    }
                }
            }
            videoCursor.close();
            // Message 1 signals that dateGroups now holds every matching image and video.
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
