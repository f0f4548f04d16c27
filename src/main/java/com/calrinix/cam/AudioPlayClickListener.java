/*
 * Starts sending the activity's flag bits as sound: a click shows the pause image, disables the
 * button against repeat clicks, and runs a VoiceSender on a new thread that reports back through
 * the activity's UI handler.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.voice.VoiceSender;

class AudioPlayClickListener implements View.OnClickListener {
    final DeviceInfoActivity_2 activity;

    AudioPlayClickListener(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.playImg.setImageResource(R.drawable.pause_audio);
        this.activity.playImg.setEnabled(false);
        String flagText = String.valueOf(this.activity.flagBits);
        VoiceSender task = new VoiceSender(flagText, this.activity.uiHandler);
        Thread thread = new Thread(task);
        // The thread is stored on the activity before it starts, so the activity holds a reference
        // to the running send.
        this.activity.loadThread = thread;
        this.activity.loadThread.start();
    }
}
