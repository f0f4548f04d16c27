/*
 * Holds the screen state that its listeners, OfflineStorageHandler and SetOfflineRunnable share
 * through package-private fields: sid, the picked quality, the three mode icons, the three
 * layouts, the confirm dialog and state. onCreate wires each quality row and the enable button to
 * its own listener and builds the confirm dialog up front. showAlert and hideAlert both run
 * through the same handler. onBackPressed returns a result only when state is -1.
 */
package com.calrinix.cam;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.dialog.LoadingDialog;

/**
 * 断网录像：选择录像画质（流畅/标清/高清），确认后开启设备的断网录像。成功后显示成功页，
 * 2秒后把 offlineModelStatus="1" 和所选画质带回工作模式页面。
 */
public class DeviceOfflineStorageActivity extends BaseActivity {

	String sid;
	Context context;
	View smoothIcon, sdIcon, hdIcon;
	/** 1 流畅，2 标清，3 高清 */
	int quality = 1;
	TextView tipText;
	Dialog confirmDialog;
	LoadingDialog progressDialog;
	View mainLayout, offlineLayout, successLayout;
	/** -1：已开启 */
	int state = 0;
	private LinearLayout alertLayout;
	private TextView alertText;
	private ImageView alertImage;
	private ProgressBar alertProgress;
	Handler handler = new OfflineStorageHandler(this);
	Runnable offlineRunnable = new SetOfflineRunnable(this);
	/** 提示框到时隐藏；消息19在本页是成功页，不能用来隐藏提示 */
	private final Runnable hideAlert = new Runnable() {
		@Override
		public void run() {
			alertLayout.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_offline_storage);
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.navigation);
		context = this;
		// The starting intent must carry extras holding "sid"; without extras, getExtras() returns
		// null and onCreate throws.
		sid = getIntent().getExtras().getString("sid");
		((TextView) findViewById(R.id.Titletext)).setText(R.string.work_mode_netbreak);
		findViewById(R.id.back).setOnClickListener(new OfflineBackClickListener(this));
		alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
		alertText = (TextView) findViewById(R.id.tvAlert);
		alertImage = (ImageView) findViewById(R.id.imageAlert);
		alertProgress = (ProgressBar) findViewById(R.id.prgreBarAlert);
		mainLayout = findViewById(R.id.tip_top_tv);
		offlineLayout = findViewById(R.id.definitionLL);
		successLayout = findViewById(R.id.success_ll);
		smoothIcon = findViewById(R.id.lcImg);
		sdIcon = findViewById(R.id.bqImg);
		hdIcon = findViewById(R.id.gqImg);
		tipText = (TextView) findViewById(R.id.definitionTip_tv);
		View smoothLayout = findViewById(R.id.smoothLL);
		smoothLayout.setOnClickListener(new SmoothModeClickListener(this));
		findViewById(R.id.sdLL).setOnClickListener(new SdModeClickListener(this));
		findViewById(R.id.hdLl).setOnClickListener(new HdModeClickListener(this));
		findViewById(R.id.enable_btn).setOnClickListener(new OfflineModeDialogShowListener(this));
		// Built once here, so its text is fixed when the screen opens; cancel goes to
		// OfflineCancelClickListener and OK goes to OfflineConfirmClickListener.
		confirmDialog = new InstructionsDialog(context, R.style.MyDialog, getString(R.string.work_mode_netbreak),
				getString(R.string.device_offline_storage_closed), getString(R.string.normal_cancel),
				getString(R.string.dialgo_ok), new OfflineCancelClickListener(this), new OfflineConfirmClickListener(this));
		// 默认流畅画质
		smoothLayout.performClick();
	}

	final void showLoading(String msg, int type) {
		// Each call replaces the field with a new LoadingDialog; back may cancel it, but an
		// outside tap may not.
		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		progressDialog.setType(type);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}

	final void showAlert(String text, int imgRes, long millsTimeout) {
		showAlert(text, imgRes, millsTimeout, View.GONE);
	}

	/**
	 * progressVisibility is the alert's progress bar visibility. A timeout of -1 leaves the alert up.
	 */
	final void showAlert(String text, int imgRes, long millsTimeout, int progressVisibility) {
		// Removing a pending hide first keeps an older timer from closing this newer alert early:
		// a 1500 ms alert followed 1000 ms later by another would otherwise vanish after 500 ms.
		handler.removeCallbacks(hideAlert);
		alertProgress.setVisibility(progressVisibility);
		alertImage.setVisibility(View.VISIBLE);
		alertImage.setImageResource(imgRes);
		alertText.setText(text);
		alertLayout.setVisibility(View.VISIBLE);
		// With -1 no timer is set, so the alert stays up until a later showAlert with a timeout
		// hides it.
		if (millsTimeout != -1) {
			handler.postDelayed(hideAlert, millsTimeout);
		}
	}

	@Override
	public void onBackPressed() {
		// Only after the mode is on does the caller get RESULT_OK; otherwise finish leaves the
		// default canceled result.
		if (state == -1) {
			Bundle bundle = new Bundle();
			bundle.putString("offlineModelStatus", "1");
			// quality goes back as text, e.g. 3 becomes "3".
			bundle.putString("definition", "" + quality);
			// The extras are added to the intent this activity was started with, so the caller
			// gets sid back along with the two new keys.
			setResult(RESULT_OK, getIntent().putExtras(bundle));
		}
		finish();
	}
}
