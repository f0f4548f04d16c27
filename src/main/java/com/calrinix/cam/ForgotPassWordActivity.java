/*
 * Runs a two-step password recovery form: first the login name, then an answer to a security
 * question chosen with a toggle button. onClick tells the steps apart by comparing the title's
 * text with forgot_pass_title_1 and checks that the relevant field is not empty. It then sets
 * checking, shows a waiting alert and starts verifyTask on a new thread. VerifyTaskRunnable and
 * ForgotPassHandler are built with this activity, and while checking is true, onClick ignores the
 * next control. showAlert reuses one inline alert layout for both the waiting state and image
 * states.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinor.dialog.LoadingDialog;
import com.solrinor.activity.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ForgotPassWordActivity extends BaseActivity implements View.OnClickListener  {

	private static final String TAG = ForgotPassWordActivity.class.getSimpleName();
	
	TextView titleTextView;
	TextView tipText;
	ImageView tipImage;
	private View backView;
	private View nextLayout;
	private Button nextButton;
	
	EditText nameEdit;
	EditText answerEdit;
	
	View divider;
	View nameLine;
	
	Button questionSwitchButton;
	TextView questionText;
	private ArrayAdapter<String> questionAdapter;	
	String verifyResult;
	String questionFirst;
	String questionSecond; 	
	LinearLayout alertLayout;
	private TextView alertText;
	ImageView alertImage;
	ProgressBar alertProgress;
	/**
	 * Created as a field initializer, so it exists before onCreate.
	 */
	Handler handler = new ForgotPassHandler(this);
	
	String loginName;
	String answer;
	LoadingDialog loadingDialog;

	String currentQuestion;
	//问答选项条目索引
	int[] questionIndexes = {0, 1};
	//是否正在检查
	boolean checking = false;
	//问答选项切换状态
	private boolean questionToggled = false;
	
	private Context context = null;
    
	private ArrayList<String> questionList = new ArrayList<String>();

	Runnable verifyTask = new VerifyTaskRunnable(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_pass_word);
		helper.setStatusBarTintEnabled(true);
		helper.setStatusBarTintResource(R.color.navigation);
		context = this;
		
		titleTextView = (TextView)findViewById(R.id.Titletext);
		titleTextView.setText(R.string.forgot_pass_title_1);
		
		questionText = (TextView) findViewById(R.id.spinner);
		// Disabled, so the question changes only through questionSwitchButton.
		questionText.setEnabled(false);
		
		tipText = (TextView) findViewById(R.id.forgotPassTip_tv);
		tipImage = (ImageView) findViewById(R.id.forgotPassTip_image);
		
		divider = findViewById(R.id.line2);
		nameLine = findViewById(R.id.name_line);
		nameEdit = (EditText) findViewById(R.id.forgotPass_name_edit);
		answerEdit = (EditText) findViewById(R.id.forgotPass_answer_edit);
		
		questionSwitchButton = (Button) findViewById(R.id.forgotPass_question_switch_btn);
		alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
		alertText = (TextView)findViewById(R.id.tvAlert);
		alertImage = (ImageView)findViewById(R.id.imageAlert);
		alertProgress = (ProgressBar)findViewById(R.id.prgreBarAlert);
		backView = findViewById(R.id.back);
		nextLayout = findViewById(R.id.btn_next);
		nextButton = (Button) findViewById(R.id.next);
		
			nextButton.setText(R.string.normal_next);
		//在这里隐藏下一步按钮
		nextButton.setVisibility(View.GONE);
		
		questionSwitchButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		nextLayout.setOnClickListener(this);	
	}
	
	/**
	 * 弹出提示框(在该方法中，图片和等待条只有一个可见；message为0时显示等待条，timer为-1时不自动隐藏)
	 * @param msg 要提示的信息
	 * @param resId 图片资源
	 * @param timer 提示框显示时间
	 * @param message 为0时显示等待条，否则显示图片
	 * 
	 */
	final void showAlert(String msg, int resId, long timer, int message) {
		// Drops any message 19 still queued from an earlier call, so the delay counts from this
		// call; a new one is queued after timer ms unless timer is -1.
		handler.removeMessages(19);
        alertText.setText(msg);
        if (0 == message) {
			alertImage.setVisibility(View.GONE);
			alertProgress.setVisibility(View.VISIBLE);
		}
        else {
        	alertImage.setImageResource(resId);
			alertImage.setVisibility(View.VISIBLE);
			alertProgress.setVisibility(View.GONE);
        }
        alertLayout.setVisibility(View.VISIBLE);
		if (timer != -1) {
            handler.sendEmptyMessageDelayed(19, timer);
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so Umeng analytics can track time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Does not return, but a back click matches none of the later branches.
		if (v == backView) {
			finish();
		}
		
		if (v == questionSwitchButton){
			// Starts untoggled, so the first click shows the second question and currentQuestion
			// becomes questionSecond; each click then alternates.
			if(questionToggled) {
				questionText.setText(questionIndexes[0]);
				currentQuestion = questionFirst;
			}
			else {
				questionText.setText(questionIndexes[1]);
				currentQuestion = questionSecond;
			}
			questionToggled = !questionToggled;
		}
		
		if (!checking) {
			if (v == nextLayout) {
					// Clears the previous tip and hides the keyboard before the input is checked.
					tipImage.setVisibility(View.INVISIBLE);
					tipText.setTextColor(getResources().getColor(R.color.red));
					tipText.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(nextLayout.getWindowToken(), 0);
					
					// The step is inferred from the title text: the first-step title means the
					// login name is checked, and any other title means the answer.
					if (titleTextView.getText().toString().equals(getResources().getString(R.string.forgot_pass_title_1))) {
						loginName = nameEdit.getText().toString().trim();
				    	if (loginName.equals("")) {
							//提示请输入登录名
				    		tipImage.setVisibility(View.VISIBLE);
							tipText.setTextColor(getResources().getColor(R.color.red));
							tipText.setText(R.string.login_name_empty);
						}
				    	else {
							// Set before the thread starts, so a second click cannot launch
							// another verification.
							checking = true;
							// Message 0 shows the progress bar, and timer -1 queues no timed
							// message; the error image is not shown in this mode.
							showAlert(getString(R.string.normal_wait), R.drawable.error, -1, 0);
							new Thread(verifyTask).start();
						}						
					}
					else {
						// Same flow for the answer step, with the question-check text in the
						// alert.
						answer = answerEdit.getText().toString().trim();
						if (answer.equals("")) {
							tipImage.setVisibility(View.VISIBLE);
							tipText.setTextColor(getResources().getColor(R.color.red));
							tipText.setText(R.string.forgot_pass_answer_tip);
						}
						else {
							checking = true;
							showAlert(getResources().getString(R.string.psd_question_check_question), R.drawable.error, -1, 0);
							new Thread(verifyTask).start();
						}
					}
			}			
		}
	}
}
