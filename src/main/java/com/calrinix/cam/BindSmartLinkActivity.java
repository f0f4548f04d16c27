/*
 * Shows a screen titled with the work-mode text whose back view closes it, and one second after
 * creation posts message 2 to a handler built around this activity. initViews must run before
 * setListeners, because the listener is attached to the backView found there.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BindSmartLinkActivity extends Activity implements View.OnClickListener{
	private Context context;
	private final String tag = BindSmartLinkActivity.class.getSimpleName();
	private TextView titleTxt;
	private View backView;
	private Button nextBtn;
	
	ImageView wifiImg;
	Handler handler = new WifiAnimationHandler(this);	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_bind_smart_link);
		initViews();
		setListeners();
		handler.sendEmptyMessageDelayed(2, 1000);
	}
	
	private void initViews() {
		titleTxt = (TextView)findViewById(R.id.Titletext);
		backView = findViewById(R.id.back);
		nextBtn = (Button)findViewById(R.id.next);
		
		titleTxt.setText(R.string.work_mode_title);
		
		// INVISIBLE, unlike GONE, hides the button but keeps its space in the layout.
		nextBtn.setVisibility(View.INVISIBLE);
		
		wifiImg = (ImageView)findViewById(R.id.wifi_img);
		
	}
	
	private void setListeners() {
		backView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending messages with codes 1 to 4 so none reaches the handler after
		// destruction; messages with any other code would still be delivered.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
	}

}
