/*
 * Runs on the edit-account screen's looper and turns result codes from the name and password tasks
 * into UI changes. -1 means no reply, 0 and 1 are name-change success and failure, and 2 and 3 are
 * password-change success and failure. Every handled case first cancels the progress dialog if one
 * exists. Codes not listed are ignored.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;

class EditAccountHandler extends Handler {
    final EditAccountActivity activity;

    EditAccountHandler(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.cancel();
                }
                Toast.makeText(this.activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                return;
            // After a name change, the updated UserInfoBean and the server address are returned to
            // the calling screen, and this screen closes.
            case 0:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.cancel();
                }
                this.activity.handler.sendEmptyMessage(19);
                Bundle bundle = new Bundle();
                bundle.putString("about", "about");
                bundle.putSerializable("userInfoBean", UserInfoBean.getInstance());
                bundle.putString("serverIp", AppConfig.serverIp);
                // The extras are added to the intent that started this activity, and that intent
                // is returned with RESULT_OK.
                this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent().putExtras(bundle));
                this.activity.finish();
                return;
            case 1:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.cancel();
                }
                Toast.makeText(this.activity.context, R.string.edit_account_edit_failed, Toast.LENGTH_SHORT).show();
                return;
            // A successful password change shows a dialog whose OK action,
            // EditAccountDialogOkListener, sends the user back to the login screen.
            case 2:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.cancel();
                }
                this.activity.handler.sendEmptyMessage(19);
                this.activity.showConfirmDialog(this.activity.context, this.activity.getResources().getString(R.string.dialog_tip), this.activity.getResources().getString(R.string.edit_account_pass_succeed), this.activity.getResources().getString(R.string.dialgo_ok), "info", new EditAccountDialogOkListener(this));
                return;
            // A refused password change shows an inline error tip rather than a toast.
            case 3:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.cancel();
                }
                this.activity.showErrorTip(R.string.edit_account_pass_error);
                return;
            default:
                return;
        }
    }
}
