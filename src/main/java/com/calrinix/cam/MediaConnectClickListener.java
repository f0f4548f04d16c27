/*
 * On click, restarts a media connection in order: it releases the broken session, resets lastState
 * to 0, posts MEDIA_CONNECT_YW and starts the check thread.
 */
package com.calrinix.cam;

import android.view.View;

class MediaConnectClickListener implements View.OnClickListener {

    MediaConnectClickListener(MediaActivity activity2)
    {
        activity = activity2;
    }

    final MediaActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.releaseBrokenSession();
        activity.lastState = 0;
        activity.getMainHandler().sendEmptyMessage(R.id.MEDIA_CONNECT_YW);
        activity.startCheckThread();
    }
}
