/*
 * Runs on the main thread and handles the login screen's message codes, such as those LoginTask
 * posts; each case updates the UI or moves the login on. Code 0 means the login succeeded: it
 * either starts keyboardThread or posts checkNat_finish at once, depending on the network type.
 * checkNat_finish stores the login results in the UserInfoBean singleton and opens the next
 * screen. Codes 1, 2, 3 and -1 close the loading dialog and report an error, and 4 and 5 handle
 * picking and deleting saved-user dropdown entries. FORCED_UPDATING shows the update dialog, and 6
 * finishes the activity and exits the process.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;
import com.solrinor.util.NetworkTypeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

class LoginHandler extends Handler {
    final UserLoginActivity activity;

    LoginHandler(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            // A network type of 2 or above starts keyboardThread and returns without posting
            // anything here. Lower types post checkNat_finish straight away.
            case 0:
                if ("ALI".equals("UMENG")) {
                } else if (NetworkTypeUtil.getNetworkType(activity.context) >= 2) {
                    activity.keyboardThread.start();
                    return;
                } else {
                    activity.handler.sendEmptyMessage(R.id.checkNat_finish);
                }
                break;
            case R.id.checkNat_finish:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // Copies the entered credentials and the device and notice lists stored on the
                // activity into the shared bean. This happens before the intent is built, so the
                // bean placed in the bundle already holds them.
                activity.userInfo = UserInfoBean.getInstance();
                activity.userInfo.setPhoneNumber(activity.userName);
                activity.userInfo.setUserPass(activity.password);
                activity.userInfo.setDeviceInfoBeanList(activity.deviceList);
                activity.userInfo.setNoticeBeanList(activity.noticeList);
                MobclickAgent.onEvent(activity.context, "login");
                // isLogin is set before the bundle copies it, so the isLogin extra reads true.
                AppConfig.isLogin = true;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfoBean", activity.userInfo);
                bundle.putSerializable("serverInfoBean", activity.serverInfo);
                // autoLoginDone is passed under the key isPublicAccount and is also copied into
                // AppConfig.isPublicAccount below.
                bundle.putBoolean("isPublicAccount", activity.autoLoginDone);
                bundle.putBoolean("isLogin", AppConfig.isLogin);
                bundle.putString("login", "login");
                intent.putExtras(bundle);

                AppConfig.isPublicAccount = activity.autoLoginDone;
                // A normal login clears fromDropdown, saves the users with argument 0, and opens
                // MainTabActivity with CLEAR_TOP|SINGLE_TOP so an existing instance is reused.
                // When autoLoginDone is set, nothing is saved and DemonstrationActivity opens
                // instead.
                if (!activity.autoLoginDone) {
                    activity.fromDropdown = false;
                    activity.saveUsers(0);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(activity.context, MainTabActivity.class);
                } else {
                    intent.setClass(activity.context, DemonstrationActivity.class);
                }
                // The login activity finishes after it starts the next screen, so back does not
                // return to it.
                activity.startActivity(intent);
                activity.finish();
                break;
            // Cases 1, 2, 3 and -1 each close the loading dialog only when it exists and is
            // showing. Then 1 shows a network error toast, 2 a dialog for an unknown name, 3 a
            // wrong-password toast and -1 a network anomaly toast.
            case 1:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                Toast.makeText(activity.context, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.showLoginDialog(activity.getResources().getString(R.string.dialog_tip), activity.getResources().getString(R.string.login_name_none));
                break;
            case 3:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                Toast.makeText(activity.context, R.string.login_pass_error, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                break;
            // Handles a dropdown pick: selIndex from the message data picks a name from
            // savedNames, and the first saved user with that exact trimmed name supplies the
            // password. The drawables are cleared and the dropdown closes whether or not a match
            // was found.
            case 4:
                int selIndex = data.getInt("selIndex");
                activity.nameEdit.setText((CharSequence) activity.savedNames.get(selIndex));
                String name = activity.nameEdit.getText().toString().trim();
                Iterator iterator = activity.savedUsers.iterator();
                while (iterator.hasNext()) {
                    UserInfo user = (UserInfo) iterator.next();
                    if (user.getName().equals(name)) {
                        String password = user.getPwd();
                        boolean isRemember = user.isRemember();
                        activity.passwordEdit.setText(password);
                        activity.hasSavedUser = true;
                        break;
                    }
                }
                activity.passwordEdit.setCompoundDrawables(null, null, null, null);
                activity.hideDropdown();
                break;
            // Handles a dropdown delete: the name at delIndex is read before removal, because
            // remove shifts later entries down. With fromDropdown set, it then calls
            // saveUserEntry(name, -1) and saveUsers(0) and refreshes the adapter.
            case 5:
                int delIndex = data.getInt("delIndex");
                name = (String) activity.savedNames.get(delIndex);
                activity.savedNames.remove(delIndex);
                activity.fromDropdown = true;
                activity.saveUserEntry(name, -1);
                activity.saveUsers(0);
                activity.dropdownAdapter.notifyDataSetChanged();
                break;
            case R.id.FORCED_UPDATING:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.showUpdateDialog(activity.context, activity.getResources().getString(R.string.dialog_tip), activity.getResources().getString(R.string.login_forced_update), activity.getResources().getString(R.string.login_update), "info");
                break;
            // finish runs first, then System.exit(0) ends the whole process.
            case 6:
                activity.finish();
                System.exit(0);
                break;
            default:
                break;
        }
    }
}
