/*
 * On each timer tick, adds one to activity.recordFrames and asks mainHandler to redraw the
 * recording time with VIDEO_UPDATE_RECORD_TIME.
 */
package com.calrinix.cam;

import java.util.TimerTask;

class RecordTimeTask extends TimerTask {

    RecordTimeTask(MediaActivity activity2)
    {
        super();
        activity = activity2;
    }

    final MediaActivity activity;

    @Override
    public void run()
    {
        activity.recordFrames = 1 + activity.recordFrames;
        activity.mainHandler.sendEmptyMessage(R.id.VIDEO_UPDATE_RECORD_TIME);
    }
}
