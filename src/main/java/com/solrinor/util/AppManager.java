package com.solrinor.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The one registry of open screens, oldest first. ActivityCollector, ActivityStack,
 * ActivityStackManager, ActivityManagerUtil and AddDeviceCache hand out this same instance, so
 * finishAll and popTo close what any of them registered.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void setActivity(Activity activity) {
        addActivity(activity);
    }

    public void attach(Activity activity) {
        addActivity(activity);
    }

    /**
     * Takes the screen off the registry without finishing it.
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Forgets every registered screen without finishing any.
     */
    public synchronized void clear() {
        activities.clear();
    }

    public void prepare() {
        clear();
    }

    public void finishAll() {
        popTo(0);
    }

    /**
     * Keeps the first count screens registered and finishes the others.
     */
    public synchronized void popTo(int count) {
        while (activities.size() > count) {
            Activity activity = activities.remove(activities.size() - 1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivities(int count) {
        popTo(count);
    }
}
