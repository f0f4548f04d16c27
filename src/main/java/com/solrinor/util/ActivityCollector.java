package com.solrinor.util;

/**
 * AppManager under another name: the same registry of open screens.
 */
public class ActivityCollector {

    public static AppManager getInstance() {
        return AppManager.getInstance();
    }
}
