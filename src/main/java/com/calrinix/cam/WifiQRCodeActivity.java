/*
 * Shows the stored network name, password and user fields in two forms on two pages of a
 * ViewFlipper: a voice page that plays them as audio, and a bind page that shows them as an
 * encrypted QR code. onCreate inflates both pages, saves the screen-brightness settings and
 * music-stream volumes, builds the voice page and, if the "voice" preference flag is set, posts a
 * delayed PLAYVOICE_START message to the handler. startVoicePlayback runs a VoicePlayTask on its
 * own thread, which reports through that same handler. setupBindPage draws the QR code and forces
 * full manual brightness. onResume takes the wake lock and raises the volume, and onPause stops
 * the voice task, restores the volume, releases the lock and puts the saved brightness back.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.zxing.WriterException;
import com.solrinor.activity.base.AnimationFrameLayout;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.base.RoundProgressBar;
import com.solrinor.activity.base.ScreenUtil;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.crypto.BizCipher;
import com.solrinor.network.crypto.RandomKeyGenerator;
import com.solrinor.util.QRCodeUtil;
import com.solrinor.voice.VoicePlayTask;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 *         获取话音二维码
 */
public class WifiQRCodeActivity extends Activity implements View.OnClickListener
{
	private static final String TAG = WifiQRCodeActivity.class.getSimpleName();
	/**
	 * The shared UserInfoBean instance supplies every field placed in the voice content and in the
	 * QR content.
	 */
	UserInfoBean userInfo = UserInfoBean.getInstance();
	private View backView;
	private Button nextButton;
	ViewFlipper flipper;
	private View voiceView;
	private View deviceView;// two views used in flipper
	private ImageView qrImage, playImage, switchQrView;
	ImageView bindImageView;
	private TextView titleText;
	private InstructionsDialog dialog;
	private static final String PREFS_NAME = "solrinor_operating_instructions";
	AnimationFrameLayout searchAnimation;
	TextView countdownText;
	/**
	 * Guards startVoicePlayback so a second tap during playback starts no second task; stopVoice
	 * sets it back to false.
	 */
	boolean playing = false;
	Context context;

	private MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	private int originalVolume, maxVolume;
	Timer timer;

	private Thread voiceThread = null;
	private VoicePlayTask voiceTask;
	// 0 for voice page; 1 for bind page
	private int stage = 0;
	private android.os.PowerManager.WakeLock wakeLock;
	private int screenMode, screenBrightness;
	/**
	 * Hides the countdown text only the first time setupVoicePage runs; every later rebuild shows
	 * it.
	 */
	boolean firstVisit = true;
	private String netName, nickName, netPassword, userId, provingNumber;
	int voiceProgress = 0;

	RoundProgressBar progressBar;

	int pollCount = 0;

	/**
	 * Receives the delayed PLAYVOICE_START and BIND_WAIT messages, and the messages sent by
	 * VoicePlayTask.
	 */
	Handler handler = new WifiQRCodeHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Both pages are inflated without a parent and placed in the flipper, so findViewById on
		// the activity searches both pages.
		voiceView = getLayoutInflater().inflate(R.layout.activity_bind_voice, null, false);
		deviceView = getLayoutInflater().inflate(R.layout.activity_bind_device, null, false);
		flipper = new ViewFlipper(context);
		flipper.addView(voiceView);
		flipper.addView(deviceView);
		setContentView(flipper);
		// 把需要引进的空间找进来
		titleText = (TextView) findViewById(R.id.Titletext);
		backView = findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		qrImage = (ImageView) findViewById(R.id.bindDevice_qr_image);
		titleText.setText(R.string.dev_info_change_wifi_tv);
		nextButton.setText("");
		// setCompoundDrawables does not size the drawable itself, so bounds are set first to make
		// the info icon visible in place of the button text.
		Drawable img = getResources().getDrawable(R.drawable.infoicon);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		nextButton.setCompoundDrawables(img, null, null, null);

		// Created here, acquired in onResume and released in onPause, so those two calls must stay
		// paired.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "BindVoiceActivity");
		// 读取屏幕亮度设置
		try {
			// The current mode and brightness are saved so that onPause can restore them. If a
			// setting is missing, the exception is caught and that field stays 0.
			screenMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
			Log.i(TAG, "screenMode = " + screenMode);
			screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			Log.i(TAG, "screenBrightness = " + screenBrightness);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// 控制音量准备
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// 构建第一页
		setupVoicePage();
		// 如果设置了语音标志则延时开始播放
		if (getFlag("voice")) {
			// Playback starts 6000 ms after creation, and only when the "voice" flag has been
			// saved as true; with no saved value, getFlag returns false.
			handler.sendEmptyMessageDelayed(R.id.PLAYVOICE_START, 6000);
		}
	}

	/**
	 * Sets stage to 0, rebinds the voice-page views and resets the progress bar, so this can run
	 * again when the flipper returns to the voice page.
	 */
	final void setupVoicePage() {
		stage = 0;
		playImage = (ImageView) voiceView.findViewById(R.id.imagV_play);
		progressBar = (RoundProgressBar) voiceView.findViewById(R.id.roundProgressBar);
		progressBar.setProgress(0);
		countdownText = (TextView) voiceView.findViewById(R.id.tv_chongshi);
		if (firstVisit) {
			countdownText.setVisibility(View.INVISIBLE);
			firstVisit = false;
		} else {
			countdownText.setVisibility(View.VISIBLE);
		}
		searchAnimation = (AnimationFrameLayout) voiceView.findViewById(R.id.search_animation_wf_main);
		// 设置 OnClick
		playImage.setOnClickListener(this);
		switchQrView = (ImageView) voiceView.findViewById(R.id.switch_qr);
		switchQrView.setOnClickListener(new WifiQRCodePrevClickListener(this));
	}

	/**
	 * Sets stage to 1, shows the encrypted QR code, posts BIND_WAIT for 5000 ms later and
	 * maximises brightness for the code.
	 */
	final void setupBindPage() {
		stage = 1;
		qrImage = (ImageView) deviceView.findViewById(R.id.bindDevice_qr_image);
		bindImageView = (ImageView) deviceView.findViewById(R.id.deviceImg);
		bindImageView.setOnClickListener(new WifiQRCodeNextClickListener(this));
		generateQrCode(buildBindQrContent());
		handler.sendEmptyMessageDelayed(R.id.BIND_WAIT, 5000);

		//屏幕亮度修改
		if (screenMode == 1) {
			// 设置手动
			setScreenMode(0);
		}
		setScreenBrightness(255);
	}

	/**
	 * Removes pending voice messages so no progress update arrives after the stop, and clears
	 * playing and voiceProgress so playback can start again. It relies on progressBar and
	 * searchAnimation already being bound by setupVoicePage.
	 */
	final void stopVoice() {
		// 停止说话功能
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		handler.removeMessages(R.id.PLAYVOICE_PROGRESS_START);
		handler.removeMessages(R.id.PLAYVOICE_PROGRESS);
		handler.removeMessages(R.id.PLAYVOICE_START);
		voiceProgress = 0;
		playing = false;
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		progressBar.setProgress(0);
		searchAnimation.stopAnimation();
		if (voiceThread != null) {
			voiceThread.interrupt();
		}
		if (voiceTask != null) {
			voiceTask.stop();
		}
	}

	private void showConfirmDialog(Context context, String title, String note, int resId1, String note1, int resId2,
			String note2, String cancel, String ok, View.OnClickListener listener) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		dialog = new InstructionsDialog(context, R.style.MyDialog, title, note, resId1, note1, resId2, note2, cancel,
				ok, listener);

		dialog.setCancelable(false);

		dialog.show();
	}

	private void showSimpleDialog(Context context, String title, String note, int resId1, String note1, String ok) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		dialog = new InstructionsDialog(context, R.style.MyDialog, title, note, resId1, note1, ok);

		dialog.setCancelable(false);

		dialog.show();
	}

	/**
	 * Appends "###" to each of the first four fields and puts a fixed label in front. For example,
	 * name "Home", password "pw", id "7", proving "42" and nick "Bo" end in
	 * "Home###pw###7###42###Bo". The QR text is then the random key, unencrypted, followed by the
	 * text encrypted with that key, so a reader must split the key off first.
	 */
	private String buildBindQrContent() {
		netName = userInfo.getNetName() + "###";
		netPassword = userInfo.getNetPassWord() + "###";
		userId = userInfo.getUserID() + "###";
		provingNumber = userInfo.getProvingNumber()+ "###";
		nickName = userInfo.getNickName();
		String temp = "solrinorChangeWIFI:"  + netName  + netPassword + userId + provingNumber + nickName;
		/** ***** crypt ****** */
		String sendKey = RandomKeyGenerator.generate(8);
		BizCipher decrypter = new BizCipher();
		// 二维码内容为随机密钥加上加密后的内容
		temp = sendKey + decrypter.encrypt(temp, sendKey);
		/** ***** crypt ****** */
		return temp;
	}

	/**
	 * Joins the name, password and proving number with the character U+0001 and appends "2". For
	 * example, "Home", "pw" and "42" give "Home", U+0001, "pw", U+0001, "422".
	 */
	private String buildVoiceContent() {
		netName = userInfo.getNetName();
		netPassword = userInfo.getNetPassWord();
		userId = userInfo.getUserID();
		provingNumber = userInfo.getProvingNumber();
		nickName = userInfo.getNickName();
		// 各字段以 \1 分隔，末尾加 "2"
		String temp = netName + '\1' + netPassword + '\1' + provingNumber + "2";
		return temp;
	}

	/**
	 * The QR code's size comes from ScreenUtil.getScreenWidth, which needs the static
	 * ScreenUtil.context to be set first. Empty content only shows a toast, and a WriterException
	 * leaves the image unchanged.
	 */
	private void generateQrCode(String qr_content) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		ScreenUtil.context = context;
		int height = ScreenUtil.getScreenWidth();
		if (!qr_content.toString().equals("")) {
			Bitmap qrCodeBitmap;
			try {
				qrCodeBitmap = QRCodeUtil.createQRCode(qr_content, height);
				qrImage.setImageBitmap(qrCodeBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "Text can not be empty", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		// Music volume is set two steps below the maximum; for example, a maximum of 15 gives 13.
		// onPause and onDestroy restore the saved volume.
		super.onResume();
		// 保持屏幕亮着
		wakeLock.acquire();
		// 最大音量
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume - 2,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

		// 友盟的分析
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Stops the voice thread and task, so playback does not continue while the activity is
		// paused.
		super.onPause();
		if (voiceThread != null) {
			voiceThread.interrupt();
		}
		if (voiceTask != null) {
			voiceTask.stop();
		}
		// 再调整回来
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		// 友盟
		MobclickAgent.onPause(this);
		// 禁锁
		wakeLock.release();
		// Restores the brightness value and mode saved in onCreate, undoing the full manual
		// brightness that setupBindPage may have set.
		setScreenBrightness(screenBrightness);
		setScreenMode(screenMode);
	};

	private void setScreenMode(int value) {
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, value);
	}

	/**
	 * Scales a 0–255 value to the window's 0.0–1.0 range, so 255 gives 1.0 and 128 gives about
	 * 0.502. It also writes the raw integer into the system brightness setting.
	 */
	private void setScreenBrightness(float x) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float f = x / 255.0f;
		lp.screenBrightness = f;
		window.setAttributes(lp);
		// 保存在手机中...
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) x);
	}

	@Override
	public void onClick(View v) {
		// The back view finishes the activity, and the play image starts playback.
		if (v == backView) {
			finish();
		}
		if (v.getId() == R.id.imagV_play) {
			startVoicePlayback();
		}
	}

	/**
	 * 说话
	 */
	final void startVoicePlayback() {
		// 保证播放状态
		if (!playing) {
			// 停止音乐播放
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			// Builds a new VoicePlayTask and thread on every start. Both are kept in fields so
			// stopVoice, onPause and onDestroy can stop them.
			countdownText.setVisibility(View.GONE);
			String content = buildVoiceContent();
			voiceTask = new VoicePlayTask(content, handler);
			voiceThread = new Thread(voiceTask);
			voiceThread.start();
			searchAnimation.startAnimation();
			playing = true;
		}
	}

	/**
	 * 取得保存的标志值
	 * 
	 * @param keyname
	 *            key
	 * @return 标志值
	 */
	private Boolean getFlag(String keyname) {
		// Returns false when the key has never been saved.
		SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		return sharedPreferences.getBoolean(keyname, false);
	}

	@Override
	protected void onDestroy() {
		// Cancels a pending delayed start and stops any playback, then restores the music volume
		// before the activity goes away.
		handler.removeMessages(R.id.PLAYVOICE_START);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		// 再调整回来
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		// 如果开启线程
		if (voiceThread != null) {
			voiceThread.interrupt();
		}
		if (voiceTask != null) {
			voiceTask.stop();
		}
		super.onDestroy();
	}

	/**
	 * 保存标志值
	 * 
	 * @param keyname
	 *            键值
	 * @param value
	 *            标志值
	 */
	private void saveFlag(String keyname, Boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(keyname, value);
		editor.commit();
	}
}
