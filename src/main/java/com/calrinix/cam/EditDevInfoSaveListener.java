/*
 * Saves the device name or remark typed on the device-info screen. In edit mode 2 the trimmed text
 * is treated as a new name; in any other mode it is a remark. Empty or unchanged text just returns
 * to the previous page. Any other text shows a loading dialog and starts the check task or the
 * save task on a new thread.
 */
package com.calrinix.cam;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

class EditDevInfoSaveListener implements View.OnClickListener {
    final EditDevInfoActivity activity;

    EditDevInfoSaveListener(EditDevInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is stored in deviceId, the field the rename task later reads as the new
        // name.
        this.activity.deviceId = this.activity.editText.getText().toString().trim();
        if (this.activity.editMode == 2) {
            if (this.activity.deviceId.equals("") || this.activity.deviceId.equals(this.activity.name)) {
                this.activity.showPreviousPage();
                return;
            } else {
                this.activity.showLoading("");
                new Thread(this.activity.checkTask).start();
                return;
            }
        }
        // For remarks the same text is stored in deviceType, the field the remark task reads.
        this.activity.deviceType = this.activity.editText.getText().toString().trim();
        // A blank remark cannot clear an existing one, because it is handled the same way as an
        // unchanged remark.
        if (this.activity.deviceType.equals("") || this.activity.deviceType.equals(this.activity.remark)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", this.activity.name);
            bundle.putString("sid", this.activity.sid);
            bundle.putString("remark", this.activity.remark);
            Log.i(EditDevInfoActivity.TAG, "name->" + this.activity.name + ",sid->" + this.activity.sid + ",remark->" + this.activity.remark);
            this.activity.showPreviousPage();
            return;
        }
        this.activity.showLoading("");
        new Thread(this.activity.saveTask).start();
    }
}
