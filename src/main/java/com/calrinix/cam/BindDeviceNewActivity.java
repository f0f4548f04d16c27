package com.calrinix.cam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.goscam.smartconn.SmartConfig;
import android.goscam.smartconn.SmartConnection;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solrinor.activity.base.AnimationFrameLayout;
import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.RoundProgressBar;
import com.solrinor.activity.base.ScreenUtil;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.crypto.BizCipher;
import com.solrinor.network.crypto.RandomKeyGenerator;
import com.solrinor.smartLink.SmartLinkSender;
import com.solrinor.util.AppConfig;
import com.solrinor.util.AppManager;
import com.solrinor.util.DisplayUtil;
import com.solrinor.voice.VoiceSender;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class BindDeviceNewActivity extends BaseActivity implements SmartConnection.SmartConnectionCallback, View.OnClickListener {
	Context context;
	private static final int SECONDS_PER_DAY = 24 * 60 * 60;
	String tag = BindDeviceNewActivity.class.getSimpleName();
	Handler uiHandler = new BindDeviceNewHandler(this);
	private TextView titleTxt;
	private View backView;
	private Button nextBtn;
	private MediaPlayer secondaryPlayer;

	ImageView deviceImg;
	ImageView phoneImg;
	View frameLayout;
	private ImageView qrImg;
	TextView bindTipTxt;
	private TextView switchQrTxt;
	private TextView switchVoiceTxt;
	View switchVoiceLayout;
	private View switchQrLayout;
	TextView queryTxt;
	private TextView playStatusTxt;

	Animation slideRightIn;
	Animation slideLeftIn;
	Animation fadeIn;

	boolean voicePlaying = false;
	private boolean voiceRequested;
	private Thread qrThread = null;
	private Thread smartLinkThread = null;
	private Thread voiceSendThread = null;
	private int progressCounter = 0;
	UserInfoBean userInfo = UserInfoBean.getInstance();

	private String netName;
	private String netPassword;
	String userId;
	String provingNumber;
	String nickName;

	int stateCode = 0;
	String deviceType;

	int bindMode = 0;

	MediaPlayer voicePlayer;

	Timer progressTimer;
	TimerTask progressTask;

	private AnimationFrameLayout searchAnimationLayout;
	RoundProgressBar progressRing;
	private ImageView playImg;

	ProgressBar progressBar;
	ImageView wifiImg;
	TextView failTxt;
	Button retryBtn;
	private View imgLayout;
	private TextView retryTxt;
	SmartLinkSender smartLink;

	private ImageView deviceTypeImg;

	private LinkedList<String> foundDevices;
	private String p2pUid;
	private DeviceHandler deviceHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_bind_device_new);
		helper.setStatusBarTintEnabled(true);
		helper.setStatusBarTintResource(R.color.navigation);
		Bundle bundle = getIntent().getExtras();
		deviceType = bundle.getString("type");
		timeZone = bundle.getString("timeZone");
		if (timeZone == null || timeZone.equals("")) {
			timeZone = TimeZone.getDefault().getID();

		}
		netName = userInfo.getNetName();
		netPassword = userInfo.getNetPassWord();
		userId = userInfo.getUserID();
		provingNumber = userInfo.getProvingNumber();
		nickName = userInfo.getNickName();
		initViews();
		initDialog();
	}

	private void initViews() {
		titleTxt = (TextView) findViewById(R.id.Titletext);
		backView = findViewById(R.id.back);
		nextBtn = (Button) findViewById(R.id.next);
		titleTxt.setText(R.string.bind_device_two_step);
		nextBtn.setText("");
		nextBtn.setVisibility(View.GONE);

		deviceImg = (ImageView) findViewById(R.id.deviceImg);
		phoneImg = (ImageView) findViewById(R.id.phoneImg);
		frameLayout = findViewById(R.id.frame);
		bindTipTxt = (TextView) findViewById(R.id.bindTipTxt);
		retryTxt = (TextView) findViewById(R.id.chongshiTxt);
		queryTxt = (TextView) findViewById(R.id.queryTxt);
		switchQrTxt = (TextView) findViewById(R.id.switchQrTxt);
		switchVoiceTxt = (TextView) findViewById(R.id.switchVoiceTxt);
		switchQrLayout = findViewById(R.id.switchQrLL);
		switchVoiceLayout = findViewById(R.id.switchVoiceLL);

		imgLayout = findViewById(R.id.img_ll);
		deviceTypeImg = (ImageView) findViewById(R.id.smartlink_device_img);
		wifiImg = (ImageView) findViewById(R.id.smartlink_wifi_img);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		failTxt = (TextView) findViewById(R.id.smartlink_fail_tv);
		retryBtn = (Button) findViewById(R.id.smartlink_retry_btn);

		qrImg = (ImageView) findViewById(R.id.bindDevice_qr_image);
		Spanned textLine = Html.fromHtml("<u>" + getString(R.string.bind_device_query) + "</u>");
		queryTxt.setText(textLine);

		bindTipTxt.setTextSize(DisplayUtil.scaleTextSize(context, 24));
		retryTxt.setTextSize(DisplayUtil.scaleTextSize(context, 16));
		switchVoiceTxt.setTextSize(DisplayUtil.scaleTextSize(context, 15));
		switchQrTxt.setTextSize(DisplayUtil.scaleTextSize(context, 15));
		queryTxt.setTextSize(DisplayUtil.scaleTextSize(context, 15));

		playImg = (ImageView) findViewById(R.id.imagV_play);
		playStatusTxt = (TextView) findViewById(R.id.play_status_txt);
		progressRing = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		progressRing.setProgress(0);
		playStatusTxt.setTextSize(DisplayUtil.scaleTextSize(context, 18));

		searchAnimationLayout = (AnimationFrameLayout) findViewById(R.id.search_animation_wf_main);

		retryBtn.setOnClickListener(this);
		switchVoiceLayout.setOnClickListener(this);

		switchQrLayout.setOnClickListener(this);

		queryTxt.setOnClickListener(this);

		playImg.setOnClickListener(this);

		backView.setOnClickListener(this);

		slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
		slideRightIn.setFillAfter(true);
		slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
		slideLeftIn.setFillAfter(true);
		fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);

		if (deviceType.equals("z1") || deviceType.equals("g1") || deviceType.equals("y1")) {
			frameLayout.setVisibility(View.VISIBLE);
			bindMode = 2;
			startSmartLinkBind();
		} else {
			showVoiceBindStep();
		}

		if (deviceType.equals("i1")) {
			deviceTypeImg.setImageResource(R.drawable.i1_off);
		} else if (deviceType.equals("i2")) {
			deviceTypeImg.setImageResource(R.drawable.i2_off);
		} else if (deviceType.equals("q1")) {
			deviceTypeImg.setImageResource(R.drawable.q1_off);
		} else if (deviceType.equals("q2")) {
			deviceTypeImg.setImageResource(R.drawable.q2_off);
		} else if (deviceType.equals("j1")) {
			deviceTypeImg.setImageResource(R.drawable.q1_off);
		} else if (deviceType.equals("j2")) {
			deviceTypeImg.setImageResource(R.drawable.q2_off);
		} else if (deviceType.equals("z1")) {
			deviceTypeImg.setImageResource(R.drawable.device_z1);
		} else if (deviceType.equals("g1")) {
			deviceTypeImg.setImageResource(R.drawable.terminal_wg_blue);
		} else if (deviceType.equals("y1")) {
			deviceTypeImg.setImageResource(R.drawable.y1_off);
		}

		if (deviceType.equals("z1") || deviceType.equals("t1")) {
			switchVoiceTxt.setText(R.string.bind_device_switch_smarklink);
		} else {
			switchVoiceTxt.setText(R.string.bind_device_switch_qr);
		}

	}

	private void showVoiceBindStep() {
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
		}
		voiceRequested = false;
		bindTipTxt.setText(R.string.bind_voice_near);
		qrImg.setVisibility(View.GONE);
		retryTxt.setVisibility(View.INVISIBLE);
		queryTxt.setVisibility(View.INVISIBLE);
		frameLayout.setVisibility(View.INVISIBLE);
		switchVoiceLayout.setVisibility(View.INVISIBLE);
		switchQrLayout.setVisibility(View.GONE);
		progressRing.setVisibility(View.VISIBLE);
		playImg.setVisibility(View.VISIBLE);
		playStatusTxt.setVisibility(View.VISIBLE);
		if (AppConfig.getNetworkName(context).equals("solrinor_Network")) {
			uiHandler.sendEmptyMessageDelayed(R.id.BIND_SHOW_BUTTON, 60);
		} else {
			voicePlayer = MediaPlayer.create(context, R.raw.audio_close_to_camera);
			voicePlayer.start();
			uiHandler.sendEmptyMessageDelayed(R.id.BIND_START_ANIMATION_01, 800);
		}

	}

	private void showQrBindStep() {
		switchVoiceLayout.setVisibility(View.INVISIBLE);
		switchQrLayout.setVisibility(View.VISIBLE);
		switchQrTxt.setText(R.string.bind_device_switch_vocie);
		bindTipTxt.setText(Html.fromHtml(getString(R.string.bind_device_qr_connect_wifi)));
		progressRing.setVisibility(View.INVISIBLE);
		playImg.setVisibility(View.INVISIBLE);
		retryTxt.setVisibility(View.INVISIBLE);
		queryTxt.setVisibility(View.GONE);
		showQrCode(buildQrContent());
		voicePlayer = MediaPlayer.create(context, R.raw.audio_qr_bind);
		voicePlayer.start();
		uiHandler.sendEmptyMessageDelayed(R.id.BIND_WAIT, 3000);
	}

	private void startSmartLinkBind() {
		progressBar.setProgress(0);
		progressValue = 0;
		switchVoiceLayout.setVisibility(View.INVISIBLE);
		progressRing.setVisibility(View.INVISIBLE);
		playImg.setVisibility(View.INVISIBLE);
		failTxt.setVisibility(View.GONE);
		retryBtn.setVisibility(View.GONE);
		queryTxt.setVisibility(View.GONE);
		playStatusTxt.setVisibility(View.GONE);
		if (deviceType.equals("g1") || deviceType.startsWith("z")) {
			switchQrLayout.setVisibility(View.INVISIBLE);
		} else {
			switchQrLayout.setVisibility(View.VISIBLE);
		}
		imgLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		retryTxt.setVisibility(View.GONE);
		switchQrTxt.setText(R.string.bind_device_switch_vocie);
		if (deviceType.equals("g1")) {
			bindTipTxt.setText(Html.fromHtml(getString(R.string.gateway_connect_wifi)));
		} else {
			bindTipTxt.setText(Html.fromHtml(getString(R.string.bind_device_connect_wifi)));
		}

		uiHandler.sendEmptyMessageDelayed(2, 100);
		if (deviceType.equals("y1")) {
			foundDevices = new LinkedList<String>();
			deviceHandler = new DeviceHandler(this);
			p2pUid = "";
			deviceListPaused = false;
			Log.e(tag, "mP2PUid->" + p2pUid);
			Log.e(tag, "netName->" + netName);
			Log.e(tag, "netPassWord set->" + (netPassword != null && netPassword.length() > 0));
			new SmartConfig().build();
			startSmartConfig(p2pUid, provingNumber, netName, netPassword, "goscam", this);
			switchQrLayout.setVisibility(View.INVISIBLE);
		} else {
			smartLink = new SmartLinkSender(buildBindInfo());
			smartLink.startSmartLink();
		}
		uiHandler.sendEmptyMessageDelayed(R.id.BINDSMARTLINK_WAIT, 3000);
		uiHandler.sendEmptyMessageDelayed(-5, 1000);
	}

	private void stopSmartLinkBind() {
		switchQrLayout.setVisibility(View.GONE);
		imgLayout.setVisibility(View.GONE);
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
		uiHandler.removeMessages(3);
		uiHandler.removeMessages(4);
		uiHandler.removeMessages(-5);
		stopSmartLinkThread();
		if (smartLink != null) {
			smartLink.stopSmartLink();
		}
	}

	private void startSmartConfig(String p2pUid2, String number, String netName, String password, String passwordPre,
			SmartConnection.SmartConnectionCallback callback) {
		SmartConfig config = SmartConnection.api.getConfig();
		if (config == null) {
			config = new SmartConfig();
		}
		config.code = number;
		config.ssid = netName;
		config.ssid = netName;
		config.pwd = password;
		config.usr = passwordPre;
		config.build();
		SmartConnection.api.config(config);
		SmartConnection.api.start(this, p2pUid2, SECONDS_PER_DAY, callback);
	}

	@Override
	public void onSmartConnnectionMatched(String deviceId, boolean success, long timestamp) {
		synchronized (foundDevices) {
			if (!foundDevices.contains(deviceId)) {
				foundDevices.add(deviceId);
			}
			deviceHandler.sendEmptyMessage(0);
		}
		if (success) {
			SmartConnection.api.stop();
			WifiTimeoutHandler handler = new WifiTimeoutHandler(this, Looper.getMainLooper(), deviceId, timestamp);
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onSmartConnnectionTimeout(String uid) {
		runOnUiThread(new WifiTimeoutToastTask(this));
	}

	void refreshFoundDevices(Message msg) {
		if (!deviceListPaused) {
			synchronized (foundDevices) {
				StringBuilder sb = new StringBuilder();
				for (String uid : foundDevices) {
					Time t = new Time();
					t.setToNow();
					if (uid.equals(p2pUid)) {
						sb.append(uid).append(": matched @").append(t.format2445()).append('\n');
					} else {
						sb.append(uid).append(": found @").append(t.format2445()).append('\n');
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		}
		if (v.getId() == R.id.imagV_play) {
			if (!voicePlaying) {
				voiceRequested = true;
				startSendingVoice();

			}
		}
		if (v == switchVoiceLayout) {
			stopVoiceSend();
			if (AppConfig.getNetworkName(context).equals("solrinor_Network")) {
				startSmartLinkBind();
				bindMode = 2;
			} else if (deviceType.equals("z1") || deviceType.equals("t1")) {
				startSmartLinkBind();
				bindMode = 2;
			} else {
				showQrBindStep();
				bindMode = 1;
			}
		}

		if (v == switchQrLayout) {
			showVoiceBindStep();
			bindMode = 0;
			stopQrThread();
			stopSmartLinkBind();
		}
		if (v == queryTxt) {
			String h5Url = getResources().getString(R.string.bind_device_http_02);

			try {
				Intent webIntent = new Intent();
				webIntent.setClass(context, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", queryTxt.getText().toString());
				bundle.putString("url", h5Url);
				webIntent.putExtras(bundle);
				startActivity(webIntent);
			} catch (Exception e) {
				try {
					e.printStackTrace();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		if (v == retryBtn) {
			startSmartLinkBind();
		}
	}

	// Wi-Fi name, password and proving number separated by \u0001
	private String buildBindInfo() {
		return new StringBuilder(String.valueOf(netName)).append('\1').append(netPassword).append('\1').append(provingNumber).append("1").toString();
	}

	Thread voiceBindThread = null;
	Runnable voiceBindRunnable = new BindVoiceChecker(this);
	private VoiceSender voiceSender;
	Runnable qrRunnable = new BindCheckTask(this);
	Runnable smartLinkRunnable = new BindSmartLinkCheckTask(this);

	private void startSendingVoice() {
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
		}
		bindTipTxt.setText(R.string.bind_device_send_voice);
		retryTxt.setVisibility(View.GONE);
		playStatusTxt.setText(getString(R.string.bind_play_sw_status_playings));
		voicePlaying = true;
		String bindInfo = buildBindInfo();
		voiceSender = new VoiceSender(bindInfo, uiHandler);
		voiceSendThread = new Thread(voiceSender);
		voiceSendThread.start();
		searchAnimationLayout.startSearchAnimation();
	}

	final void startVoiceBindThread() {
		voiceBindThread = new Thread(voiceBindRunnable);
		voiceBindThread.start();
	}

	private String buildQrContent() {
		String netNameStr = "solrinorQrCode:" + netName + "###";
		String pswStr = netPassword + "###";
		String userIdStr = userId + "###";
		String provingNumberStr = provingNumber + "###";
		String nickNameStr = nickName;
		String raw = netNameStr + pswStr + userIdStr + provingNumberStr + nickNameStr;
		String key = RandomKeyGenerator.generate(8);
		BizCipher bs = new BizCipher();
		String result = bs.encrypt(raw, key);
		return key + result;
	}

	public void showQrCode(String str) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels;
		ScreenUtil.context = context;
		ScreenUtil.getScreenWidth();
		Bitmap bitmap = null;
		if (!str.toString().equals("")) {
			try {
				bitmap = encodeQrBitmap(str);
				qrImg.setImageBitmap(bitmap);
				qrImg.setVisibility(View.VISIBLE);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "Text can not be empty", Toast.LENGTH_SHORT).show();
		}
	}

	private Bitmap encodeQrBitmap(String str) throws WriterException {
		Bitmap bitmap;
		BitMatrix result;
		int codeWidth = 800;
		int codeHeight = 800;
		result = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, codeWidth, codeHeight);
		int w = result.getWidth();
		int h = result.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				if (result.get(x, y)) {
					pixels[offset + x] = 0xFF000000;
				}
			}
		}
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	final void startQrThread() {
		qrThread = new Thread(qrRunnable);
		qrThread.start();
	}

	final void startSmartLinkThread() {
		smartLinkThread = new Thread(smartLinkRunnable);
		smartLinkThread.start();
	}

	private void stopVoiceBindThread() {
		if (voiceBindThread != null) {
			voiceBindThread.interrupt();
			voiceBindThread = null;
		}
		uiHandler.removeMessages(R.id.BINDVOICE_WAIT);
	}

	final void stopSmartLinkThread() {
		if (smartLinkThread != null) {
			smartLinkThread.interrupt();
			smartLinkThread = null;
		}
		uiHandler.removeMessages(R.id.BINDSMARTLINK_WAIT);
	}

	private void stopQrThread() {
		if (qrThread != null) {
			qrThread.interrupt();
			qrThread = null;
		}
		uiHandler.removeMessages(R.id.BIND_WAIT);
	}

	private void stopVoiceSend() {
		uiHandler.removeMessages(R.id.PLAYVOICE_PROGRESS_START);
		uiHandler.removeMessages(R.id.PLAYVOICE_START);
		progressCounter = 0;
		stopVoiceBindThread();
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer.purge();
		}
		playStatusTxt.setText(getString(R.string.bind_play_sw_status_press));
		progressRing.setProgress(0);
		searchAnimationLayout.stopSearchAnimation();
		uiHandler.removeMessages(R.id.BIND_WAIT);
		if (voiceSendThread != null) {
			voiceSendThread.interrupt();
		}

		if (voiceSender != null) {
			voiceSender.stop();

		}

		voicePlaying = false;
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
		}
	}

	final void resetVoiceState() {
		progressCounter = 0;
		searchAnimationLayout.stopSearchAnimation();
		progressRing.setProgress(0);
		retryTxt.setText(R.string.bind_device_send_vocie_agin);
		playStatusTxt.setText(getString(R.string.bind_play_sw_status_press));
		if (voiceRequested) {
			if (deviceType.equals("z1") || deviceType.equals("g1")) {
				switchVoiceLayout.setVisibility(View.VISIBLE);
			}
			bindTipTxt.setText(Html.fromHtml(getString(R.string.bind_device_send_vocie_end)));
			retryTxt.setVisibility(View.VISIBLE);
			queryTxt.setVisibility(View.VISIBLE);

		} else {
			bindTipTxt.setText(Html.fromHtml(getString(R.string.bind_device_send_voice_connect_wifi)));
		}

		if (deviceType.equals("z1") || deviceType.equals("t1")) {
			switchVoiceTxt.setText(R.string.bind_device_switch_smarklink);
		} else {
			switchVoiceTxt.setText(R.string.bind_device_switch_qr);
		}
		if (progressTask != null) {
			progressTask.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopVoiceSend();
		if (bindMode == 0) {
			resetVoiceState();
		}
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer.purge();
		}
		voicePlaying = false;
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		progressRing.setProgress(0);
		searchAnimationLayout.stopSearchAnimation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
		}
		stopVoiceBindThread();
		stopQrThread();
		stopSmartLinkBind();
		SmartConnection.api.stop();
		SmartConnection.api.release();
		uiHandler.removeMessages(R.id.BIND_START_ANIMATION_01);
		uiHandler.removeMessages(R.id.BIND_START_ANIMATION_02);
		uiHandler.removeMessages(R.id.BIND_SHOW_BUTTON);
		stopVoiceSend();
	}

	int progressValue = 0;
	private TextView dialogTitleTxt;
	private Button dialogOkBtn;
	CustomDialog bindedDialog;
	boolean deviceListPaused = false;

	String timeZone = "";

	private void initDialog() {
		bindedDialog = new CustomDialog(context, R.style.MyDialog, R.layout.dialog_binded_layout);
		bindedDialog.setCancelable(false);

		Window popWindow = bindedDialog.getWindow();
		popWindow.setGravity(Gravity.BOTTOM);
		popWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setWindowAnimations(R.style.animation);

		initDialogViews(popWindow);
	}

	private void initDialogViews(Window view) {
		dialogTitleTxt = (TextView) view.findViewById(R.id.dialog_title_tv);
		dialogOkBtn = (Button) view.findViewById(R.id.ok_btn);
		dialogOkBtn.setOnClickListener(new DismissDialogListener(this));
	}

	@SuppressLint("StringFormatMatches")
	final void showBindedDialog() {
		if (bindedDialog != null && !bindedDialog.isShowing()) {
			bindedDialog.show();
		}
		if (dialogTitleTxt != null) {
			String dialogTitle = getString(R.string.bind_binded_camera, userInfo.getAdminPhoneNumber());
			dialogTitleTxt.setText(dialogTitle);
		}
	}

	private static class DeviceHandler extends Handler {
		private WeakReference<BindDeviceNewActivity> activityRef;

		DeviceHandler(BindDeviceNewActivity activity) {
			super(Looper.getMainLooper());
			activityRef = new WeakReference<BindDeviceNewActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null) {
				BindDeviceNewActivity activity = activityRef.get();
				if (activity != null && !activity.isFinishing()) {
					activity.refreshFoundDevices(msg);
				}
			}
		}
	}

	class ProgressTask extends TimerTask {

		@Override
		public void run() {
			if (progressCounter > 101) {
				return;
			}
			if (progressCounter <= 100) {
				progressCounter++;
				Message msg = uiHandler.obtainMessage();
				msg.arg1 = progressCounter;
				msg.what = R.id.PLAYVOICE_PROGRESS_START;
				uiHandler.sendMessage(msg);
			} else if (progressCounter == 101) {
				progressCounter++;
				uiHandler.sendEmptyMessage(R.id.PLAYVOICE_PROGRESS_STOP);
			}
		}
	}
}
