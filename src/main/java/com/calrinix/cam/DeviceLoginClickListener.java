/*
 * Handles the login action from the gateway popup, either sending the command for currentSid at
 * once or prompting for the password first.
 */
package com.calrinix.cam;

import android.text.InputType;
import android.view.View;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;

class DeviceLoginClickListener implements View.OnClickListener {
    final MulGatewayActivity activity;
    DeviceLoginClickListener(MulGatewayActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		// In solrinor_Network mode the stored user password is sent with no prompt.
		if (AppConfig.getNetworkMode(activity.context).equals("solrinor_Network")) {
			String gatewayPassword = UserInfoBean.getInfoBean().getUserPass();
			activity.hidePopup();
			activity.sendCommand(activity.currentSid, gatewayPassword);
		} else {
			// Otherwise the popup closes and the shared edit dialog becomes a masked password
			// prompt titled with the user id; the field is cleared of earlier text.
			activity.hidePopup();
			String uid = UserInfoBean.getInstance().getUserID();
			activity.dialogTitle.setText(activity.getString(R.string.dev_info_input_login_pass, uid));
			activity.nameEdit.setText("");
			activity.nameEdit.setHint(R.string.dev_info_input_login_pass_tip);
			activity.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT|
						InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// If editDialog is null, the click only hides the popup and no prompt appears.
			if (activity.editDialog != null) {
				activity.editDialog.show();
				activity.showKeyboardDelayed(activity.nameEdit, "open");
			}
		}
	}
}
