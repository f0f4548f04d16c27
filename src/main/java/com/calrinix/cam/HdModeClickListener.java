/*
 * Selects HD quality on the offline-storage screen. Only the HD check icon stays visible, quality
 * becomes 3, and the tip is rebuilt from an HTML string resource filled with the mode name and the
 * figure "3". This quality value is what SetOfflineRunnable later sends to the server.
 */
package com.calrinix.cam;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

class HdModeClickListener implements View.OnClickListener {
    final DeviceOfflineStorageActivity activity;

    HdModeClickListener(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.smoothIcon.setVisibility(View.INVISIBLE);
        this.activity.sdIcon.setVisibility(View.INVISIBLE);
        this.activity.hdIcon.setVisibility(View.VISIBLE);
        this.activity.quality = 3;
        Spanned span = Html.fromHtml(this.activity.getString(R.string.dev_info_off_tip, new Object[]{this.activity.getString(R.string.hd_mode), "3"}));
        this.activity.tipText.setText(span);
    }
}
