/*
 * Shows a camera's video settings, which the caller passes as intent extras (sid, storeStatus,
 * showDynamicStore, dynamicStore, quality), as two switches and a three-way quality choice, and
 * hands each tap or selection to a listener class built with this activity. Each setter method
 * starts a new thread running a task class with the chosen value, and showLoading keeps one
 * loading dialog for these waits. On back, the current storeStatus, quality and dynamicStore go
 * back to the caller with RESULT_OK.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.dialog.LoadingDialog;

/**
 * 视频设置页面
 * 
 */
public class VideoSetActivity extends BaseActivity{

	private final String TAG = VideoSetActivity.class.getSimpleName();

	/** 标题 */
	private TextView titleText;

	/** 标题返回按钮 */
	private View backButton;

	/** 标题右侧按钮 */
	private Button nextButton;

	/** 视频开关状态 */
	TextView switchText;

	private View switchLayout;
	
	/** 动态设置 */
	TextView dynamicSwitchText;
	
	View dynamicLayout;
	
	/** 清晰度 */
	private RadioGroup qualityGroup;

	RadioButton smoothRadio;

	RadioButton sdRadio;

	RadioButton hdRadio;

	View radioLayout;

	/** 动态存储开关 */
	String dynamicStore;
	
	/** 是否显示动态存储 */
	String showDynamicStore;
	
	/** 存储标识 */
	String storeStatus = "1";

	/** 清晰度标识 */
	String quality;

	/** SID */
	String sid;
	
	/** 上下文 */
	Context context;
	
	/** 加载动画 */
	LoadingDialog loadingDialog;
	
	Handler handler = new VideoSetHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_video_set);
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.navigation);
		
		Bundle bundle = this.getIntent().getExtras();
		// Each value is read only when extras exist; otherwise the fields keep their initial
		// values.
		if (bundle != null) {
			this.sid = bundle.getString("sid");
			this.storeStatus = bundle.getString("storeStatus");
			this.showDynamicStore = bundle.getString("showDynamicStore");
			this.dynamicStore = bundle.getString("dynamicStore");
			this.quality = bundle.getString("quality");
		}
		//初始化
		initViews();
		//初始化listener
		initListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.Titletext);
		backButton = (View) findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		titleText.setText(R.string.dev_info_video_tv);

		nextButton.setVisibility(View.INVISIBLE);

		switchLayout = findViewById(R.id.videoSwitch_LL);
		switchText = (TextView) findViewById(R.id.videoSwitch_txt);
		
		dynamicLayout = findViewById(R.id.videoDynamic_LL);
		dynamicSwitchText = (TextView) findViewById(R.id.videoDynamicSwitch_txt);
		
		qualityGroup = (RadioGroup) findViewById(R.id.qualityRadioGroup);
		smoothRadio = (RadioButton) findViewById(R.id.smooth_Radio);
		sdRadio = (RadioButton) findViewById(R.id.sd_Radio);
		hdRadio = (RadioButton) findViewById(R.id.hd_Radio);

		radioLayout = findViewById(R.id.radio_LL);
		
		// A storeStatus of 1 means on; any other value shows the off switch and hides the quality
		// choices.
		if(storeStatus.equals("1"))
			switchText.setBackgroundResource(R.drawable.ic_switch_on);
		else{
			switchText.setBackgroundResource(R.drawable.ic_switch_off);
			radioLayout.setVisibility(View.GONE);
		}
		// The dynamic storage row is shown unless showDynamicStore is null or 0, and dynamicStore
		// follows the same rule for its switch image.
		if((showDynamicStore != null) && (!showDynamicStore.equals("0")))
			dynamicLayout.setVisibility(View.VISIBLE);
		else
			dynamicLayout.setVisibility(View.GONE);
		
		if((dynamicStore != null) && (!dynamicStore.equals("0")))
			dynamicSwitchText.setBackgroundResource(R.drawable.ic_switch_on);
		else
			dynamicSwitchText.setBackgroundResource(R.drawable.ic_switch_off);
		
		// Quality 1, 2 and 3 select smooth, SD and HD; any other value leaves no button checked.
		if(quality.equals("1")){
			smoothRadio.setChecked(true);
		}else if(quality.equals("2")){
			sdRadio.setChecked(true);
		}else if(quality.equals("3")){
			hdRadio.setChecked(true);
		}

	}

	/**
	 * 初始化listener
	 */
	private void initListeners(){
		View.OnClickListener onBackClickListener = new VideoSetBackClickListener(this);
		RadioGroup.OnCheckedChangeListener onQualChangeListener = new VideoSetQualityChangeListener(this);
		View.OnClickListener onSwitchClickListener = new VideoSetSwitchClickListener(this);
		View.OnClickListener onDynamicStoreClickListener = new VideoSetToggleClickListener(this);

		// Listeners are attached only after initViews has set the initial radio state, so the
		// setChecked calls there do not reach the quality listener.
		backButton.setOnClickListener(onBackClickListener);
		switchLayout.setOnClickListener(onSwitchClickListener);
		dynamicLayout.setOnClickListener(onDynamicStoreClickListener);
		qualityGroup.setOnCheckedChangeListener(onQualChangeListener);
	}

	/**
	 * 显示加载动画
	 */
	final void showLoading() { 
		// The dialog is created lazily on the first call and reused on later calls.
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
	}
	/**
	 * 
	 * 描述: 设置画面
	 * @param definition
	 */
	final void setDefinition(final String definition) {
		// Each call starts a separate thread running the named task with the given value; nothing
		// orders two calls made in quick succession.
		new Thread(new SetStoreDynamicTask(this, definition)).start();
	}
	
	/**
	 * 
	 * 描述: 设置是否存储录像
	 * @param status
	 */
	final void setStoreStatus(final String status) {
		new Thread(new SetLocalStoreTask(this ,status)).start();
	}
	
	/**
	 * 
	 * 描述: 设置动态存储
	 * @param status
	 */
	
	final void setDynamicStore(final String status) {
		new Thread(new SetLocalStoreQualityTask(this, status)).start();
	}
	
	/**
	 * 重写返回键点击事件
	 */
	@Override
	public void onBackPressed() {
		// quality is returned under the key definition, alongside storeStatus and dynamicStore, on
		// the original intent with RESULT_OK; the back press is not passed on to super.
		Bundle bundle = new Bundle();  
		bundle.putString("storeStatus", this.storeStatus);
		bundle.putString("definition", this.quality);
		bundle.putString("dynamicStore", this.dynamicStore);
		this.setResult(RESULT_OK, getIntent().putExtras(bundle));
		this.finish();
	}
	
	private static final int MODE_ZERO = 0;
	private static final int MODE_ONE = 1;
	private static final int MODE_TWO = 2;
	private static final int MODE_THREE = 3;
	private static final int MODE_FOUR = 4;
	private static final int MODE_FIVE = 5;
	private static final int MODE_SIX = 6;
	
	private static final int RESULT_NONE = -1;

}
