/*
 * Saves the captured video as MP4 through VideoSaver.saveMp4 using the activity's context, then
 * posts SAVE_MP4_OK after the call returns.
 */
package com.calrinix.cam;

class SaveMp4Runnable implements Runnable {

    SaveMp4Runnable(MediaActivity activity2)
    {
        activity = activity2;
    }

    final MediaActivity activity;

    @Override
    public void run()
    {
        com.solrinor.capture.video.VideoSaver.saveMp4(activity.context, false);
        activity.mainHandler.sendEmptyMessage(R.id.SAVE_MP4_OK);
    }
}
