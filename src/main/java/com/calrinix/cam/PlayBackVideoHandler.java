/*
 * Applies UI updates for the playback video screen on the handler's thread. These cover network
 * failure, hiding the tip, passing an arg1 code to handleCode, screenshot success, hiding the tip
 * or control windows, and the outcome of the clear-lock request.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.UserInfoBean;

import java.util.List;

class PlayBackVideoHandler extends Handler {
    final PlayBackVideoActivity activity;

    PlayBackVideoHandler(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                Toast.makeText(this.activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                return;
            // Message 19 hides the tip layout.
            case 19:
                this.activity.tipLayout.setVisibility(View.GONE);
                break;
            case 63:
                this.activity.handleCode(msg.arg1);
                return;
            // Both capture buttons are enabled again once the screenshot succeeds.
            case R.id.SCREENSHOT_SUCCESS:
                this.activity.screenshotButton.setEnabled(true);
                this.activity.snapshotButton.setEnabled(true);
                this.activity.showToast(R.string.media_live_screenshot_succeed, R.drawable.success);
                break;
            case R.id.HIDETIPWINDOW:
                this.activity.hideTipWindow();
                break;
            case R.id.HIDE_CONTROLWINDOW:
                this.activity.hideControls();
                break;
            // The error count is reset to 5 and saved in the shared per-device map under
            // deviceSid.
            case R.id.CLEAR_LOCK_OK:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                this.activity.lockErrorCount = 5;
                UserInfoBean.getInstance().getLockErrorCountMap().put(this.activity.deviceSid, Integer.valueOf(this.activity.lockErrorCount));
                // PasswordConfirmListener leaves remainingTries above zero after a correct
                // password and at or below zero once the tries are spent, so that value picks
                // between the two branches.
                if (this.activity.remainingTries > 0) {
                    this.activity.showLockScreen();
                    this.activity.showToast(R.string.lock_cleared, R.drawable.info);
                } else {
                    this.activity.unlock();
                }
                // The search stops at the first device whose sid matches. If none matches,
                // deviceIndex keeps its earlier value, and that entry's lock status becomes "-1".
                List<DeviceInfoBean> deviceInfoBeanList = UserInfoBean.getInstance().getDeviceInfoBeanList();
                for (int i = 0; i < deviceInfoBeanList.size(); i++) {
                    if (deviceInfoBeanList.get(i).getSid().equals(this.activity.deviceSid)) {
                        this.activity.deviceIndex = i;
                        break;
                    }
                }
                UserInfoBean.getInstance().getDeviceInfoBeanList().get(this.activity.deviceIndex).setLockStatus("-1");
                return;
            case R.id.CLEAR_LOCK_ERROR:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                Toast.makeText(this.activity.context, R.string.lock_clear_failed, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
