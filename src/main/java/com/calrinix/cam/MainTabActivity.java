package com.calrinix.cam;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.SharedPrefs;

/**
 * 主界面: 五个Tab (A 设备列表, B 网关, C 消息, D 相册, E 设置), each an embedded activity
 * started from an intent carrying this activity's extras. The radio buttons at the bottom switch
 * the tabs. On the first start a guide mask lies over the tabs until it is tapped.
 */
public class MainTabActivity extends TabActivity {

	/** 首次启动的引导遮罩是否显示 */
	static boolean isMaskShowing = false;

	private static final String MASK_SHOWN_KEY = "main_mask_shown";

	/** The mask and the new-message dot of the running tab host; new MainTabActivity() uses them too. */
	private static View maskView;
	private static TextView newMessageDot;

	TabHost tabHost;

	RadioButton homeRadio;
	RadioButton gatewayRadio;
	RadioButton messageRadio;
	RadioButton secondRadio;
	RadioButton settingsRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);

		// Every tab gets the extras this activity was started with (userInfoBean, serverInfoBean,
		// isAlarm...); DeviceListActivity needs a bundle.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}

		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("A_TAB").setIndicator("A_TAB")
				.setContent(new Intent(this, DeviceListActivity.class).putExtras(extras)));
		tabHost.addTab(tabHost.newTabSpec("B_TAB").setIndicator("B_TAB")
				.setContent(new Intent(this, MulGatewayActivity.class).putExtras(extras)));
		tabHost.addTab(tabHost.newTabSpec("C_TAB").setIndicator("C_TAB")
				.setContent(new Intent(this, MessageCenterActivity.class).putExtras(extras)));
		tabHost.addTab(tabHost.newTabSpec("D_TAB").setIndicator("D_TAB")
				.setContent(new Intent(this, PhotoWallAallsActivity.class).putExtras(extras)));
		tabHost.addTab(tabHost.newTabSpec("E_TAB").setIndicator("E_TAB")
				.setContent(new Intent(this, AboutActivity.class).putExtras(extras)));

		homeRadio = (RadioButton) findViewById(R.id.tab_home);
		gatewayRadio = (RadioButton) findViewById(R.id.tab_gateway);
		messageRadio = (RadioButton) findViewById(R.id.tab_message);
		secondRadio = (RadioButton) findViewById(R.id.tab_second);
		settingsRadio = (RadioButton) findViewById(R.id.tab_settings);
		homeRadio.setOnClickListener(new TabAClickListener(this));
		gatewayRadio.setOnClickListener(new TabBClickListener(this));
		messageRadio.setOnClickListener(new TabCClickListener(this));
		secondRadio.setOnClickListener(new TabDClickListener(this));
		settingsRadio.setOnClickListener(new TabEClickListener(this));

		// 从报警通知进入时直接打开消息Tab
		if (extras.getBoolean("isAlarm")) {
			tabHost.setCurrentTabByTag("C_TAB");
			messageRadio.setChecked(true);
		} else {
			tabHost.setCurrentTabByTag("A_TAB");
			homeRadio.setChecked(true);
		}

		newMessageDot = (TextView) findViewById(R.id.main_tab_setting_new_tv);
		updateNewMessageDot();

		maskView = findViewById(R.id.main_mask);
		maskView.setOnClickListener(new MainTabLaunchListener(this));
		isMaskShowing = !SharedPrefs.getBoolean(this, MASK_SHOWN_KEY);
		maskView.setVisibility(isMaskShowing ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateNewMessageDot();
	}

	/**
	 * 隐藏引导遮罩, 以后不再显示
	 */
	static void hideMaskOverlay(Context context) {
		if (maskView != null) {
			maskView.setVisibility(View.GONE);
		}
		isMaskShowing = false;
		SharedPrefs.putBoolean(context, MASK_SHOWN_KEY, true);
	}

	/**
	 * 消息Tab上的新消息红点: shown while there are unread alarms or system notices.
	 */
	final void updateNewMessageDot() {
		if (newMessageDot == null) {
			return;
		}
		UserInfoBean userInfo = UserInfoBean.getInstance();
		if (userInfo.isHave_new_alarmMessage() || userInfo.isHave_UnRead_sysMessage()) {
			newMessageDot.setVisibility(View.VISIBLE);
		} else {
			newMessageDot.setVisibility(View.GONE);
		}
	}
}
