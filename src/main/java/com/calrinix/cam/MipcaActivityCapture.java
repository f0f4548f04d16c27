/*
 * Runs a camera QR scanner that adds a terminal from the scanned text. The camera opens only once
 * the preview surface exists: in onResume if hasSurface is already true, otherwise from
 * surfaceCreated, and onPause stops the CaptureActivityHandler and closes the camera driver.
 * handleDecode receives each result, beeps and vibrates, splits the text into a key/value map and
 * passes it to AddTerminalTask on a background thread behind a loading dialog. A later successful
 * result from any launched screen is passed back to this screen's caller as "add"="OK", and the
 * screen then finishes.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solrinor.activity.base.BaseActivity;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.zxing.camera.CameraManager;
import com.solrinor.zxing.decoding.CaptureActivityHandler;
import com.solrinor.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

// QR code scan for adding a terminal
public class MipcaActivityCapture extends BaseActivity implements Callback {

	/**
	 * Null until initCamera opens the camera, and reset to null in onPause, so a resume always
	 * builds a fresh handler.
	 */
	CaptureActivityHandler captureHandler;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	/**
	 * Ten percent of the music stream volume, applied to both left and right channels.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private ViewfinderView viewfinderView;

	Handler resultHandler = new CaptureResultHandler(this);
	
	private Thread decodeThread;
	private TextView titleText;
	final private int msgRestartPreview = 2;
	final private int msgDecodeSucceeded = 3;
	final private int msgDecodeFailed = 4;
	final private int msgQuit = 5;
	Context context;
	LoadingDialog progressDialog;
	
	String sid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		CameraManager.init(getApplication());
		
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		context = this;
		helper.setTranslucentStatus(true);
		helper.setTintResource(R.color.navigation);
		
		// sid comes from the launching intent's extras and stays null when there are no extras.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			sid = bundle.getString("sid");
		}

		View backImageView = findViewById(R.id.back);
		final Button nextButton = (Button) findViewById(R.id.next);
		titleText = (TextView) findViewById(R.id.Titletext);
		titleText.setText(R.string.terminal_add_qr);
		nextButton.setText(R.string.terminal_add);
		
		nextButton.setOnClickListener(new OpenAddTerminalListener(this));
		backImageView.setOnClickListener(new FinishClickListener(this));
		
		hasSurface = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any request that returns RESULT_OK is forwarded: the "add" flag is put on this
		// activity's own launch intent, which is returned to the caller.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = new Bundle();
			bundle.putString("add", "OK");
			setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
			finish();
		}
	}
	
	private void addTerminal(Map<String, String> map) {
		// The dialog is stored in progressDialog and shown before the thread starts, so it already
		// exists while AddTerminalTask runs.
		decodeThread = new Thread(new AddTerminalTask(this, map));
		showProgress("");
		decodeThread.start();
	}
	
	/**
	 * Each call creates a new LoadingDialog. The back key can cancel it, but touching outside it
	 * does not.
	 */
	private void showProgress(String msg){
		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		progressDialog.setStyle(0);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface already exists, callbacks will not fire again, so the camera is opened
		// directly. Otherwise this activity registers for surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is turned off for silent and vibrate ringer modes, and the player is then not
		// created.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		
		// The camera is released on every pause so other apps can use it. onResume or
		// surfaceCreated reopens it.
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	// Scanned text has the form "code:...&key:value"; it is split into a map and the terminal is added
	public void handleDecode(Result obj, Bitmap bitmap) {
		playBeepAndVibrate();
		String resultString = obj.getText();
		
		// Text without the "code:" prefix is rejected, and scanning restarts so another code can
		// be read.
		if(!resultString.startsWith("code:")){
			captureHandler.restartPreviewAndDecode();
			Toast.makeText(context, R.string.add_terminal_qr_error, Toast.LENGTH_SHORT ).show();
		}else if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!",Toast.LENGTH_SHORT).show();
		} else if (resultString.startsWith("code:")) {
			try{
				// Example: "code:AB12&name:cam" gives {code=AB12, name=cam}. A piece with no
				// colon, such as "flag", is stored as flag="". A piece with more than one colon,
				// such as "url:a:b", splits into 3 parts and is stored as url="".
				String[] kv = resultString.split("&");
				Map<String,String> map=new HashMap<String, String>();
				if(kv!=null&&kv.length>0){
					for(int i=0;i<kv.length;i++){
						String[] e=kv[i].split(":");
						if(e.length==2){
							map.put(e[0],e[1]);
						}else{
							map.put(e[0],"");
						}
					}
				}
				addTerminal(map);
			}catch(Exception e){
				e.printStackTrace();
				// If parsing fails, decoding restarts so the user can scan again.
				captureHandler.restartPreviewAndDecode();
				Toast.makeText(context, R.string.add_terminal_qr_error, Toast.LENGTH_SHORT ).show();
			}
		}else{
			Toast.makeText(context, R.string.add_terminal_qr_error, Toast.LENGTH_SHORT ).show();
			captureHandler.restartPreviewAndDecode();
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If the driver cannot open, this returns before creating the handler, so no decoding
			// takes place.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(MipcaActivityCapture.this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice when onResume has already done so.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * May return null before the camera opens or after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// play the beep on the music stream
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				// The raw resource is read through its offset and length within the file
				// descriptor. The descriptor is closed once setDataSource has it.
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If loading fails, the player is dropped, so playBeepAndVibrate skips the sound
				// but still vibrates.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

}
