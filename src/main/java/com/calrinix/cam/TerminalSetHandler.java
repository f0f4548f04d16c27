/*
 * Turns the result codes posted by the terminal settings tasks and timers into screen updates on
 * the handler's thread. Rename posts 0, 1 and 2, delete posts 3 to 6, control posts 7 to 10, and
 * the progress timer posts 16. Codes 4, 10 and 13 share one toast, as do 5, 9 and 12, and 6, 8 and
 * 14. Besides toasts, only codes 0, 3, 7, 11 and 16 change state.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Every message first closes the loading dialog if one is showing.
 */
class TerminalSetHandler extends Handler {

    TerminalSetHandler(TerminalSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case -1:
            case 15:
                Toast.makeText(activity.context, R.string.normal_network_anomalies,
                        Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // The name comes from the edit field as it stands when this runs, trimmed, not
                // from the value the rename request sent.
                activity.terminalName = activity.nameEdit.getText().toString()
                        .trim();
                activity.nameText.setText(activity.terminalName);
                break;
            case 1:
                Toast.makeText(activity.context, R.string.edit_account_edit_failed,
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity.context, R.string.terminal_nodev,
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity.context, R.string.dev_list_del_succeed,
                        Toast.LENGTH_SHORT).show();
                // The caller gets the terminal's index and delete=true in the result, and then the
                // screen closes.
                Bundle bundle = new Bundle();
                bundle.putInt("index", activity.index);
                bundle.putBoolean("delete", true);
                activity.setResult(Activity.RESULT_OK, activity.getIntent()
                        .putExtras(bundle));
                activity.finish();
                break;
            case 4:
            case 10:
            case 13:
                Toast.makeText(activity.context, R.string.terminal_nodev,
                        Toast.LENGTH_SHORT).show();
                break;
            case 5:
            case 9:
            case 12:
                Toast.makeText(activity.context, R.string.gateway_offliine,
                        Toast.LENGTH_SHORT).show();
                break;
            case 6:
            case 8:
            case 14:
                Toast.makeText(activity.context, R.string.normal_network_error,
                        Toast.LENGTH_SHORT).show();
                break;
            case 7:
                // For terminal code "105", each success flips voiceOff: 0 becomes 1 with the blue
                // icon, and 1 becomes 0 with the plain one. For "104" it is always set to 1; any
                // other code, or a null code, changes nothing.
                if (activity.code != null && activity.code.equals("105")) {
                    if (activity.voiceOff == 0) {
                        activity.voiceOff = 1;
                        activity.statusImage.setImageResource(R.drawable.terminal_cz_blue);
                    } else {
                        activity.voiceOff = 0;
                        activity.statusImage.setImageResource(R.drawable.terminal_cz);
                    }
                } else if (activity.code != null && activity.code.equals("104")) {
                    activity.voiceOff = 1;
                    activity.statusImage.setImageResource(R.drawable.terminal_sgbj_blue);
                }
                break;
            // Bind succeeded (BindTerminalTask): the poll stops.
            case 11:
                Toast.makeText(activity.context, R.string.dev_info_operation_successful,
                        Toast.LENGTH_SHORT).show();
                activity.resetBindState();
                break;
            // Progress reached 100, so the bind state resets without a toast.
            case 16:
                activity.resetBindState();
                break;
        }
    }

    final TerminalSetActivity activity;
}
