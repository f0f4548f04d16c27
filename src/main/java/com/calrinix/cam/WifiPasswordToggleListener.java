/*
 * Switches the Wi-Fi screen between no-password and password entry when the checkbox changes,
 * hiding the tip on each change.
 */
package com.calrinix.cam;

import android.view.View;
import android.widget.CompoundButton;

class WifiPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    WifiPasswordToggleListener(final ChangWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        this.activity.hideTip();
        // Checked hides the password field and its divider line. Both branches empty passwordEdit,
        // so a password typed before the switch is never kept.
        if (isChecked) {
            this.activity.findViewById(R.id.addDevice_password_edit).setVisibility(View.GONE);
            this.activity.findViewById(R.id.line2).setVisibility(View.GONE);
            this.activity.passwordEdit.setText("");
        } else {
            this.activity.passwordEdit.setText("");
            this.activity.findViewById(R.id.addDevice_password_edit).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.line2).setVisibility(View.VISIBLE);
        }
    }

    final ChangWifiActivity activity;
}
