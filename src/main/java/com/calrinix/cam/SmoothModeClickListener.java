/*
 * Selects smooth quality on the offline-storage screen. Only the smooth check icon stays visible,
 * quality becomes 1, and the tip is rebuilt from an HTML string resource filled with the mode name
 * and the figure "20". This quality value is what SetOfflineRunnable later sends to the server.
 */
package com.calrinix.cam;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

class SmoothModeClickListener implements View.OnClickListener {
    final DeviceOfflineStorageActivity activity;

    SmoothModeClickListener(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.smoothIcon.setVisibility(View.VISIBLE);
        this.activity.sdIcon.setVisibility(View.INVISIBLE);
        this.activity.hdIcon.setVisibility(View.INVISIBLE);
        this.activity.quality = 1;
        Spanned span = Html.fromHtml(this.activity.getString(R.string.dev_info_off_tip, new Object[]{this.activity.getString(R.string.smooth_mode), "20"}));
        this.activity.tipText.setText(span);
    }
}
