/*
 * Settings and about screen that runs inside a parent activity: it shows the user id and app
 * version and hands each row's clicks to a listener class that receives this activity. Logout
 * reads the encrypted saved-user list from SharedPreferences, moves the current user to the front,
 * writes the list back encrypted, clears session globals and opens the login screen through the
 * parent. The back key goes through handleExitAction: the first press shows a tip and posts a
 * delayed message to the handler, and a later press while the static flag is set finishes the
 * activity. The list field is shared state: loadSavedUsers fills it, saveCurrentUser reorders it
 * and saveUsers serialises it.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.bean.ThirdPartyAccountBean;
import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.log.Logger;
import com.solrinor.util.ActivityManagerUtil;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends Activity {
    /**
     * Mode value that makes handleExitAction show the logout confirmation; backPressCode (1) takes
     * the press-again-to-exit path instead.
     */
    int logoutCode = 0;
    private int backPressCode = 1;//返回执行操作
    /**
     * Static, so the first-press state is shared by every instance of this activity within the
     * process.
     */
    static boolean exitTipShown = false;
    /**
     * Used both as the preferences file name and as the key of the single string that holds all
     * saved users.
     */
    private static final String PREFS_NAME = "userName_userpass";
    InstructionsDialog dialog;
    static final String TAG = AboutActivity.class.getSimpleName();
    private LinearLayout softwareVersionLayout,safetyCenterLayout, feedBackLayout,
            helpLayout, videoDemoLayout, socialLayout, voiceSettingsLayout;
    /**
     * Receives each name that loadSavedUsers parses; entries are appended on every call and
     * nothing in this class removes them.
     */
    private ArrayList<String> listNames = new ArrayList<String>();
    /**
     * Working copy of saved users: loadSavedUsers replaces it, saveCurrentUser reorders it, and
     * saveUsers then writes it out.
     */
    private List<UserInfo> list = new ArrayList<UserInfo>();

    private Button exitButton;
    Context parentContext;
    /**
     * loading dialog
     */
    LoadingDialog loadingDialog;
    /**
     * 第三方账户
     */
    ThirdPartyAccountBean thirdPartyAccount;
    private TextView tvUid, tvVer;

    private String versionName;
    /**
     * 使用handler设置计时器
     */
    Handler handler = new AboutActivityHandler(
            this);

    Runnable commitApn = new CommitApnRunnable(this);
    Runnable getThirdPartyAccountInfoTask = new ThirdPartyAccountTask(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParent returns the hosting activity, so this screen expects to be embedded; dialogs,
        // the package lookup and logout all use this parent.
        parentContext = getParent();
        setContentView(R.layout.setting_layout);
        exitButton = (Button) findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(new AboutClickListener(this));
        try {
            versionName = parentContext.getPackageManager().getPackageInfo(
                    parentContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version label shows "???" instead.
            versionName = "???";
        }
        tvUid = (TextView) findViewById(R.id.tvUid);
        tvVer = (TextView) findViewById(R.id.tvVer);
        // The id is only set when one is present, so otherwise the layout's own text stays.
        if (UserInfoBean.getInfoBean().getUserID() != null) {
            tvUid.setText(UserInfoBean.getInfoBean().getUserID());
        }
        if (versionName != null) {
            tvVer.setText(versionName);
        }
        safetyCenterLayout = (LinearLayout) findViewById(R.id.safetyCenter);
        feedBackLayout = (LinearLayout) findViewById(R.id.feedBack);
        socialLayout = (LinearLayout) findViewById(R.id.social);
        videoDemoLayout = (LinearLayout) findViewById(R.id.videoDemo_ll);
        softwareVersionLayout = (LinearLayout) findViewById(R.id.softWareVersion);
        helpLayout = (LinearLayout) findViewById(R.id.help);
        voiceSettingsLayout = (LinearLayout) findViewById(R.id.vocieSettings_ll);
        socialLayout.setOnClickListener(new AboutSocialClickListener(this));
        // Two different literals are compared, so this is false and the else branch runs, hiding
        // the demo, feedback and social rows and their divider lines.
        if ("VENDOR_ONE".equals("VENDOR_TWO")) {
            videoDemoLayout.setVisibility(View.VISIBLE);
            feedBackLayout.setVisibility(View.VISIBLE);
            socialLayout.setVisibility(View.VISIBLE);
        } else {
            videoDemoLayout.setVisibility(View.GONE);
            feedBackLayout.setVisibility(View.GONE);
            socialLayout.setVisibility(View.GONE);
            findViewById(R.id.feedBack_line_view).setVisibility(View.GONE);
            findViewById(R.id.social_line_view).setVisibility(View.GONE);
        }
        videoDemoLayout.setOnClickListener(new VideoDemoClickListener(this));
        helpLayout.setOnClickListener(new AboutHelpClickListener(this));
        feedBackLayout.setOnClickListener(new AboutFeedbackClickListener(this));//意见反馈
        safetyCenterLayout.setOnClickListener(new AboutSafetyCenterClickListener(this));//安全检测
        voiceSettingsLayout.setOnClickListener(new OpenSoundWaveListener(this));//声波设置监听

        // The version row is hidden, though its update-check listener is still attached below.
        softwareVersionLayout.setVisibility(View.GONE);
        softwareVersionLayout.setOnClickListener(new UpdateCheckClickListener(
                this));

        // The parent activity, not this one, is registered with ActivityManagerUtil.
        ActivityManagerUtil.getInstance().prepare();
        ActivityManagerUtil.getInstance().attach(getParent());
    }

    /**
     * 创建并显示LoadingDialog
     * @param desc 提示信息
     */
    void showLoadingDialog(String desc) {
        // Each call creates a new dialog and replaces the previous reference; mode and message are
        // set after show().
        loadingDialog = new LoadingDialog(parentContext);
        loadingDialog.show();
        loadingDialog.setMode(0);
        loadingDialog.setMessage(desc);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    public void reset() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sizes the list so every row shows: each item view is measured with unspecified specs (0, 0)
     * and the heights are summed, then one divider is added per gap, e.g. three 40 px rows with 2
     * px dividers give 120 + 2*2 = 124 px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 子项总高度加上分隔符占用的高度
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * show confirm dialog
     *
     * @param title
     *            title of dialog
     * @param info
     *            message of dialog
     * @param positiveBtn
     *            confirm button
     * @param negativeBtn
     *            cancel button
     */
    final void showConfirmDialog(Context context, String title, String info,
                                 String positiveBtn, String negativeBtn) {
        // AboutDialogDismissListener receives the dialog's outcome; setCancelable(false) stops the
        // back key from dismissing it.
        dialog = new InstructionsDialog(context, R.style.MyDialog,
                title, info, positiveBtn, negativeBtn,
                new AboutDialogDismissListener(this));
        dialog.setCancelable(false);
        // The dialog is not shown once the activity is finishing.
        if (!AboutActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * show dialog of confirm to log out
     * 确认注销提示框
     */
    private void showExitDialog() {
        // Built on the parent context with the exit style; confirm goes to ExitConfirmListener and
        // cancel to ExitCancelListener, and unlike showConfirmDialog this one can be dismissed
        // with back.
        dialog = new InstructionsDialog(parentContext,
                R.style.MyDialog_exit, "", "", getResources()
                .getString(R.string.about_exit_login_btn),
                getResources().getString(R.string.normal_cancel), new ExitConfirmListener(
                this), new ExitCancelListener(this), "exit");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 注销操作
     * 说明：
     * 注销后将之前保存的用户信息读取出来，重新写入并将当前用户写入。
     */
    public void logout() {
        // The saved list must be loaded first, because saveUsers rebuilds the whole preference
        // string from this field.
        list = loadSavedUsers();
        // 将用户信息写入SharedPreferences
        saveUsers();
        //全局变量的初始化
        UserInfoBean.getInstance().setHave_new_alarmMessage(false);
        UserInfoBean.getInstance().setHave_I2_1_Device(false);
        UserInfoBean.getInstance().setTerminalInfoBeanList(null);
        UserInfoBean.getInfoBean().setGatewayInfoBeanList(null);
        Intent intent = new Intent(getParent(),UserLoginActivity.class);
        getParent().startActivity(intent);
        getParent().finish();
        AppConfig.isLogin = false;
    }

    /**
     * saveCurrentUser 将当前用户放到保存列表的首位
     */
    private void saveCurrentUser() {
        // Matched against stored names after trimming; equals makes the match exact and
        // case-sensitive.
        String userName = UserInfoBean.getInstance().getUserID().trim();
        Logger.debug(TAG, "用户名--->" + userName);
        String userPwd = null;
        int ischeck = -1;
        // The loop stops at the first match, so only one existing entry with this name is removed.
        for (int i = 0; i < list.size(); i++) {
            // 查看保存列表中是否已经存在当前要保存的用户ID
            if (list.get(i).getName().equals(userName)) {
                userPwd = list.get(i).getPwd();
                ischeck = i;
                break;
            }
        }
        if (ischeck >= 0) {// 存在用户
            Logger.debug(TAG, "移除" + ischeck);
            list.remove(ischeck);
        }
        UserInfo info = new UserInfo();
        info.setName(userName);
        // Keeps the stored password of a matching entry; for a name not in the list it stays null,
        // and the remember flag is set to false either way.
        info.setPwd(userPwd);
        info.setRemember(false);
        // Index 0 puts the current user first, e.g. [bob, alice] with current user alice becomes
        // [alice, bob].
        list.add(0, info);
    }

    /**
     * loadSavedUsers 读取保存的用户数据
     */
    private List<UserInfo> loadSavedUsers() {
        SharedPreferences UserInfoDataShare = getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // The empty default means no saved users; any non-empty value is treated as encrypted.
        String UserInfoString = UserInfoDataShare.getString(PREFS_NAME, "");
        if (!"".equals(UserInfoString)) {
            String key = AppConfig.USER_LIST_KEY; // 加密
            try {
                // If decryption throws, the stack trace is printed and the still-encrypted text is
                // parsed below.
                UserInfoString = CryptoUtil.decrypt(key,
                        UserInfoString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<UserInfo> list = new ArrayList<UserInfo>();
        if (UserInfoString != "" && UserInfoString != null) {
            // The split only cuts at commas that directly follow "/true" or "/false", so
            // "al/p,w/true,bo/x/false" gives "al/p,w/true" and "bo/x/false".
            if (UserInfoString.contains(",")) {
                String UserInfoData[] = UserInfoString.split("(?<=/(true|false)),");
                for (String UserInfoDatas : UserInfoData) {
                    UserInfo user = new UserInfo();
                    // Each record is split at its first and last slash, so the password may hold
                    // "/" or ",". A record without a slash makes substring throw.
                    int first = UserInfoDatas.indexOf('/');
                    int last = UserInfoDatas.lastIndexOf('/');
                    user.name = UserInfoDatas.substring(0, first);
                    user.pwd = UserInfoDatas.substring(first + 1, last);
                    // parseBoolean yields true only for "true" in any case; any other text gives
                    // false.
                    user.isRemember = Boolean.parseBoolean(UserInfoDatas.substring(last + 1));
                    listNames.add(user.name);
                    list.add(user);
                }
            } else if (UserInfoString.contains("/")) {
                UserInfo user = new UserInfo();
                int first = UserInfoString.indexOf('/');
                int last = UserInfoString.lastIndexOf('/');
                user.name = UserInfoString.substring(0, first);
                user.pwd = UserInfoString.substring(first + 1, last);
                user.isRemember = Boolean.parseBoolean(UserInfoString.substring(last + 1));
                listNames.add(user.name);
                list.add(user);
            }
        }
        return list;
    }

    /**
     * saveUsers 将保存列表中的用户名和密码加密后写入SharedPreferences
     */
    private void saveUsers() {
        // saveCurrentUser runs first so the current user sits at index 0 of what gets written.
        saveCurrentUser();
        SharedPreferences mySharedPreferences = AboutActivity.this
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userdata = "";
        for (UserInfo user : list) {
            String name = user.getName();
            String pwd = user.getPwd();
            // Each record is name/pwd/true or false, the layout loadSavedUsers parses back.
            name = name + "/" + pwd;
            if (user.isRemember()) {
                name = name + "/" + "true";
            } else {
                name = name + "/" + "false";
            }
            if (userdata == "") {
                userdata = name;
            } else {
                // Records are joined with commas, e.g. "al/p/false,bo/q/true".
                userdata = userdata + "," + name;
            }
        }
        String key = AppConfig.USER_LIST_KEY; // 加密
        try {
            // If encryption throws, the stack trace is printed and the unencrypted joined string
            // is stored as is.
            userdata = CryptoUtil.encrypt(key, userdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 将名称和密码拼接后用英文逗号分隔保存下来
        SharedPreferences.Editor spDataEditor = mySharedPreferences.edit();
        spDataEditor.putString(PREFS_NAME, userdata);
        // commit writes synchronously, so the list is saved before logout goes on to the login
        // screen.
        spDataEditor.commit();
    }

    void handleExitAction(int MODELONG) {

        // logoutCode (0) opens the confirmation dialog; any other value goes through the two-press
        // exit.
        if (MODELONG == logoutCode) { // 注销方式
            showExitDialog();
        } else if (!exitTipShown) { // 第一次点击提示再次点击退出
            exitTipShown = true;
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.normal_exit_tip), Toast.LENGTH_SHORT)
                    .show();
            // Message 7 reaches AboutActivityHandler after 2000 ms; while exitTipShown is still
            // true, the next back press reaches finish().
            handler.sendEmptyMessageDelayed(7, 2000);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 means only the first down event of a press acts, not the
        // auto-repeats while the key is held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleExitAction(backPressCode);
        }
        // Back is always consumed; other keys reach the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
