/*
 * A click listener that opens SoundWaveToolsActivity, building the Intent from the About
 * activity's parentContext and starting it from that activity.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

class OpenSoundWaveListener implements android.view.View.OnClickListener {
    OpenSoundWaveListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.parentContext, SoundWaveToolsActivity.class);
        activity.startActivity(intent);
    }

    final AboutActivity activity;
}
