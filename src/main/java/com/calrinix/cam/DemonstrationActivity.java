/*
 * Shows the demo camera list. onCreate copies the user bean, server bean, list position and login
 * flags from the intent extras into their singletons and AppConfig. It then uses the demo device
 * list kept on UserInfoBean: if the list exists, DemonstrationHandler gets message 0 at once;
 * otherwise a loading dialog opens and DemonstrationLoadTask runs on a new thread. buildDeviceList
 * turns each DeviceInfoBean into a sorted row map, builds the static adapter and starts
 * ThumbnailLoaderThread, and bindListView attaches that adapter. The remaining helpers fetch
 * images from a URL or from an image folder on external storage, and the back key leads to the
 * main tabs or the login screen.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.ImageListAdapter;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.log.Logger;
import com.solrinor.util.ActivityCollector;
import com.solrinor.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 演示摄像头列表
 */
public class DemonstrationActivity extends BaseActivity {

    List<DeviceInfoBean> devices;
    static final String TAG = DemonstrationActivity.class.getSimpleName();
    ServerInfoBean serverInfo;
    /**
     * Static, so the flag outlives any single instance of the activity.
     */
    static boolean backPressed = false;
    private TextView hintText;
    Context context;
    String appVersion;
    private View leftButton;
    ImageButton rightButton;
    ProgressBar refreshProgress;
    /**
     * Static and shared across instances; onCreate checks it so that a second dialog is not opened
     * while one is showing.
     */
    static LoadingDialog loadingDialog;

    int itemIndex, itemTop;
    /**
     * The static list view and adapter are assigned in buildDeviceList, so that method must run
     * before bindListView uses them.
     */
    static ListView deviceListView;
    List<Map<String, Object>> deviceItems;
    public static SimpleAdapter deviceAdapter;
    String offlineText;
    private String onlineText;

    //消息提示
    LinearLayout alertLayout;
    private TextView alertText;
    ImageView alertImage;
    ProgressBar alertProgress;
    boolean initialized = false;

    Runnable loadRunnable = new DemonstrationLoadTask(this);
    Handler handler = new DemonstrationHandler(this);
    /**
     * Holds the color picked for the latest device in buildDeviceList; it is not stored in the row
     * map.
     */
    int statusColor = 0;

    Bitmap cachedBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demonstration);

        helper.setTintEnabled(true);
        helper.setTintResource(R.color.navigation);

        alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
        alertText = (TextView) findViewById(R.id.tvAlert);
        alertImage = (ImageView) findViewById(R.id.imageAlert);
        alertProgress = (ProgressBar) findViewById(R.id.prgreBarAlert);
        leftButton = findViewById(R.id.title_btn_left);
        rightButton = (ImageButton) findViewById(R.id.title_btn_right);
        refreshProgress = (ProgressBar) findViewById(R.id.pro_refresh);
        rightButton.setOnClickListener(new RetryClickListener(this));
        leftButton.setOnClickListener(new LoginRedirectListener(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra overwrites global state: the two singletons, AppConfig.isLogin and
            // AppConfig.isPublicAccount. Absent booleans read as false and absent ints as 0.
            UserInfoBean userInfoBean = (UserInfoBean) extras.getSerializable("userInfoBean");
            serverInfo = (ServerInfoBean) extras.getSerializable("serverInfoBean");
            ServerInfoBean.setServerInfoBean(serverInfo);
            UserInfoBean.setUserInfoBean(userInfoBean);
            itemIndex = extras.getInt("itemIndex");
            itemTop = extras.getInt("itemTop");
            AppConfig.isLogin = extras.getBoolean("isLogin");
            AppConfig.isPublicAccount = extras.getBoolean("isPublicAccount");
        }
        context = this;
        offlineText = getResources().getString(R.string.normal_offline);
        onlineText = getResources().getString(R.string.normal_online);
        try {
            appVersion = getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback version text for when the package lookup fails.
            appVersion = "???";
        }
        // A cached list is shown at once through message 0. A null list is loaded on a background
        // thread behind a dialog.
        devices = UserInfoBean.getInstance().getDemoVideoInfoBeanList();
        if (devices != null) {
            handler.sendEmptyMessage(0);
        } else {
            // Avoids stacking a second dialog when one from an earlier instance is still showing.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                showLoadingDialog("", 0);//显示摄像头获取数据
            }
            new Thread(loadRunnable).start();
        }
        Logger.log(TAG, "onCreate()方法");
        ActivityCollector.getInstance().addActivity(this);
    }

    private String getSsid() {
        final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // The SSID is returned as the platform gives it, so a UTF-8 name keeps its surrounding
        // quotes.
        String ssid = connectionInfo.getSSID();
        return ssid;
    }

    final void showAlert(String strAlert, int progress, long hideDelay, int type) {
        // Cancels any pending hide message 19 first, so a timer from an earlier alert cannot hide
        // this one early.
        handler.removeMessages(19);
        alertText.setText(strAlert);
        // Type 0 shows the spinner and ignores progress. Any other type uses progress as a
        // drawable resource id for the image.
        if (type == 0) {
            alertImage.setVisibility(View.GONE);
            alertProgress.setVisibility(View.VISIBLE);
        } else {
            alertImage.setVisibility(View.VISIBLE);
            alertProgress.setVisibility(View.GONE);
            alertImage.setImageResource(progress);
        }
        alertText.setText(strAlert);
        alertLayout.setVisibility(View.VISIBLE);
        alertLayout.setVisibility(View.VISIBLE);
        // A hideDelay of -1 keeps the alert up. Any other value schedules message 19 after that
        // many milliseconds; for example, 2000 hides it about two seconds later.
        if (hideDelay != -1)
            handler.sendEmptyMessageDelayed(19, hideDelay);
    }

    /**
     * The title becomes the message and progress selects the icon type. Back can cancel the
     * dialog, but a touch outside cannot.
     */
    private void showLoadingDialog(final String title, final int progress) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setIconType(progress);
        loadingDialog.setMessage(title);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    public void bindListView() {
        // Needs buildDeviceList to have set deviceListView and deviceAdapter; before that both are
        // null.
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
    }

    final List<Map<String, Object>> buildDeviceList() {
        // deviceItems is replaced on every call, even when devices is null and the method returns
        // null without touching the adapter.
        deviceItems = new ArrayList<Map<String, Object>>();
        if (devices != null) {
            Logger.log(TAG, "strStatus1=" + devices);
            for (int i = 0; i < devices.size(); i++) {
                Map<String, Object> listViewMap = new HashMap<String, Object>();

                Logger.log(TAG, "strStatus2=" + devices.get(i));
                int deviceStatus = devices.get(i).getStatus();
                String devVer = devices.get(i).getVersion();
                // The image address is stored under "url"; the adapter binds "deviceName" and
                // "img", and this method does not set "img".
                listViewMap.put("url", devices.get(i).getImg());
                String strStatus = "";
                // Status 0 shows offline in red and 1 shows online in black. Any other value shows
                // online and keeps the previous color; for example, statuses 1 then 0 end with
                // red.
                if (deviceStatus == 0) {
                    strStatus = offlineText;
                    statusColor = getResources().getColor(R.color.red);
                } else if (1 == deviceStatus) {
                    strStatus = onlineText;
                    statusColor = getResources().getColor(R.color.black);
                } else {
                    strStatus = onlineText;
                }
                listViewMap.put("deviceName", devices.get(i).getName());
                listViewMap.put("seriaNumber", devices.get(i).getSid());
                listViewMap.put("deviceStatus", strStatus);
                listViewMap.put("devVer", devVer);
                listViewMap.put("delDev", "");
                deviceItems.add(listViewMap);
            }
            if (!deviceItems.isEmpty()) {
                // Sorted with DeviceStatusComparator before the adapter is built, so the adapter
                // receives the sorted order.
                Collections.sort(deviceItems, new DeviceStatusComparator(this));
            }
            deviceAdapter = new ImageListAdapter(context, deviceItems,
                    R.layout.activity_demo_list, new String[]{
                    "deviceName", "img"},
                    new int[]{R.id.demo_deviceName,
                            R.id.demo_img});
            // Looked up here rather than in onCreate, and kept in the static field.
            deviceListView = (ListView) findViewById(R.id.demoListView);
            // Started only after the adapter and list view are assigned.
            ThumbnailLoaderThread t = new ThumbnailLoaderThread(this);
            t.start();

            return deviceItems;
        }
        return null;
    }

    /**
     * This is a blocking network read, so it must run off the main thread. Any exception, or data
     * that BitmapFactory cannot decode, yields null.
     */
    Bitmap downloadBitmap(String uri, String bitmapName) {
        Bitmap bmp = null;
        try {
            Logger.log(TAG, "摄像头实时图片获取地址:" + uri);
            URL url = new URL(uri);
            URLConnection con = url.openConnection();
            con.connect();
            InputStream is = con.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    final Bitmap loadLocalBitmap(final String bitmapName) {
        // Searches the folder for an exact file name; for example "cam1.jpg" decodes
        // ".../Solrinor/image/cam1.jpg".
        String fPath = Environment.getExternalStorageDirectory().getPath() + "/Solrinor/image/";
        File imageFile = new File(fPath);
        // listFiles returns null when the folder is missing or unreadable, and the method then
        // returns null.
        File[] files = imageFile.listFiles();
        int i;
        if (files != null) {
            // The empty loop body stops at the first matching name, and i equal to files.length
            // means no match was found.
            for (i = 0; i < files.length && !bitmapName.equals(files[i].getName()); i++) ;
            if (i < files.length) {
                Logger.log(TAG, "fPath-->" + fPath + "bitmapName-->" + bitmapName);
                Bitmap loadBitmap = BitmapFactory.decodeFile(fPath + bitmapName);
                return loadBitmap;
            } else {
                Logger.error(TAG, "没有找到图片");
                return null;
            }
        }
        return null;
    }

    final File localImageFile(final String bitmapName) {
        // Builds the path only; the file need not exist.
        String fPath = Environment.getExternalStorageDirectory().getPath() + "/Solrinor/image/" + bitmapName;
        File imageFile = new File(fPath);
        return imageFile;
    }

    /**
     * Creates the folder if needed, then copies the response into localPath/bitmapName in
     * 1024-byte chunks. An exception is only printed, and any bytes already written stay in the
     * file.
     */
    final void downloadImage(String uri, String bitmapName, String localPath) {
        try {
            URL url = new URL(uri);
            URLConnection con = url.openConnection();
            con.connect();
            InputStream is = con.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            File destDir = new File(localPath);
            Logger.log(TAG, "保存图片路径" + localPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // An existing file with that name is overwritten.
            OutputStream os = new FileOutputStream(destDir.getPath() + File.separator + bitmapName);
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }//end of try-catch
    }//end of downloadImage()

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);//umeng统计方法
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);//umeng统计方法
        // Drops pending message 6 when the screen leaves the foreground.
        handler.removeMessages(6);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press navigates, and repeats are ignored. Back is always consumed;
        // other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // When logged in, returns to MainTabActivity with FLAG_ACTIVITY_CLEAR_TOP, passing
            // both beans, the server address and the login flag. isPublicAccount is always sent as
            // true.
            if (AppConfig.isLogin) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, MainTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfoBean",
                        UserInfoBean.getInstance());
                bundle.putSerializable("serverInfoBean",
                        ServerInfoBean.getInstance());
                bundle.putString("serverIp", AppConfig.serverIp);
                bundle.putBoolean("isPublicAccount", true);
                bundle.putBoolean("isLogin", AppConfig.isLogin);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                finish();
            } else {//跳转回登录
                // Otherwise goes to the login screen; both branches finish this activity.
                Intent intent = new Intent();
                intent.setClass(context, UserLoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                finish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 监听到快速按两次就退出应用
     */
    private void handleBackPress() {
        // The first press sets the static flag, shows a hint and schedules message 7 in two
        // seconds. A press while the flag is set finishes the activity and ends the process with
        // System.exit.
        if (!backPressed) {
            backPressed = true;
            Toast.makeText(getApplicationContext(), R.string.normal_exit_tip, Toast.LENGTH_SHORT)
                    .show();
            handler.sendEmptyMessageDelayed(7, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    public String getMacAddress2() {
        WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // The MAC address of the Wi-Fi interface, as reported by WifiInfo.
        return info.getMacAddress();
    }
}
