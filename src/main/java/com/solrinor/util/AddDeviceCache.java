package com.solrinor.util;

/**
 * AppManager under another name: the same registry of open screens. Clearing it before the
 * add-device flow starts makes the finishAll at its end close only the flow's own screens.
 */
public class AddDeviceCache {

    public static AppManager getInstance() {
        return AppManager.getInstance();
    }
}
