/*
 * Runs the second binding step, which sends the Wi-Fi details to the camera. onCreate copies the
 * network name, password, verification number, nickname and user id from the UserInfoBean
 * singleton into fields. It then builds a config string from them and starts a SmartLinkSender.
 * Meanwhile messageHandler gets message 11 after one second, a step message chosen by the "type"
 * extra, and R.id.BINDVOICE_WAIT after five seconds. The SimpleConfig object reports to uiHandler
 * once a scan installs that handler, and the retry button resets the 120-second count and restarts
 * the scan. startWorker runs BindSmartLinkTask on a fresh thread until stopWorker sets the stopped
 * flag, and onDestroy stops the sender, the worker and pending messages.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.smartLink.SmartLinkSender;
import com.solrinor.util.ActivityCollector;
import com.solrinor.util.DisplayUtil;

/**
 * 设备绑定第二步：通过智能连接和 SimpleConfig 把 WiFi 信息发送给摄像头
 */
public class BindSmartLinkActivity_2 extends Activity implements View.OnClickListener {

    final String logTag = BindSmartLinkActivity_2.class.getSimpleName();
    private TextView titleText;
    private TextView hintText;
    private View backView;
    private Button nextButton;
    String type;
    UserInfoBean userInfo = UserInfoBean.getInstance();
    TextView tipOneText, tipTwoText, countdownText;
    ImageView deviceImage;
    /**
     * Seconds shown in countdownText; it starts at 120 and the retry button sets it back to 120.
     */
    int countdownSeconds = 120;
    private String netName;
    String netPassword, provingNumber, nickName, userId;
    Button retryButton;
    Context context;
    /**
     * One instance is shared by startSimpleConfigScan and startSimpleConfig, so the handler set
     * during a scan stays attached for later sends.
     */
    com.realtek.simpleconfiglib.a simpleConfig = new com.realtek.simpleconfiglib.a();
    private SmartLinkSender smartLink;
    private Handler uiHandler = new DefaultMessageHandler(this);
    Handler messageHandler = new BindCountdownHandler(this);
    /**
     * Once stopWorker sets this, startWorker starts no more threads; nothing here sets it back to
     * false.
     */
    private boolean stopped = false;
    private Thread thread;
    /**
     * The same Runnable is handed to every thread that startWorker creates.
     */
    Runnable connectRunnable = new BindSmartLinkTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind_smart_link_2);

        // Without extras, type stays null, and sendInitialMessage calls type.equals, so the
        // launching intent must carry a "type" string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        // context must be set before initViews, which passes it to DisplayUtil for text scaling.
        context = this;
        netName = userInfo.getNetName();
        netPassword = userInfo.getNetPassWord();
        userId = userInfo.getUserID();
        provingNumber = userInfo.getProvingNumber();
        nickName = userInfo.getNickName();
        initViews();
        messageHandler.sendEmptyMessageDelayed(11, 1000);
        // Runs after the fields above are read, because buildConfigString concatenates them; a
        // null field would appear as the text "null".
        startSmartLink(buildConfigString());
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.Titletext);
        backView = findViewById(R.id.back);
        nextButton = (Button) findViewById(R.id.next);
        titleText.setText(R.string.bind_device_two_step);
        nextButton.setText(R.string.normal_finish);
        nextButton.setVisibility(View.GONE);
        tipOneText = (TextView) findViewById(R.id.smartBindTip_01_tv);
        tipTwoText = (TextView) findViewById(R.id.smartBindTip_02_tv);
        countdownText = (TextView) findViewById(R.id.smartBind_countdown_tv);
        retryButton = (Button) findViewById(R.id.retry_btn);
        deviceImage = (ImageView) findViewById(R.id.deviceImg);
        tipOneText.setTextSize(DisplayUtil.scaleTextSize(context, 22));
        tipTwoText.setTextSize(DisplayUtil.scaleTextSize(context, 18));
        countdownText.setTextSize(DisplayUtil.scaleTextSize(context, 22));
        retryButton.setTextSize(DisplayUtil.scaleTextSize(context, 20));
        tipOneText.setText(R.string.bind_device_connect_wifi);
        // Shows the starting count, for example "120".
        countdownText.setText(countdownSeconds + "");
        backView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // The step message goes first; the BINDVOICE_WAIT message follows five seconds later and
        // is the one stopWorker withdraws.
        sendInitialMessage();
        messageHandler.sendEmptyMessageDelayed(R.id.BINDVOICE_WAIT, 5000);
    }

    /* 启动智能连接摄像头 */
    private void startSmartLink(String string) {
        smartLink = new SmartLinkSender(string);
        smartLink.startSmartLink();
    }

    private String buildConfigString() {
        // Fields are separated by the control character 1, and "1" is appended directly after the
        // verification number. For example, name "Home", password "pw" and number "42" give
        // "Home", char 1, "pw", char 1, "421".
        return netName + (char) 1 + netPassword + (char) 1 + provingNumber + "1";
    }

    private void sendInitialMessage() {
        // Maps i1 to message 0, i2 to 2, q1 to 4 and q2 to 6, each sent at once; any other type
        // sends nothing. onDestroy removes messages 0 through 7.
        if (type.equals("i1")) {
            messageHandler.sendEmptyMessageDelayed(0, 0);
        } else if (type.equals("i2")) {
            messageHandler.sendEmptyMessageDelayed(2, 0);
        } else if (type.equals("q1")) {
            messageHandler.sendEmptyMessageDelayed(4, 0);
        } else if (type.equals("q2")) {
            messageHandler.sendEmptyMessageDelayed(6, 0);
        }
    }

    // 启动simpleconfig扫描
    private void startSimpleConfigScan() {
        // Calls i() first and installs uiHandler as the object's handler field before a(this)
        // runs, then schedules message 10 four seconds later.
        simpleConfig.i();
        simpleConfig.a = uiHandler;
        simpleConfig.a(this);
        messageHandler.sendEmptyMessageDelayed(10, 4000);
    }

    final String buildKeyWithoutPassword() {
        // Uses the same separator as buildConfigString but leaves out the password; for example
        // "Home", char 1, "42", char 1, "1".
        return netName + (char) 1 + provingNumber + (char) 1 + "1";
    }

    final void startSimpleConfig(String ssidstr, String password) {
        int state;
        int i = 10;
        // Each repeat value is a fixed string, so every branch below runs. The net effect is
        // static fields b_3 = 120000, c_3 = 0, d_3 = 1, e_3 = 1000, f = 0 and g = 1, shared by all
        // instances of the library class.
        String repeat = "120000";
        if (repeat != null && repeat.length() > 0) {
            com.realtek.simpleconfiglib.a.b_3 = Integer.parseInt(repeat);
        }
        repeat = "0";
        if (repeat != null && repeat.length() > 0) {
            com.realtek.simpleconfiglib.a.c_3 = Integer.parseInt(repeat);
        }
        repeat = "1";
        if (repeat != null && repeat.length() > 0) {
            com.realtek.simpleconfiglib.a.d_3 = (byte) Integer.parseInt(repeat);
        }
        repeat = "1000";
        if (repeat != null && repeat.length() > 0) {
            com.realtek.simpleconfiglib.a.e_3 = Integer.parseInt(repeat);
        }
        repeat = "0";
        if (repeat != null && repeat.length() > 0) {
            com.realtek.simpleconfiglib.a.f = Integer.parseInt(repeat);
        }
        // 三星 G9008 机型使用单独的参数
        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung") && Build.MODEL.equalsIgnoreCase("G9008")) {
            com.realtek.simpleconfiglib.a.f = 10;
        }
        repeat = "1";
        if (repeat != null && repeat.length() > 0) {
            com.realtek.simpleconfiglib.a.g = (byte) Integer.parseInt(repeat);
        }
        // A null SSID stops here with a toast and nothing is sent, though the static fields above
        // are already set.
        if (ssidstr == null) {
            Logger.debug(logTag, "Please select a Wi-Fi Network First");
            Toast.makeText(context, "Please select a Wi-Fi Network First", Toast.LENGTH_SHORT).show();
            return;
        }
        // Polls g() until it returns non-zero, with at most ten more calls 300 ms apart (about
        // three seconds). For example, results 0, 0, 7 leave the loop with 7. An interrupted sleep
        // is printed and the loop goes on.
        int e = simpleConfig.g();
        while (i > 0) {
            state = e;
            if (state != 0) {
                break;
            }
            e = simpleConfig.g();
            try {
                Thread.sleep(300);
            } catch (InterruptedException exc) {
                exc.printStackTrace();
            }
            i = i - 1;
        }
        state = e;
        // Zero after all retries is treated as not ready: the user is told to wait and no
        // configuration is sent.
        if (state == 0) {
            Logger.debug(logTag, "Allocating IP");
            Toast.makeText(context, "Allocating IP, please wait a moment", Toast.LENGTH_SHORT).show();
            return;
        }
        simpleConfig.h();
        String ap3 = "";
        if (ap3 == null) {
            simpleConfig.d("57289961");
        }
        // These setters run in this order before m(), using the SSID and password passed in.
        simpleConfig.e("");
        simpleConfig.b(ssidstr);
        simpleConfig.c(password);
        simpleConfig.m();
    }

    final void startWorker() {
        // Each call creates and starts a new thread, keeping only the newest one in thread.
        if (!stopped) {
            thread = new Thread(connectRunnable);
            thread.start();
        }
    }

    private void stopWorker() {
        if (thread != null) {
            // interrupt() only sets the flag or wakes a blocking call, so the worker must react to
            // it to stop.
            thread.interrupt();
            thread = null;
        }
        stopped = true;
        // Withdraws the delayed BINDVOICE_WAIT message scheduled in initViews.
        messageHandler.removeMessages(R.id.BINDVOICE_WAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SmartLink broadcast started in onCreate.
        if (smartLink != null) {
            smartLink.stopSmartLink();
        }

        stopWorker();
        // Clears step messages 0 to 7 and countdown message 11 so none is delivered after the
        // activity is gone.
        messageHandler.removeMessages(0);
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(2);
        messageHandler.removeMessages(3);
        messageHandler.removeMessages(4);
        messageHandler.removeMessages(5);
        messageHandler.removeMessages(6);
        messageHandler.removeMessages(7);
        messageHandler.removeMessages(11);
    }

    @Override
    public void onClick(View view) {
        // These are separate if checks, and a click matches at most one of the two views.
        if (view == backView) {
            finish();
        }
        if (view == retryButton) {
            // Retry restarts the count at 120 with a new tick one second later and a new
            // SimpleConfig scan. It then shows the tips and countdown again and hides itself.
            countdownSeconds = 120;
            messageHandler.sendEmptyMessageDelayed(11, 1000);
            startSimpleConfigScan();
            tipOneText.setVisibility(View.VISIBLE);
            tipTwoText.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            countdownText.setText(countdownSeconds + "");
            tipTwoText.setText(R.string.bind_smart_bind_tip_01);
        }
    }
}
