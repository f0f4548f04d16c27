/*
 * Passes the solrinor folder under external storage to handleStorageDir on every run, and also
 * passes AppConfig.storagePath when that path exists.
 */
package com.calrinix.cam;

import android.os.Environment;

import com.solrinor.util.AppConfig;

import java.io.File;

/**
 * 存储目录处理任务
 */
class StoragePathTask implements Runnable {
    final MainActivity activity;

    StoragePathTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String sdPath = AppConfig.storagePath;
        String sdPath2 = Environment.getExternalStorageDirectory().getPath()
                + "/solrinor";
        File sdFile2 = new File(sdPath);
        activity.handleStorageDir(sdPath2);
        // The existence check applies to AppConfig.storagePath, not to the external-storage
        // folder.
        if (sdFile2.exists()) {
            activity.handleStorageDir(sdPath);
        }
    }
}
