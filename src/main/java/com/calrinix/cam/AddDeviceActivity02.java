/*
 * Second add-device step: it shows guidance for the device type, with an image sequence driven by
 * AddDevice02ImageHandler and, for every type except "y1", a prompt sound. The type comes from the
 * launching intent's "type" extra; "i1", "i2", "q1" and "q2" start the handler at codes 0, 2, 4
 * and 6, while "y1" gets a fixed preview image, its own tip text and a Next label. Pending handler
 * messages are removed in onPause and onDestroy and posted again in onResume, and the player is
 * stopped on pause and released on destroy.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.util.ActivityManagerUtil;
import com.solrinor.util.TextSizeUtil;

public class AddDeviceActivity02 extends BaseActivity {
	private  String TAG = AddDeviceActivity02.class.getSimpleName();
	private TextView titleText;
	private View backView;

	private TextView tip1Text;
	TextView tip3Text;
	private Button okButton;
	ImageView imageView;
	private MediaPlayer mediaPlayer;
	/**
	 * Null until initViews reads the intent extra; every later equals check relies on that.
	 */
	String deviceType;
	Context context;



	Handler handler = new AddDevice02ImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device_activity02);
		helper.setTranslucentStatus(true);
        helper.setStatusBarColor(R.color.navigation);
        ActivityManagerUtil.getInstance().attach(this);
		
		context = this;
		// initViews must run before the type check below, because it is what sets deviceType.
		initViews();
		if (!deviceType.equals("y1")) {
			// MediaPlayer.create returns a prepared player, so start can follow at once; the field
			// keeps it for stop and release.
			mediaPlayer = MediaPlayer.create(context, R.raw.audio_check_led);
		mediaPlayer.start();
		}
		

	}

	private void initViews() {

		Intent i = getIntent();
		// The "type" value read here selects the branches below and in onResume.
		deviceType = i.getExtras().getString("type");

		titleText = (TextView) findViewById(R.id.Titletext);
		backView = findViewById(R.id.back);
		tip1Text = (TextView) findViewById(R.id.tip01);
		tip3Text = (TextView) findViewById(R.id.tip03);
		okButton = (Button) findViewById(R.id.okBtn);

		imageView = (ImageView) findViewById(R.id.img);

		// The tip is wrapped in <u> tags and parsed by Html.fromHtml, so it renders underlined as
		// a tappable help link.
		String text4 = "<u>" + getString(R.string.add_device_tip_04) + "</u>";
		Spanned htmlSpanned = Html.fromHtml(text4);
		tip3Text.setText(htmlSpanned);
		tip3Text.setOnClickListener(new AddDevice02HelpClickListener(
				this));

		tip1Text.setText(Html.fromHtml(getString(R.string.add_device_tip_01)));

		tip1Text.setTextSize(TextSizeUtil.getScaledSize(context, 20));
		tip3Text.setTextSize(TextSizeUtil.getScaledSize(context, 14));
		okButton.setTextSize(TextSizeUtil.getScaledSize(context, 18));



		titleText.setText(R.string.bind_device_first_step);
		backView.setOnClickListener(new AddDevice02BackClickListener(this));
		okButton.setOnClickListener(new AddDevice02OkClickListener(this));

		// i1
		if (deviceType.equals("i1")) {
			// A delay of 0 queues the first image message to run after onCreate returns rather
			// than inline.
			handler.sendEmptyMessageDelayed(0, 0);
		} else if (deviceType.equals("i2")) {// i2
			handler.sendEmptyMessageDelayed(2, 0);
		} else if (deviceType.equals("q1")) {// q1
			handler.sendEmptyMessageDelayed(4, 0);
		} else if (deviceType.equals("q2")) {// q2
			handler.sendEmptyMessageDelayed(6, 0);
		} else if (deviceType.equals("y1")) {// y1
			imageView.setImageResource(R.drawable.y1_preview);
			tip1Text.setText(context.getString(R.string.add_device_y1_tip));
			okButton.setText(context.getString(R.string.normal_next));
			// INVISIBLE hides the help link for y1 but keeps its space in the layout.
			tip3Text.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is null for y1, which never creates one.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		// Codes 0 to 7 cover the start codes 0, 2, 4 and 6 and the codes between them, so no image
		// update runs while paused.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		handler.removeMessages(5);
		handler.removeMessages(6);
		handler.removeMessages(7);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the sequence from the type's start code after onPause cleared it; y1 has no
		// sequence to restart.
		if (deviceType.equals("i1")) {
			handler.sendEmptyMessageDelayed(0, 0);
		} else if (deviceType.equals("i2")) {// i2
			handler.sendEmptyMessageDelayed(2, 0);
		} else if (deviceType.equals("q1")) {// q1
			handler.sendEmptyMessageDelayed(4, 0);
		} else if (deviceType.equals("q2")) {// q2
			handler.sendEmptyMessageDelayed(6, 0);
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			// Release frees the native player, and the field is nulled so the null checks see no
			// player afterwards.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Clearing the codes again stops queued messages from reaching the handler once the
		// activity is destroyed.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		handler.removeMessages(5);
		handler.removeMessages(6);
		handler.removeMessages(7);
	}
	
	
}
