/*
 * Checks the password typed into the prompt against the stored user password and sends the gateway
 * command when they match. The typed text is kept in deviceName.
 */
package com.calrinix.cam;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solrinor.bean.UserInfoBean;

import java.lang.reflect.Field;

class PasswordDialogListener implements DialogInterface.OnClickListener {
    final MulGatewayActivity activity;
    PasswordDialogListener(MulGatewayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deviceName = activity.passwordEdit.getText().toString();
        String uLoginPass = UserInfoBean.getInfoBean().getUserPass();

        // Empty input sets the dialog's mShowing flag false through reflection and shows the hint
        // toast; KeepDialogOpenListener sets the flag back to true.
        if (activity.deviceName.equals("")) {
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(activity.context, R.string.dev_info_input_login_pass_tip, Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.deviceName.equals(uLoginPass)) {
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.dismiss();
            activity.sendCommand(activity.currentSid, activity.deviceName);
        } else if (!activity.deviceName.equals(uLoginPass)) {
            // A mismatch only shows the error toast and leaves mShowing as it was.
            Toast.makeText(activity.context, R.string.login_pass_error, Toast.LENGTH_SHORT).show();
        }
    }
}
