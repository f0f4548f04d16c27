/*
 * Long-pressing a gateway row records its sid as currentSid and opens the action popup;
 * DeviceLoginClickListener and PasswordDialogListener later use that sid.
 */
package com.calrinix.cam;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class GatewayLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final MulGatewayActivity activity;
    GatewayLongClickListener(MulGatewayActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(final AdapterView<?> arg0, final View view,
                                   int position, final long id) {
        activity.currentSid = ((Map) activity.gatewayData.get(position)).get("sid").toString();
        activity.showPopup();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
