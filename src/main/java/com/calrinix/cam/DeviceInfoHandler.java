/*
 * Turns the result codes posted by the device-info runnables into UI changes on
 * DeviceInfoActivity_2. Small codes come from the setting requests: -1 for no response, 0 for OK,
 * 1 for ERROR and 2 for OFFLINE. The R.id codes come from the delete, user-list, playback and
 * offline requests. Every message first dismisses the loading dialog if one exists. Codes -1, 0,
 * 1, 2 and 5 clear commandBusy so the next switch command can start.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class DeviceInfoHandler extends Handler {
    private final DeviceInfoActivity_2 activity;

    DeviceInfoHandler(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissing before the switch means any result, success or not, ends the loading spinner.
        if (activity.loadingDialogCompat != null) {
            activity.loadingDialogCompat.dismiss();
        }
        switch (msg.what) {
            case -1: // 网络异常，未请求到数据
                // Clearing commandBusy lets another command start. Codes -1, 1 and 2 also pass
                // pendingCommand to toggleSwitchState, while code 0 does not.
                activity.commandBusy = false;
                activity.showAlert(activity.getResources().getString(R.string.normal_network_anomalies), R.drawable.error, 2000L);
                DeviceInfoActivity_2.accessToggleSwitchState(activity, activity.pendingCommand);
                break;
            case 0: // 操作成功
                if (activity.loadingDialogCompat != null) {
                    activity.loadingDialogCompat.dismiss();
                }
                activity.commandBusy = false;
                activity.showAlert(activity.getResources().getString(R.string.dev_info_operation_successful), R.drawable.success, 2000L);
                break;
            case 1: // 操作失败
                activity.commandBusy = false;
                activity.showAlert(activity.getResources().getString(R.string.dev_info_operation_failure), R.drawable.error, 2000L);
                DeviceInfoActivity_2.accessToggleSwitchState(activity, activity.pendingCommand);
                break;
            case 2: // 当前设备不在线
                activity.commandBusy = false;
                activity.showAlert(activity.devOfflineText, R.drawable.error, 2000L);
                DeviceInfoActivity_2.accessToggleSwitchState(activity, activity.pendingCommand);
                break;
            case 5:
                // Code 5 clears commandBusy and calls toggleSwitchState only when the shown status
                // equals the offline text.
                activity.commandBusy = false;
                if (activity.status.equals(activity.normalOfflineText)) {
                    DeviceInfoActivity_2.accessToggleSwitchState(activity, activity.pendingCommand);
                }
                if (activity.loadingDialogCompat != null) {
                    activity.loadingDialogCompat.dismiss();
                }
                break;
            case 10:
                activity.showAlert(activity.getResources().getString(R.string.dev_info_operation_successful), R.drawable.success, 2000L);
                // The sender must put a non-null value in msg.obj. A value of "0" shows the up
                // label, and any other value, for example "1", shows the down label.
                activity.flipStat = msg.obj.toString();
                if (activity.flipStat.equals("0")) {
                    activity.flipStatTv.setText(R.string.dev_info_flipstat_up);
                } else {
                    activity.flipStatTv.setText(R.string.dev_info_flipstat_down);
                }
                break;
            // Codes 12 and 13 only show an alert. Unlike codes 2 and 1, they leave commandBusy and
            // the switch state as they are.
            case 12:
                activity.showAlert(activity.devOfflineText, R.drawable.error, 2000L);
                break;
            case 13:
                activity.showAlert(activity.getResources().getString(R.string.dev_info_operation_failure), R.drawable.error, 2000L);
                break;
            case 14:
                // Code 14 reports success with a short toast on the application context instead of
                // the alert view.
                Toast.makeText(activity.appContext, R.string.dev_info_operation_successful, Toast.LENGTH_SHORT).show();
                break;
            case 19:
                // Code 19 hides the alert layout and its progress spinner and makes the alert
                // image visible.
                activity.alertLayout.setVisibility(View.GONE);
                activity.alertProgress.setVisibility(View.GONE);
                activity.alertImg.setVisibility(View.VISIBLE);
                break;
            case R.id.DELDEV_SUCCESS:
                // 删除设备，客户端自行移除该设备
                DeviceInfoActivity_2.accessDeleteCapturedImage(activity, activity.sid);
                Bundle bundlePS = new Bundle();
                bundlePS.putInt("item", activity.itemIndex);
                bundlePS.putString("delete", "true");
                // The extras are added to the activity's own intent, and that intent is passed
                // back as the result data.
                activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(bundlePS));
                activity.finish();
                break;
            case R.id.DELDEV_FAIL:
                // A failed delete and a wrong password both show an error with the progress view
                // GONE, and the screen stays open.
                activity.showAlertWithProgress(activity.getResources().getString(R.string.dev_list_dev_failed),
                        R.drawable.error, 2000L, View.GONE); // 设备删除失败
                break;
            case R.id.DELDEV_ERRORPSD:
                if (activity.loadingDialogCompat != null) {
                    activity.loadingDialogCompat.dismiss();
                }
                activity.showAlertWithProgress(activity.getResources().getString(R.string.dev_list_dev_pass_error),
                        R.drawable.error, 2000L, View.GONE); // 设备密码错误
                break;
            case R.id.PLAYVOICE_PROGRESS_STOP:
                // Stopping the timer and resetting delayTicks to 0 lets the next play start from
                // zero, with the play button enabled again.
                if (activity.inputTimer != null) {
                    activity.inputTimer.cancel();
                    activity.inputTimer.purge();
                }
                activity.delayTicks = 0;
                activity.playImg.setImageResource(R.drawable.play_big);
                activity.playImg.setEnabled(true);
                break;
            case R.id.ACQUIRE_USERLIST_OK:
                // The device name shown on screen is passed to UserListActivity as "name".
                // LoadUserListRunnable has already stored the list in UserInfoBean before it posts
                // this code.
                String dev_name = activity.devNameTv.getText().toString();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name", dev_name);
                intent.setClass(activity.appContext, UserListActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case R.id.ACQUIRE_USERLIST_ERROR:
                Toast.makeText(activity.appContext, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
                break;
            case R.id.OFFLINE_ERROR:
                // OFFLINE_ERROR only closes the loading dialog and shows no alert.
                if (activity.loadingDialogCompat != null) {
                    activity.loadingDialogCompat.dismiss();
                }
                break;
            case R.id.OFFLINE_NOSDCARD:
                activity.showAlertWithProgress(activity.getResources().getString(R.string.dev_list_video_no_sd_card),
                        R.drawable.error, 2000L, View.GONE); // 录像失败，请检查您的SD卡
                break;
            case R.id.OFFLINE_FAIL:
                if (activity.loadingDialogCompat != null) {
                    activity.loadingDialogCompat.dismiss();
                }
                activity.showAlertWithProgress(activity.getResources().getString(R.string.normal_network_anomalies),
                        R.drawable.error, 2000L, View.GONE); // 网络异常
                break;
        }
    }
}
