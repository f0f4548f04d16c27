/*
 * Selects SD quality on the offline-storage screen. Only the SD check icon stays visible, quality
 * becomes 2, and the tip is rebuilt from an HTML string resource filled with the mode name and the
 * figure "8". This quality value is what SetOfflineRunnable later sends to the server.
 */
package com.calrinix.cam;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

class SdModeClickListener implements View.OnClickListener {
    final DeviceOfflineStorageActivity activity;

    SdModeClickListener(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.smoothIcon.setVisibility(View.INVISIBLE);
        this.activity.sdIcon.setVisibility(View.VISIBLE);
        this.activity.hdIcon.setVisibility(View.INVISIBLE);
        this.activity.quality = 2;
        Spanned span = Html.fromHtml(this.activity.getString(R.string.dev_info_off_tip, new Object[]{this.activity.getString(R.string.sd_mode), "8"}));
        this.activity.tipText.setText(span);
    }
}
