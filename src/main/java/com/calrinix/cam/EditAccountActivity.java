/*
 * onClick reads and trims the three fields into oldPassword, newPassword and newName. It then
 * starts changeNameTask or changePasswordTask on a new thread behind a loading dialog, or shows an
 * inline error tip. The fields are set before any thread starts, so each task runs with the values
 * of that tap. buildUserInfo and refreshUserInfo read and write the encrypted account list in
 * shared preferences, using PREFS_NAME as both file name and key; refreshUserInfo works on the
 * userInfo field. The activity joins ActivityStack in onCreate and leaves it in onDestroy.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.util.ActivityStack;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号编辑: changes the password (current and new password filled in) or, with both password
 * fields empty, the nickname. A changed password rewrites the saved account list and goes back to
 * the login screen.
 */
public class EditAccountActivity extends BaseActivity implements View.OnClickListener {
    /** 保存账号密码 */
    private static final String PREFS_NAME = "userName_userpass";

    private View backView;
    private TextView titleTv;
    private ImageView tipImage;
    private TextView tipTv;
    private EditText nameEdit;
    private EditText oldPassEdit;
    private EditText newPassEdit;
    private Button submitButton;

    Context context;
    Handler handler = new EditAccountHandler(this);
    LoadingDialog progressDialog;
    InstructionsDialog dialog;
    String oldPassword;
    String newPassword;
    String newName;
    List<UserInfo> userInfo = new ArrayList<UserInfo>();

    Runnable changePasswordTask = new ChangePasswordRunnable(this);
    Runnable changeNameTask = new ChangeUserNameRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the stack holds this activity only while it
        // exists.
        ActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.activity_edit_account);
        context = this;
        helper.setTintEnabled(true);
        helper.setTintResource(R.color.navigation);
        titleTv = (TextView) findViewById(R.id.Titletext);
        titleTv.setText(R.string.edit_account_edit_pass);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
        // The title bar's next button is hidden, so submitting goes through submitButton only.
        findViewById(R.id.next).setVisibility(View.GONE);
        tipImage = (ImageView) findViewById(R.id.tip_image);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        oldPassEdit = (EditText) findViewById(R.id.pass_edit);
        newPassEdit = (EditText) findViewById(R.id.pass2_edit);
        submitButton = (Button) findViewById(R.id.btn_initPassword);
        submitButton.setOnClickListener(this);
        // Prefilled with the current nickname, so an untouched name field matches it and does not
        // count as a name change.
        if (UserInfoBean.getInstance().getNickName() != null) {
            nameEdit.setText(UserInfoBean.getInstance().getNickName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == submitButton) {
            // An earlier error tip is hidden before the new checks, so only the result of this tap
            // is shown.
            tipImage.setVisibility(View.INVISIBLE);
            tipTv.setVisibility(View.INVISIBLE);
            oldPassword = oldPassEdit.getText().toString().trim();
            newPassword = newPassEdit.getText().toString().trim();
            newName = nameEdit.getText().toString().trim();
            // Example: with both passwords empty and the name unchanged, this branch is skipped
            // and the old-password error shows; an old password with an empty new one gives the
            // new-password error.
            if (oldPassword.equals("") && newPassword.equals("") && !newName.equals("")
                    && !newName.equals(UserInfoBean.getInstance().getNickName())) {
                // 只修改昵称
                showLoadingDialog();
                new Thread(changeNameTask).start();
            } else if (oldPassword.equals("")) {
                showErrorTip(R.string.edit_account_input_old_pass);
            } else if (newPassword.equals("")) {
                showErrorTip(R.string.edit_account_input_new_pass);
            } else {
                // With both passwords filled, the password branch is taken whatever the name field
                // holds.
                showLoadingDialog();
                new Thread(changePasswordTask).start();
            }
        }
    }

    private void showLoadingDialog() {
        // Each call builds a new dialog; back may cancel it, but an outside tap may not.
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
        progressDialog.setMode(0);
        progressDialog.setMessage("");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    final void showErrorTip(int resId) {
        tipImage.setVisibility(View.VISIBLE);
        tipTv.setVisibility(View.VISIBLE);
        tipTv.setTextColor(getResources().getColor(R.color.red));
        tipTv.setText(resId);
    }

    /**
     * One-button dialog; the button runs the given listener.
     */
    final void showConfirmDialog(Context context, String title, String info, String okText,
                                 String type, View.OnClickListener listener) {
        dialog = new InstructionsDialog(context, R.style.MyDialog, title, info, okText, type, listener);
        dialog.setCancelable(false);
        // Skipped while the activity is finishing, when its window is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 读取保存的用户列表 userName/password/isRemember,userName/password/isRemember
     */
    final List<UserInfo> buildUserInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The whole account list is one string under the key PREFS_NAME; a missing key yields ""
        // and an empty list.
        String userInfoString = sharedPreferences.getString(PREFS_NAME, "");
        if (!"".equals(userInfoString)) {
            try {
                // If decryption throws, the stored text is parsed as it stands.
                userInfoString = CryptoUtil.decrypt(AppConfig.USER_LIST_KEY, userInfoString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<UserInfo> list = new ArrayList<UserInfo>();
        if (userInfoString != null && !"".equals(userInfoString)) {
            // Commas split entries only right after "/true" or "/false", so a comma inside a
            // password does not start a new entry: "bob/a,b/true,amy/x/false" gives "bob/a,b/true"
            // and "amy/x/false".
            for (String entry : userInfoString.split("(?<=/(true|false)),")) {
                // The password runs from the first to the last "/", so it may hold "/" or ",".
                int first = entry.indexOf('/');
                int last = entry.lastIndexOf('/');
                // An entry with fewer than two slashes has no password part and is skipped, e.g.
                // "bob" or "bob/true".
                if (first == last) {
                    continue;
                }
                UserInfo user = new UserInfo();
                user.name = entry.substring(0, first);
                user.pwd = entry.substring(first + 1, last);
                // Anything other than "true", case ignored, reads as false.
                user.isRemember = Boolean.parseBoolean(entry.substring(last + 1));
                list.add(user);
            }
        }
        return list;
    }

    /**
     * 把当前用户（新密码，不自动登录）放在列表首位后加密保存
     */
    final void refreshUserInfo() {
        // Matching uses the trimmed user ID, and only the first entry with exactly that name is
        // removed.
        String userName = UserInfoBean.getInstance().getUserID().trim();
        for (int i = 0; i < userInfo.size(); i++) {
            if (userInfo.get(i).getName().equals(userName)) {
                userInfo.remove(i);
                break;
            }
        }
        UserInfo current = new UserInfo();
        current.setName(userName);
        current.setPwd(newPassword);
        current.setRemember(false);
        // Index 0 puts this account first in the saved list; the others keep their order behind
        // it.
        userInfo.add(0, current);

        String userData = "";
        for (UserInfo user : userInfo) {
            String entry = user.getName() + "/" + user.getPwd() + "/" + (user.isRemember() ? "true" : "false");
            // Entries are joined with ",", giving the format buildUserInfo splits back, e.g.
            // "bob/new/false,amy/x/true".
            userData = userData.equals("") ? entry : userData + "," + entry;
        }
        try {
            userData = CryptoUtil.encrypt(AppConfig.USER_LIST_KEY, userData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREFS_NAME, userData);
        // commit writes synchronously and returns only after the save.
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
