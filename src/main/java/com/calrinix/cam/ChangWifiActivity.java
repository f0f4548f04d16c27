/*
 * Collects the Wi-Fi network and password that the camera should switch to. The name field starts
 * with the phone's current SSID. The password is filled from a saved list, decrypted from
 * SharedPreferences, when one of its names equals that SSID. Tapping the name field or the select
 * button opens WifiManagersActivity, whose "WifiName" result replaces the name. The voice-init
 * button checks the inputs, stores name and password on the UserInfoBean singleton and opens
 * WifiQRCodeActivity; while the public Wi-Fi box is checked, an empty password is accepted.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.util.ActivityCollector;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换摄像头连接的 WiFi：选择网络并输入密码
 */
public class ChangWifiActivity extends Activity implements View.OnClickListener {

    private static final String logTag = ChangWifiActivity.class.getSimpleName();

    private TextView titleView;
    private View backView;
    private Button nextButton;
    private TextView addTipText;
    private ImageView tipImage;
    private EditText netNameEdit, devNameEdit;
    private Button wifiSelectButton, initVoiceButton;
    private TextView tipLabel;
    EditText passwordEdit;
    private CheckBox publicWifiCheck;

    LoadingDialog alertDialog;
    LinearLayout alertLayout;
    private TextView alertText;
    ImageView alertImage;
    ProgressBar alertProgress;

    private Context context;
    private Handler handler = new ChangWifiHandler(this);

    /**
     * Replaced in onCreate by the list that loadSavedWifi returns.
     */
    private List<UserInfo> savedUsers = new ArrayList<UserInfo>();
    private static final String PREFS_NAME = "wifi_info";
    /**
     * Filled with the saved network names as a side effect of loadSavedWifi.
     */
    private ArrayList<String> savedNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_device);

        context = this;
        titleView = (TextView) findViewById(R.id.Titletext);
        titleView.setText(R.string.dev_info_change_wifi_tv);
        backView = findViewById(R.id.back);
        nextButton = (Button) findViewById(R.id.next);
        addTipText = (TextView) findViewById(R.id.addDeviceTip_tv);
        tipImage = (ImageView) findViewById(R.id.addDeviceTip_image);
        alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
        alertText = (TextView) findViewById(R.id.tvAlert);
        alertImage = (ImageView) findViewById(R.id.imageAlert);
        alertProgress = (ProgressBar) findViewById(R.id.prgreBarAlert);
        initVoiceButton = (Button) findViewById(R.id.btn_initDevVoice);
        passwordEdit = (EditText) findViewById(R.id.addDevice_password_edit);
        netNameEdit = (EditText) findViewById(R.id.addDevice_netname_edit);
        // Prefills the name from the current connection, with quotes removed.
        netNameEdit.setText(currentWifiSsid());
        wifiSelectButton = (Button) findViewById(R.id.selectWIFI_button);
        tipLabel = (TextView) findViewById(R.id.addDevice_tip_label);
        devNameEdit = (EditText) findViewById(R.id.addDevice_devName_edit);
        devNameEdit.setVisibility(View.GONE);
        wifiSelectButton.setOnClickListener(this);
        publicWifiCheck = (CheckBox) findViewById(R.id.ckPublicWIFI);
        publicWifiCheck.setOnCheckedChangeListener(new WifiPasswordToggleListener(this));
        netNameEdit.setOnClickListener(this);
        nextButton.setText(R.string.normal_next);
        nextButton.setVisibility(View.GONE);

        initVoiceButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        savedUsers = loadSavedWifi();
        // The match is exact and case-sensitive, and the loop does not stop at a match. If a name
        // is saved twice, the later password wins; for example "Home/a,Home/b" fills "b".
        if (savedUsers.size() != 0) {
            String strName = netNameEdit.getText().toString();
            for (UserInfo u : savedUsers) {
                String addName = u.getName();
                String addPwd = u.getPwd();
                if (addName.equals(strName)) {
                    passwordEdit.setText(addPwd);
                }
            }
        }

        // ADJUST_PAN shifts the window instead of resizing it, which keeps the focused field
        // visible above the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Unlike showTipResource, this leaves the text view's visibility as it is.
     */
    private void showTipMessage(String message) {
        tipImage.setVisibility(View.VISIBLE);
        addTipText.setTextColor(getResources().getColor(R.color.red));
        addTipText.setText(message);
    }

    private void showTipResource(int resId) {
        tipImage.setVisibility(View.VISIBLE);
        addTipText.setVisibility(View.VISIBLE);
        addTipText.setTextColor(getResources().getColor(R.color.red));
        addTipText.setText(resId);
    }

    /**
     * INVISIBLE keeps the tip's space in the layout, so the form does not shift when the tip is
     * hidden or shown.
     */
    final void hideTip() {
        tipImage.setVisibility(View.INVISIBLE);
        addTipText.setVisibility(View.INVISIBLE);
    }

    private String currentWifiSsid() {
        WifiInfo connectionInfo = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // When there is no SSID, the name is empty rather than null.
        if (connectionInfo.getSSID() == null) {
            return "";
        }
        // Android returns UTF-8 SSIDs wrapped in double quotes, and removing every quote turns
        // "\"Home\"" into Home.
        return connectionInfo.getSSID().toString().replaceAll("\"", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and only RESULT_OK acts, so a cancelled picker leaves
        // the name as it was. The returned data must carry a "WifiName" string.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle bundle = data.getExtras();
                netNameEdit.setText(bundle.getString("WifiName").toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//umeng统计方法
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//umeng统计方法
    }

    @Override
    public void onClick(View arg0) {
        if (arg0 == initVoiceButton) {
            // Inputs are trimmed, so a name made only of spaces counts as empty; the name is
            // checked before the password.
            if (netNameEdit.getText().toString().trim().equals("")) {
                showTipResource(R.string.add_device_select_wifi);
                return;
            }
            // A password is required only while the public Wi-Fi box is unchecked.
            if (!publicWifiCheck.isChecked() && passwordEdit.getText().toString().trim().equals("")) {
                showTipResource(R.string.add_device_input_pass);
                return;
            }
            // The activity is registered with ActivityCollector only when moving on, not in
            // onCreate.
            ActivityCollector.getInstance().addActivity(this);
            UserInfoBean userInfo = UserInfoBean.getInstance();
            Intent intent = new Intent();
            intent.setClass(this, WifiQRCodeActivity.class);
            // The intent carries no extras; the trimmed name and password reach the next screen
            // only through the UserInfoBean singleton.
            userInfo.setNetName(netNameEdit.getText().toString().trim());
            userInfo.setNetPassWord(passwordEdit.getText().toString().trim());
            startActivity(intent);
        }
        if (netNameEdit == arg0 || wifiSelectButton == arg0) {//跳转到wifi选择页面
            Intent intent = new Intent();
            intent.setClass(this, WifiManagersActivity.class);
            // Uses request code 0, and onActivityResult ignores the request code.
            startActivityForResult(intent, 0);
        }
        if (arg0 == backView) {
            finish();
        }
    }

    private List<UserInfo> loadSavedWifi() {
        // Reads the key "wifi_info" from the preferences file of the same name, trimmed, with ""
        // as the default.
        String loadStr = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_NAME, "")
                .trim();
        //如果存储内容不为空，进行解密
        if (!"".equals(loadStr)) {
            try {
                // If decryption throws, the exception is printed and loadStr keeps the stored
                // text, which is then parsed as is.
                loadStr = CryptoUtil.decrypt(AppConfig.WIFI_LIST_KEY, loadStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Logs only the length of the text, not its content.
        Log.i(logTag, "Mika--" + (loadStr == null ? 0 : loadStr.length()));
        List<UserInfo> saveUserList = new ArrayList<UserInfo>();
        // The expected text is entries of the form "name/password" joined by commas; for example
        // "Home/abc,Office/xyz" gives two entries. A single entry needs a slash, and text with
        // neither a comma nor a slash gives an empty list.
        if (loadStr != "" && loadStr != null) {
            savedNames = new ArrayList<String>();
            if (loadStr.contains(",")) {
                for (String user : loadStr.split(",")) {
                    UserInfo u = new UserInfo();
                    // Each entry must contain a slash, because the name is read from parts[0] and
                    // the password from parts[1].
                    String[] parts = user.split("/");
                    u.name = parts[0];
                    u.pwd = parts[1];
                    savedNames.add(parts[0]);
                    saveUserList.add(u);
                }
            } else if (loadStr.contains("/")) {
                UserInfo u = new UserInfo();
                String[] parts = loadStr.split("/");
                u.name = parts[0];
                u.pwd = parts[1];
                Log.i(logTag, "mika-u.name-" + u.name);
                // The password itself is masked in the log.
                Log.i(logTag, "mika-u.pwd-***");
                savedNames.add(parts[0]);
                saveUserList.add(u);
            }
        }
        return saveUserList;
    }
}
