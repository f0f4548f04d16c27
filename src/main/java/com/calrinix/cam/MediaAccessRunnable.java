/*
 * Saves the activity's current snapshot under the name given at construction by calling
 * activity.saveScreenshot from run().
 */
package com.calrinix.cam;

class MediaAccessRunnable implements Runnable {
    
    MediaAccessRunnable(MediaActivity activity2, String s)
    {
        activity = activity2;
        value = s;
    }
    
    final MediaActivity activity;
    private final String value;

    @Override
    public void run()
    {
        activity.saveScreenshot(value, activity.snapshot);
    }
}
