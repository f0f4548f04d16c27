/*
 * Starts the login step needed for a device operation from DeviceInfoActivity_2. The channel check
 * decides whether flipRunnable runs at once with the stored password, or whether the user must
 * first enter a password in passDialog.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;

/**
 * On the solrinor_Network channel it logs in with the stored account password and starts
 * flipRunnable. Otherwise it asks for the password.
 */
class LoginClickListener implements View.OnClickListener {
    private final DeviceInfoActivity_2 activity;

    LoginClickListener(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.getChannel(activity.appContext).equals("solrinor_Network")) {
            activity.inputPass = UserInfoBean.getInfoBean().getUserPass();
            // The loading dialog is shown before the background thread starts.
            DeviceInfoActivity_2.accessShowLoadingDialog(activity, "");
            new Thread(activity.flipRunnable).start();
        } else {
            String userName = UserInfoBean.getInstance().getUserID();
            activity.passTitleTv.setText(activity.getString(R.string.dev_info_input_login_pass,
                    userName));
            // The field is cleared and its hint set each time, so text from an earlier entry does
            // not show again.
            activity.passEdt.setText("");
            activity.passEdt.setHint(R.string.dev_info_input_login_pass_tip);
            if (activity.passDialog != null) {
                activity.passDialog.show();
                activity.setInputPanelState(activity.passEdt, "open");
            }
            // passAction is set to 1 even when passDialog is null.
            activity.passAction = 1;
        }
    }
}
