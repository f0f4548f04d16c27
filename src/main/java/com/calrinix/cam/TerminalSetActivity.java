/*
 * Settings screen for one terminal, configured from the launching intent's extras (name, sid, sn,
 * index, code). The code value decides which rows and status-dialog labels appear, and every row
 * and dialog button routes into the single onClick. Rename, voice, bind and delete requests each
 * run on a new Thread built from a task object that receives this activity. A loading dialog
 * covers rename, voice and delete. Binding is driven by two java.util.Timer instances that
 * resetBindState cancels, and back navigation returns the index and current name as RESULT_OK.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.dialog.LoadingDialog;
import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.base.RoundProgressBar;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.util.AppConfig;

import java.util.Timer;

public class TerminalSetActivity extends BaseActivity implements View.OnClickListener{
	private final String tag = TerminalSetActivity.class.getSimpleName();
	/**
	 * Set in onCreate to this activity and used as the Context for dialogs and intents.
	 */
	Context context;
	String terminalName = "";
	String sid;
	String serialNumber;//序列号
	/**
	 * Returned unchanged in onBackPressed so the caller can find the matching list entry.
	 */
	int index;//终端列表的位置
	/**
	 * Type code from the extras: "104" and "105" unlock extra rows and relabel the status dialog,
	 * while null or any other value hides them.
	 */
	String code;
	
	private final int constant0 = 0;                 
    private final int constant1 = 1;                 
    private final int constant2 = 2;  
    private final int constant3 = 3;
    private final int constant4 = 4;
    private final int constant5 = 5;
    private final int constant6 = 6;
    private final int constant7 = 7;
    private final int constant8 = 8;
    private final int constant9 = 9;
    private final int constant10 = 10;
    private final int constant11 = 11;
    private final int constant12 = 12;
    private final int constant13 = 13;
    private final int constant14 = 14;
    private final int constant15 = 15;
    private final int constant16 = 16;
    /**
     * Each of these is replaced on every request of its kind, so it refers only to the most
     * recently started thread.
     */
    private Thread updateThread;
    private Thread renameThread;
    private Thread voiceThread;
    private Thread bindThread;
    
    private TextView titleText;
    private View backView;
	private View nameLayout;
	TextView nameText;
	private View terminalRelLayout;
	private View setLayout02;
	private View statusLayout;
	private View bindLayout;
	private Button deleteTerminalButton;
	
	private CustomDialog nameDialog;
	private Button nameCancelButton;
	private Button nameOkButton;
	EditText nameEdit;
	
	private CustomDialog statusDialog;
	private Button statusCancelButton;
	private Button statusOkButton;
	private ImageButton statusDeleteButton;
	ImageView statusImage;
	
	private CustomDialog progressDialog;
	private ImageButton cancelBindButton;
	TextView startBindText;
	RoundProgressBar bindProgressBar;
	
	/**
	 * Non-null only while a bind runs; resetBindState cancels and clears both, so a second reset
	 * finds nothing to cancel.
	 */
	Timer pollTimer;
	Timer timeoutTimer;
	
	/** 声音关闭开启状态， 0为开启； 1为关闭*/
	int voiceOff = 0;
	
	/** 绑定进度， 0为未开始*/
	int bindProgress = 0;
	
	LoadingDialog loadingDialog;
	InstructionsDialog confirmDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.activity_terminal_set);
	   context = this;
	   helper.setTranslucentStatus(true);
       helper.setStatusBarTintResource(R.color.navigation);
	   // Extras are read before initViews, which uses terminalName and code. With no extras,
	   // terminalName stays "" and code stays null, which hides the optional rows.
	   Bundle bundle = this.getIntent().getExtras();
	   if(bundle != null){
		   terminalName = bundle.getString("name");
		   sid = bundle.getString("sid");
		   serialNumber = bundle.getString("sn");
		   index = bundle.getInt("index");
		   code = bundle.getString("code");
	   }
	   // Views are bound before listeners are set, and all three dialogs are built before any
	   // click can reach onClick, which reads their buttons.
	   this.initViews();
	   this.setClickListeners();
	   this.initNameDialog();
	   this.initStatusDialog();
	   this.initProgressDialog();
	}
	
	private void initViews(){
		titleText = (TextView)findViewById(R.id.Titletext);
		backView = (View)findViewById(R.id.back);
		View nextView = (View)findViewById(R.id.next);
		nextView.setVisibility(View.GONE);
		
		nameLayout = findViewById(R.id.name_ll);
		nameText = (TextView) findViewById(R.id.name_tv);
		terminalRelLayout = findViewById(R.id.terminal_rel_ll);
		setLayout02 = findViewById(R.id.set_layout_02);
		statusLayout = findViewById(R.id.terminal_status_ll);
		bindLayout = findViewById(R.id.terminal_bind_ll);
		deleteTerminalButton = (Button)findViewById(R.id.delete_terminal_btn);
		titleText.setText(terminalName);
		nameText.setText(terminalName);
		// Example: code "105" shows set_layout_02 but hides the user-relation row and its divider,
		// while "104" shows it with both.
		if(code!= null && code.equals("104")){
			setLayout02.setVisibility(View.VISIBLE);
		}else if(code!= null && code.equals("105")){
			setLayout02.setVisibility(View.VISIBLE);
			terminalRelLayout.setVisibility(View.GONE);
			View line02 = (View)findViewById(R.id.terminal_bind_line);
			line02.setVisibility(View.GONE);
		}else{
			setLayout02.setVisibility(View.GONE);
		}
		
		//是否显示终端状态选项布局
		if(code!= null && (code.equals("105") || code.equals("104"))){
			statusLayout.setVisibility(View.VISIBLE);
			View line01= (View)findViewById(R.id.line_01);
			line01.setVisibility(View.VISIBLE);
		}else{
			statusLayout.setVisibility(View.GONE);
			View line01= (View)findViewById(R.id.line_01);
			line01.setVisibility(View.GONE);
		}
	}
	
	private void setClickListeners(){
		nameLayout.setOnClickListener(this);
		deleteTerminalButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		terminalRelLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		bindLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		//设备名称设置
		if(v == nameLayout && nameDialog != null){
			nameDialog.show();
			this.toggleTextInput(nameEdit, "open");
			nameEdit.setText(terminalName);
			nameEdit.setHint(terminalName);
			// Places the caret after the last character, e.g. at 4 for "Cam1".
			nameEdit.setSelection(nameEdit.getText().toString().length());
		}
		if(v == nameCancelButton && nameDialog != null){
			nameDialog.dismiss();
			this.toggleTextInput(nameEdit, "colse");
		}
		if(v == nameOkButton){
			if(nameDialog != null){
				nameDialog.dismiss();
				this.toggleTextInput(nameEdit, "colse");
			}
			// Example: with name "Cam1", the input " Cam1 " trims to "Cam1", so no request is
			// sent; an empty or blank input is also ignored.
			String newName = nameEdit.getText().toString().trim();
			if(!newName.equals(terminalName) && !newName.equals("")){
				this.renameTerminal(newName);
			}
		}
		
		//删除终端
		if(v == deleteTerminalButton){
			showDeleteConfirm(R.string.alarm_del_btn, new TerminalSetDeleteConfirmListener(this));
		}
		
		//返回
		if(v == backView){
			onBackPressed();
		}
		
		//终端关联用户
		if(v == terminalRelLayout){
			// Passes the terminal's sid and serial number on to the user-relation screen.
			Intent intent = new Intent();
			intent.setClass(context, TerminalRelActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("sid", sid);
			bundle.putString("sn", serialNumber);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		//终端状态设置
		if(v == statusLayout && statusDialog != null){
			statusDialog.show();
		}
		// voiceOff is set before the command thread starts. With AppConfig.apiVersion "2.0", off is
		// sent as "002" and on as "001"; any other version sends "off" or "on".
		if(v == statusCancelButton){
			voiceOff = 1;
			if(AppConfig.apiVersion.equals("2.0")){
				this.sendVoiceCommand("002");
			}else{
				this.sendVoiceCommand("off");
			}
			showLoadingDialog("");
			
		}
		if(v == statusOkButton){
			voiceOff = 0;
			if(AppConfig.apiVersion.equals("2.0")){
				this.sendVoiceCommand("001");
			}else{
				this.sendVoiceCommand("on");
			}
			showLoadingDialog("");
		}
		if(v == statusDeleteButton && statusDialog != null){
			statusDialog.dismiss();
		}
		
		//绑定设备
		if(v == cancelBindButton){
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			this.resetBindState();
		}
		if(v == bindLayout && progressDialog != null){
			progressDialog.show();
		}
		//开始绑定
		if(v == startBindText){
			// A bindProgress of 0 means idle, so the click starts a bind; any other value means
			// running or finished, and the same click resets instead.
			if(bindProgress == 0){
				startBindText.setText(R.string.terminal_bind_stop);
				pollTimer = new Timer();
				// ProgressTimerTask runs at once and then every 300 ms, and PollTimerTask at once
				// and then every 5000 ms. Both run on their timers' own background threads, not
				// the UI thread.
				pollTimer.schedule(new ProgressTimerTask(this), 0, 300);
				timeoutTimer = new Timer();
				timeoutTimer.schedule(new PollTimerTask(this), 0, 5000);
			}else{
				//停止、或者绑定完成
				this.resetBindState();
			}
		}
	}

	//重置绑定
	final void resetBindState(){
		// Returns the bind dialog to idle; it is called from the cancel button, the stop click and
		// onDestroy. Nulling the timers matters because a cancelled Timer cannot be rescheduled,
		// so the next start creates fresh ones.
		bindProgress = 0;
		bindProgressBar.setProgress(bindProgress);
		startBindText.setText(R.string.terminal_bind_start);
		if(pollTimer != null){
			pollTimer.cancel();
			pollTimer = null;
		}
		if(timeoutTimer != null){
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}
	
    /** 设备重命名dialog*/
	private void initNameDialog(){
		// The dialog sits at the bottom, spans the full width and fits its height to content; the
		// status and bind dialogs use the same window setup.
		nameDialog = new CustomDialog(context, R.style.MyDialog, R.layout.dialog_edittext_button);
		Window window = nameDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.animation);
		this.initNameDialogViews(window);
	}
	
	//设备重命名控件初始化
	private void initNameDialogViews(Window window){
		// Views are looked up in the dialog's window, not the activity layout.
		nameEdit = (EditText)window.findViewById(R.id.name_edt);
		nameCancelButton = (Button)window.findViewById(R.id.cancle_btn);
		nameOkButton = (Button)window.findViewById(R.id.ok_btn);
		nameCancelButton.setOnClickListener(this);
		nameOkButton.setOnClickListener(this);
	}
	
	/** 终端状态设置dialog*/
	private void initStatusDialog(){
		statusDialog = new CustomDialog(context, R.style.MyDialog, R.layout.dialog_chazuo_layout);
		Window window = statusDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.animation);
		this.initStatusDialogViews(window);
	}
	
	//终端状态设置控件初始化
	private void initStatusDialogViews(Window window){
		// These use the same cancle_btn and ok_btn ids as the rename dialog, but come from this
		// dialog's own window, so they are different views that onClick tells apart.
		statusCancelButton = (Button)window.findViewById(R.id.cancle_btn);
		statusOkButton = (Button)window.findViewById(R.id.ok_btn);
		statusImage = (ImageView)window.findViewById(R.id.status_img);
		statusDeleteButton = (ImageButton)window.findViewById(R.id.delete_imgbtn);
		statusCancelButton.setOnClickListener(this);
		statusOkButton.setOnClickListener(this);
		statusDeleteButton.setOnClickListener(this);
		// Code "105" sets the blue image and makes the ok button visible, and "104" relabels
		// cancel and ok as voice off and on. Other codes keep the layout defaults.
		if(code != null && code.equals("105")){
			statusImage.setImageResource(R.drawable.terminal_cz_blue);
			statusOkButton.setVisibility(View.VISIBLE);
		}else if(code != null && code.equals("104")){
			statusImage.setImageResource(R.drawable.terminal_sgbj_blue);
			statusCancelButton.setText(R.string.terminal_sgbj_voice_off);
			statusOkButton.setText(R.string.terminal_sgbj_voice_on);
		}
	}

	/** 开始绑定dialog*/
	private void initProgressDialog(){
		progressDialog = new CustomDialog(context, R.style.MyDialog, R.layout.dialog_progress_layout);
		Window window = progressDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.animation);
		this.initProgressDialogViews(window);
		// Dismissing the bind dialog by any path calls ProgressResetDismissListener, which is
		// given this activity.
		progressDialog.setOnDismissListener(new ProgressResetDismissListener(this));
	}
	
	//开始绑定控件初始化
	private void initProgressDialogViews(Window window){
		cancelBindButton = (ImageButton)window.findViewById(R.id.delete_imgbtn);
		bindProgressBar = (RoundProgressBar)window.findViewById(R.id.roundProgressBar);
		startBindText = (TextView)window.findViewById(R.id.start_bind_tv);
		cancelBindButton.setOnClickListener(this);
		startBindText.setOnClickListener(this);
	}
	
	//隐藏、显示键盘
	private void toggleTextInput(EditText editText, String type){
		// Makes a new Timer on each call and runs TerminalSetSoftInputTask once after 300 ms,
		// giving the dialog time to show; type is passed as "open" or "colse".
		new Timer().schedule(new TerminalSetSoftInputTask(this, editText, type), 300);
	}
	
	//设备重命名更新请求数据
	private void renameTerminal(String name){
		// The loading dialog is shown before the thread starts, so it is already up when the task
		// begins.
		renameThread = new Thread(new SetTerminalNameTask(this, name));
		showLoadingDialog("");
		renameThread.start();
	}
	
	//声音播放指令下发 
	private void sendVoiceCommand(String value){
		// Unlike rename and delete, no loading dialog is shown here; the onClick caller shows it
		// after the thread starts.
		voiceThread = new Thread(new ControlTerminalTask(this, value));
		voiceThread.start();
	}
	
	//在线程中执行绑定请求
    void getTerminalStatus(final String code, final String serialNumber){
    	// Arguments reach BindTerminalTask as serial number then code, the reverse of this
    	// method's parameter order.
    	updateThread = new Thread(new BindTerminalTask(this, serialNumber, code));
	    updateThread.start();
    }
    
    //在线程中执行删除终端请求
    void deleteTerminal(String serialNumber){
    	bindThread = new Thread(new DeleteTerminalTask(this, serialNumber));
		showLoadingDialog("");
		bindThread.start();
    }
    
    //显示Loading界面
    private void showLoadingDialog(String text){
    	// A new LoadingDialog is made on each call and replaces the field; back can cancel it but
    	// touching outside cannot.
    	loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setStyle(0);
		loadingDialog.setMessage(text);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}
    
    //显示删除确认Dialog
  	private void showDeleteConfirm(int textId, View.OnClickListener clickListener){
  		// Built from the textId string, the normal_cancel label, clickListener and a
  		// TerminalSetDismissClickListener for this activity, and it can be cancelled with back.
  		confirmDialog = new InstructionsDialog(context, R.style.MyDialog_exit, "", "", getResources().getString(textId), getResources().getString(R.string.normal_cancel), clickListener, new TerminalSetDismissClickListener(this), "exit");
        confirmDialog.setCancelable(true);
        confirmDialog.show();
  	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both bind timers so their background threads stop along with the activity.
		this.resetBindState();
	}

	@Override
	public void onBackPressed() {
		// The index and current terminalName are added to the launching intent and sent as
		// RESULT_OK, so the caller gets them on every back path, including the title bar's back
		// view.
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putString("name", terminalName);
		TerminalSetActivity.this.setResult(Activity.RESULT_OK, this.getIntent().putExtras(bundle));
		TerminalSetActivity.this.finish();
	}
	
	/**
	 * Created when the activity object is constructed, before onCreate runs, and given this
	 * activity.
	 */
	Handler handler = new TerminalSetHandler(this);
	
}
