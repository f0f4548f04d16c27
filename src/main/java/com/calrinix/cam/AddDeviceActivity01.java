/*
 * First add-device screen: it shows two tips with connect and buy buttons at scaled text sizes and
 * hands back, connect and buy clicks to listener classes that receive this activity. onCreate
 * registers the activity with ActivityManagerUtil, sets the layout and a dark status bar, then
 * initViews looks up and sizes the views.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.util.ActivityManagerUtil;
import com.solrinor.util.TextSizeUtil;

public class AddDeviceActivity01 extends BaseActivity {

    private String TAG = AddDeviceActivity01.class.getSimpleName();
    private View backButton;// 头部左上角返回键
    private TextView tip1Text, tip2Text;
    private Button connectButton, buyButton;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtil.getInstance().prepare();
        ActivityManagerUtil.getInstance().attach( this);
        setContentView(R.layout.activity_add_device_activity01);
        setStatusBarDarkMode(true,this);
        // context must be set before initViews, which passes it to every size lookup.
        context = this;
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.backBtn);
        tip1Text = (TextView) findViewById(R.id.tip01);
        tip2Text = (TextView) findViewById(R.id.tip02);
        connectButton = (Button) findViewById(R.id.connectBtn);
        buyButton = (Button) findViewById(R.id.buyBtn);
        // Base sizes go to TextSizeUtil.getScaledSize with this context: 28 for the heading tip,
        // 16 for the second tip and 18 for both buttons.
        tip1Text.setTextSize(TextSizeUtil.getScaledSize(context, 28));
        tip2Text.setTextSize(TextSizeUtil.getScaledSize(context, 16));
        connectButton.setTextSize(TextSizeUtil.getScaledSize(context, 18));
        buyButton.setTextSize(TextSizeUtil.getScaledSize(context, 18));

        backButton.setOnClickListener(new AddDevice01BackClickListener(this)); //返回
        connectButton.setOnClickListener(new AddDevice01SelectDeviceClickListener(this)); //下一步
        buyButton.setOnClickListener(new AddDevice01BuyLinkClickListener(this));//购买
    }
}
