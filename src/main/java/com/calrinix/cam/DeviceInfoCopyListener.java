/*
 * Copies the device-info screen's mac value to the system clipboard on click and confirms with a
 * short toast. It uses ClipboardManager.setText, which stores plain text only.
 */
package com.calrinix.cam;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class DeviceInfoCopyListener implements View.OnClickListener {
    final EditDevInfoActivity activity;

    DeviceInfoCopyListener(EditDevInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.activity.mac);
        Toast.makeText(this.activity.context, R.string.device_info_copy_suc, Toast.LENGTH_SHORT).show();
    }
}
