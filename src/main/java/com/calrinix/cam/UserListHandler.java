/*
 * Runs on the main thread and handles the user list screen's messages. Every message first closes
 * the loading dialog if one exists. Add-user results then either show a toast or, on success,
 * reopen the loading dialog and post 0 to reload the list. Code 0 rebuilds the list, attaches a
 * row click listener and resets the adapter, while 1 and -1 show network error toasts.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserListHandler extends Handler {
    final UserListActivity activity;

    UserListHandler(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case R.id.ADDUSER_SUCC:
                // Shows a new loading dialog and posts 0. Because each message starts by
                // dismissing the dialog, it closes again as soon as 0 is handled.
                activity.showLoadingDialog("");
                activity.handler.sendEmptyMessage(0);
                break;
            case R.id.ADDUSER_OUTMAX:
                Toast.makeText(activity.context, R.string.user_list_add_limit, Toast.LENGTH_SHORT).show();
                break;
            case R.id.ADDUSER_REPEAT:
                Toast.makeText(activity.context, R.string.user_list_add_repeat, Toast.LENGTH_SHORT).show();
                break;
            case R.id.ADDUSER_NOUSER:
                Toast.makeText(activity.context, R.string.user_list_nonentity, Toast.LENGTH_SHORT).show();
                break;
            case R.id.ADDUSER_FAIL:
                Toast.makeText(activity.context, R.string.user_list_add_error, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                activity.initUserList();
                // A new UserListLoadMoreListener replaces the previous one each time 0 arrives. It
                // reaches the activity through this handler's activity field.
                activity.userListView.setOnItemClickListener(new UserListLoadMoreListener(this));
                activity.adapter.notifyDataSetChanged();
                activity.userListView.setAdapter(activity.adapter);
                break;
            case 1:
                Toast.makeText(activity.context, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
