/*
 * Collects a verification code to initialise a device. The code button starts the code-request
 * task and a countdown task on two new threads and disables itself. The finish button reads the
 * trimmed input into the shared field code and, if it is not empty, starts the verify task on
 * another thread. All three tasks and the handler are built with this activity, which is why the
 * fields they share are package-private.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class InitDeviceActivity extends Activity implements View.OnClickListener {
    private static final String TAG = InitDeviceActivity.class.getSimpleName();
    private TextView titleText;
    private View backView;
    private Button nextButton;
    Button provingButton;
    private EditText codeEdit;
    Context context;
    /**
     * Built once when the activity is constructed, so every click starts a new thread around this
     * same Runnable instance.
     */
    Runnable codeRequestTask = new InitDeviceCodeRequestTask(this);

    Runnable verifyTask = new InitDeviceVerifyTask(this);
    String code;
    boolean verifying = false;

    Runnable countdownTask = new InitDeviceCountdownTask(this);

    Handler messageHandler = new InitDeviceHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_device);
        context = this;
        titleText = (TextView) findViewById(R.id.Titletext);
        titleText.setText("初始化设备");
        provingButton = (Button) findViewById(R.id.initDev_provingNumber_button);
        backView = findViewById(R.id.back);
        nextButton = (Button) findViewById(R.id.next);
        codeEdit = (EditText) findViewById(R.id.initDev_proNumber_edit);
        // Hidden with INVISIBLE rather than GONE, so the back view keeps its place in the title
        // bar layout.
        backView.setVisibility(View.INVISIBLE);
        nextButton.setText("完成");
        provingButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (v == provingButton) {
            new Thread(codeRequestTask).start();
            provingButton.setEnabled(false);
            new Thread(countdownTask).start();
        }
        if (v == nextButton) {
            code = codeEdit.getText().toString().trim();
            // After trim, input made only of spaces also counts as empty and shows the prompt
            // instead of starting verification.
            if (code.equals("")) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                new Thread(verifyTask).start();
            }
        }
    }
}
