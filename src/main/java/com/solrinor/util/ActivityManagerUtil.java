package com.solrinor.util;

/**
 * AppManager under another name: the same registry of open screens.
 */
public class ActivityManagerUtil {

    public static AppManager getInstance() {
        return AppManager.getInstance();
    }
}
