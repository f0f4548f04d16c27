/*
 * Runs the screen for setting up, changing and switching an app pattern lock, after first checking
 * the existing pattern when one is set. The "lock" extra picks the flow: "-1" puts the intro,
 * pattern and switch pages into one ViewFlipper, while any other value, null included, shows the
 * login page where the stored pattern must be drawn. A correct drawing swaps the login page for
 * the switch and pattern pages. Wrong drawings lower a per-session count in UserInfoBean's map,
 * and at zero the pattern is replaced by a login form. The show* methods rebind the shared
 * backButton, lockTipView and patternView fields to the current page, and pageState and setupStep
 * then steer the listeners and onBackPressed, which returns "lock" and "lockPsd" to the caller.
 */
package com.calrinix.cam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.view.LockPatternView;
import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.util.AppManager;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity serves as the click listener for every page's buttons and as the pattern listener
 * for both the setup and the login pattern views, so each callback checks pageState or the view id
 * first.
 */
public class LockSetupActivity extends BaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener {

	/** 起始状态 */
	private static final int STATE_MAIN = 1;
	/** 设置锁屏状态 */
	private static final int STATE_PATTERN = 2;
	/** 滑动开关状态 */
	private static final int STATE_SWITCH = 3;
	/** 密码登陆状态 */
	private static final int STATE_LOGIN = 4;
	private static final String TAG = "LockSetupActivity";

	/**
	 * Page 1 holds the change button, page 2 the pattern view with Retry and Confirm buttons, and
	 * page 3 the on/off switch and the change-lock row.
	 */
	View setupPage1;
	View setupPage2;
	View setupPage3;
	/**
	 * Holds a pattern view plus a user name and password form that is shown only after the tries
	 * run out.
	 */
	private View loginPage;
	/** ViewFlipper */
	ViewFlipper viewFlipper;
	/** 更改按钮 */
	private Button changePsdButton;

	private TextView lockSwitchView;
	/**
	 * Hidden while the lock is off, so the pattern can only be changed when the switch is on.
	 */
	LinearLayout changeLockLayout;
	/** 提示标签 */
	TextView lockTipView;
	/** 新密码 */
	String newLockPsd;

	private EditText userNameEdit;
	/** 密码 */
	EditText passwordEdit;
	/** 新用户登陆布局 */
	private RelativeLayout loginDivLayout;
	/** 登陆按钮 */
	private Button loginButton;
	private LockPatternView patternView;
	/** 重试 */
	private Button leftButton;
	/** 确认 */
	private Button rightButton;
	/**
	 * Selects the branch in updatePatternUi: 1 is the first drawing and 3 the confirming drawing;
	 * 4 shows whether the confirmation matched, and 2 is the state in which Confirm advances to 3.
	 */
	private int setupStep;
	/** 密码图形 */
	private List<LockPatternView.Cell> choosePattern;
	/** 密码 */
	String lockPsdValue;
	/** 锁屏状态 */
	String lockState;
	/** 锁屏密码 */
	private String lockPassword;
	/**
	 * Set by onPatternDetected when the confirming drawing equals choosePattern; only then is
	 * Confirm enabled in step 4.
	 */
	private boolean patternMatched = false;

	private TextView titleView;
	private View backButton;
	/** 未使用按钮 */
	private Button unusedButton;
	/**
	 * Key into UserInfoBean's lock error count map, so wrong tries are counted per session and not
	 * per activity instance.
	 */
	String sessionId;
	String currentUserId;
	/**
	 * Replaced by a new dialog on every showMessageDialog call.
	 */
	LoadingDialog progressDialog;
	Context context = null;

	/**
	 * Holds one of the STATE_ constants; onBackPressed and onPatternDetected branch on it.
	 */
	int pageState = STATE_MAIN;

	boolean switchOn = true;
	/** 剩余尝试次数 */
	int remainingTries = 0;
	private int itemIndex = -1;
	/** 使用新密码 */
	boolean usePendingPsd = false;

	int maxAttempts = 3;

	/**
	 * 以下用于密码和账号的保存和账号选择
	 */
	/** 保存账号密码 */
	private static final String PREFS_KEY_USERS = "userName_userpass";
	/** 用户ID */
	private ArrayList<String> userNames = new ArrayList<String>();
	/** 用户列表 */
	private List<UserInfo> userList = new ArrayList<UserInfo>();
	
	/**
	 * Inflates all four pages up front and adds only the ones the current flow needs to the
	 * flipper, which then becomes the content view.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
       
        super.onCreate(savedInstanceState);
        this.context = this;
        setupPage1 = getLayoutInflater().inflate(R.layout.activity_lock_setup_01, null, false);
        setupPage2 = getLayoutInflater().inflate(R.layout.activity_lock_setup_02, null, false);
        setupPage3 = getLayoutInflater().inflate(R.layout.activity_lock_setup_03, null, false);
        loginPage = getLayoutInflater().inflate(R.layout.activity_lock, null, false);
        viewFlipper = new ViewFlipper(context);
        helper.setTranslucentStatus(true);
        helper.setStatusBarColor(R.color.navigation);
		View personTitle1 = setupPage1.findViewById(R.id.title);
		View personTitle2 = setupPage2.findViewById(R.id.title);
		View personTitle3 = setupPage3.findViewById(R.id.title);
		View personTitle4 = loginPage.findViewById(R.id.title);
		// The params class has to match each title's parent: LinearLayout for pages 1 and 3,
		// RelativeLayout for pages 2 and 4.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(personTitle1.getLayoutParams());
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(personTitle2.getLayoutParams());
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(personTitle3.getLayoutParams());
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(personTitle4.getLayoutParams());
		
		// From API 19 on, each title is pushed down by the status bar height; below 19 the top
		// margin stays zero.
		if(Build.VERSION.SDK_INT < 19) {
			layoutParams1.setMargins(0, 0, 0, 0);
			layoutParams2.setMargins(0, 0, 0, 0);
			layoutParams3.setMargins(0, 0, 0, 0);
			layoutParams4.setMargins(0, 0, 0, 0);
		}else {
			int top = getStatusBarHeight();
			layoutParams1.setMargins(0, top, 0, 0);
			layoutParams2.setMargins(0, top, 0, 0);
			layoutParams3.setMargins(0, top, 0, 0);
			layoutParams4.setMargins(0, top, 0, 0);
		}
		personTitle1.setLayoutParams(layoutParams1);
		personTitle2.setLayoutParams(layoutParams2);
		personTitle3.setLayoutParams(layoutParams3);
		personTitle4.setLayoutParams(layoutParams4);
        
        
        // Without extras, lockState stays null and the login branch below is taken.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sessionId = bundle.getString("sid");
            lockState = bundle.getString("lock");
            lockPassword = bundle.getString("lockPsd");
            lockPsdValue = lockPassword;
            itemIndex = bundle.getInt("itemIndex");
        }
        
        currentUserId = UserInfoBean.getInstance().getUserID();
        try {
        	// A missing entry makes get return null, and unboxing it throws; that exception, or
        	// any other, falls back to 5 tries.
        	remainingTries = (Integer) UserInfoBean.getInstance().getLockErrorCountMap().get(sessionId);
		} catch (Exception e) {
			remainingTries = 5;
		}
        // "-1" means no lock has been set yet, so the setup pages are shown.
        if(lockState != null && lockState.equals("-1")) {
        	viewFlipper.addView(setupPage1);
        	viewFlipper.addView(setupPage2);
        	viewFlipper.addView(setupPage3);
        	setupInitialPage();
        } else {
        	viewFlipper.addView(loginPage);
        	showLoginLockPage();
        	// Tries used up earlier in the same session open the screen straight into the
        	// locked-out state, with the form shown and back hidden.
        	if (remainingTries <= 0) {
        		patternView.setVisibility(View.GONE);
        		loginDivLayout.setVisibility(View.VISIBLE);
        		loginButton.setVisibility(View.VISIBLE);
        		lockTipView.setText(R.string.lock_error_limit);
        		backButton.setVisibility(View.INVISIBLE);
        	}
        }

        // The flipper shows its first added child: setupPage1 in setup mode, otherwise loginPage.
        setContentView(viewFlipper);
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name and returns 0 if it is not
     * found.
     */
    private int getStatusBarHeight(){  
        int result = 0;  
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");  
         if (resourceId > 0) {  
             result = getResources().getDimensionPixelSize(resourceId);  
         }  
        return result;  
    }
    
    /**
     * Sets lockState to "-1" so that back from the pattern page returns here; it also re-enables
     * the change button that onClick disabled.
     */
    final void setupInitialPage() {
    	lockState = "-1";
    	pageState = STATE_MAIN;
		backButton = setupPage1.findViewById(R.id.back);
		backButton.setOnClickListener(this);

		changePsdButton = (Button) setupPage1.findViewById(R.id.btnCPSW);
		changePsdButton.setEnabled(true);
		changePsdButton.setOnClickListener(this);
	}
    
    /**
     * Clears usePendingPsd and points the shared fields at page 2's views; listeners must be set
     * before step 1 resets the pattern.
     */
    private void showPatternSetupPage() {
		pageState = STATE_PATTERN;
		usePendingPsd = false;
		backButton = setupPage2.findViewById(R.id.back);
		backButton.setOnClickListener(this);

		lockTipView = (TextView) setupPage2.findViewById(R.id.tvLockTip);
		patternView = (LockPatternView) setupPage2.findViewById(R.id.lock_pattern);
		patternView.setOnPatternListener(this);
		leftButton = (Button) setupPage2.findViewById(R.id.left_btn);
		rightButton = (Button) setupPage2.findViewById(R.id.right_btn);

		setupStep = 1;
		updatePatternUi();
	}
    
    /**
	 * APP锁设置初始界面
	 */
	final void showSwitchPage() {
		pageState = STATE_SWITCH;
		backButton = setupPage3.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		changeLockLayout = (LinearLayout) setupPage3.findViewById(R.id.changeLock);
		changeLockLayout.setOnClickListener(this);
		lockSwitchView = (TextView) setupPage3.findViewById(R.id.tvLockSwitch);
		lockSwitchView.setOnClickListener(this);
		
		if (lockState.equals("0")) {
			switchOn = false;
			changeLockLayout.setVisibility(View.GONE);
			lockSwitchView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_switch_off));
		} else {
			switchOn = true;
			changeLockLayout.setVisibility(View.VISIBLE);
			lockSwitchView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_switch_on));
		}
	}
    
	/**
	 * The back button gets its own listener that calls onBackPressed directly, so the login page
	 * does not go through onClick's id switch.
	 */
	private void showLoginLockPage() {
		pageState = STATE_LOGIN;
		backButton = loginPage.findViewById(R.id.back);
		// 锁屏后返回需要提示
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		lockTipView = (TextView) loginPage.findViewById(R.id.tvLockTip);
		patternView = (LockPatternView) loginPage.findViewById(R.id.lock_pattern);
		patternView.setOnPatternListener(this);

		layoutLoginViews();
	}
	
	/**
	 * Sizes the login form from fractions of the screen in pixels; on 1080x1920 the form is
	 * 940x391 at a left margin of 78 and a top margin of 586, and each edit box is 675x193 with a
	 * left margin of 114.
	 */
	@SuppressWarnings("deprecation")
    private void layoutLoginViews() {

		// 宽度和高度的像素值
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int frameWidth = metrics.widthPixels;
		int frameHeight = metrics.heightPixels;

		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				(int) (frameWidth * 0.8708), (int) (frameHeight * 0.2037));
		layoutParams3.setMargins((int) (frameWidth * 0.073), (int) (frameHeight * 0.3055), 0, 0);
		loginDivLayout = (RelativeLayout) loginPage.findViewById(R.id.login_div);
		loginDivLayout.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams((int) (frameWidth * 0.625), (int) (frameHeight * 0.1007));
		layoutParams4.leftMargin = (int) (frameWidth * 0.106);
		userNameEdit = (EditText) loginPage.findViewById(R.id.userLogin_name_edit);
		userNameEdit.setLayoutParams(layoutParams4);
		userNameEdit.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams((int) (frameWidth * 0.625), (int) (frameHeight * 0.1007));
		layoutParams5.leftMargin = (int) (frameWidth * 0.106);
		// Places the password box 7% of the screen height below the top of the form, e.g. 134 px
		// on a 1920 px screen.
		layoutParams5.topMargin = (int) (frameHeight * 0.07);
		passwordEdit = (EditText) loginPage.findViewById(R.id.userLogin_password_edit);
		passwordEdit.setGravity(Gravity.CENTER_VERTICAL);
		passwordEdit.setLayoutParams(layoutParams5);
		userNameEdit.setCompoundDrawables(null, null, null, null);
		passwordEdit.setCompoundDrawables(null, null, null, null);
		// Returning false leaves each touch to the EditText's own handling.
		passwordEdit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// The user name is fixed to the current user ID, so only the password can be typed.
		userNameEdit.setText(UserInfoBean.getInstance().getUserID());
		userNameEdit.setEnabled(false);

		loginButton = (Button) loginPage.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LockLoginClickListener(this));
	}
	
	/**
	 * Sets buttons, tip text and pattern input for setupStep. Step 1 nulls choosePattern so the
	 * next valid drawing is stored as the first one. Step 3 asks for the drawing again with
	 * Confirm disabled. In step 4 a match enables Confirm and freezes input; a mismatch keeps
	 * input on, so the next drawing is compared with choosePattern again.
	 */
	private void updatePatternUi() {

		switch (setupStep) {
		case 1:
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
			lockTipView.setTextColor(Color.BLACK);
			lockTipView.setText(R.string.lock_scale_design);
			choosePattern = null;
			patternMatched = false;
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case 2: // finished recording - wait for back- or ok-press
			leftButton.setText(R.string.lock_try_again);
			leftButton.setEnabled(true);
			rightButton.setEnabled(true);
			patternView.disableInput();
			break;
		case 3:
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_enable_bg));
			leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_select_bg));
			leftButton.setText(R.string.lock_try_again);
			leftButton.setEnabled(true);
			rightButton.setEnabled(false);
			rightButton.setText(R.string.dialgo_enter);
			lockTipView.setTextColor(Color.BLACK);
			lockTipView.setText(R.string.lock_scale_design_again);
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case 4:
			leftButton.setText(R.string.lock_try_again);
			if (!patternMatched) {
				lockTipView.setTextColor(Color.RED);
				lockTipView.setText(R.string.lock_scale_not_same);
				Animation shake2 = AnimationUtils.loadAnimation(context, R.anim.shake_x);
				lockTipView.startAnimation(shake2);
				rightButton.setText("");
				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				patternView.enableInput();
				rightButton.setText(R.string.dialgo_enter);
				rightButton.setEnabled(false);
			} else {
				rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_select_bg));
				rightButton.setText(R.string.lock_confirm);
				rightButton.setEnabled(true);
				patternView.disableInput();
			}
			leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_select_bg));
			leftButton.setText(R.string.lock_try_again);
			leftButton.setEnabled(true);
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * Dispatches on view id; every page's back button has R.id.back, so all of them reach
	 * onBackPressed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// Disabling the button keeps a second tap from flipping again before setupInitialPage
		// re-enables it.
		case R.id.btnCPSW:
			changePsdButton.setEnabled(false);
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_no_out));
			viewFlipper.showNext();
			showPatternSetupPage();
			break;
		// Going back to step 1 drops the first drawing as well, so Retry always restarts from the
		// first pattern.
		case R.id.left_btn:
			// clear the wrong pattern
			setupStep = 1;
			updatePatternUi();
			break;
		case R.id.right_btn:
			// Step 4 only reaches here with Confirm enabled, which happens only after a match; the
			// pattern is turned into a string and saved on a new thread while a spinner shows.
			if (setupStep == 2) {
				setupStep = 3;
				updatePatternUi();
				lockTipView.setTextColor(Color.BLACK);
				lockTipView.setText(R.string.lock_scale_design_again);
			} else if (setupStep == 4) {
				lockPsdValue = LockPatternView.patternToString(choosePattern);
				new Thread(savePatternRunnable).start();
				showMessageDialog("", ProgressDialog.STYLE_SPINNER);
			}
			
			break;

		// The switch flips its state and picture at once, then saves it on a new thread behind a
		// spinner.
		case R.id.tvLockSwitch:
			if (switchOn) {
				switchOn = false;
				lockSwitchView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_switch_off));
				showMessageDialog("", ProgressDialog.STYLE_SPINNER);
			} else {
				switchOn = true;
				lockSwitchView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_switch_on));
				showMessageDialog("", ProgressDialog.STYLE_SPINNER);
			}
			new Thread(saveSwitchRunnable).start();
			break;

		// After an unlock the flipper holds the switch page then the pattern page, so showNext
		// moves from switch to pattern.
		case R.id.changeLock:
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_no_out));
			showPatternSetupPage();
			viewFlipper.showNext();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Back can cancel the dialog, but a touch outside it cannot.
	 */
	void showMessageDialog(String msg, int style) {
		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		progressDialog.setStyle(style);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}
	
	/**
	 * Flips switchOn and sets the matching switch picture in one step.
	 */
	final void toggleSwitch() {
		switchOn = !switchOn;
		if (switchOn) {
			lockSwitchView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_switch_on));
		} else {
			lockSwitchView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_switch_off));
		}
	}

	/**
	 * These fields are created when the activity is constructed, before onCreate, and each is
	 * handed this activity.
	 */
	Runnable savePatternRunnable = new LockPatternSaveRunnable(this);

	Runnable saveSwitchRunnable = new LockSwitchSaveRunnable(this);

	Handler handler = new LockSetupHandler(this);

	Runnable lockSetupRunnable = new LockSetupRunnable(this);
	
	/**
	 * Acts only on the setup page; while a confirming drawing is in progress, Retry is disabled.
	 */
	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
		if (pageState == STATE_PATTERN) {

			if (setupStep == 1 || setupStep == 3 || setupStep == 4) {

				if (setupStep == 1) {
					lockTipView.setTextColor(Color.BLACK);
					lockTipView.setText(R.string.lock_scale_design);
				} else if (setupStep == 3 || setupStep == 4) {
					lockTipView.setTextColor(Color.BLACK);
					lockTipView.setText(R.string.lock_scale_design_again);
					leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_select_bg));
					leftButton.setEnabled(false);
				}
			}
		}
	}
	@Override
	public void onPatternCleared() {
		Log.d("LockSetupActivity", "onPatternCleared");
	}
	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		Log.d("LockSetupActivity", "onPatternCellAdded");
	}
	/**
	 * On the login page it checks the drawing against the stored lock; on the setup page it
	 * records or confirms a new pattern.
	 */
	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d("LockSetupActivity", "onPatternDetected");
		if (pageState == STATE_LOGIN) {

			// The drawn pattern is encrypted before comparing, so lockPassword must arrive through
			// "lockPsd" in the same encrypted form.
			if (CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, LockPatternView.patternToString(pattern)).equals(lockPassword)) {
				// User successfully unlock the pattern
				showSwitchPage();
				// A correct drawing resets the count to 5 both here and in the shared map.
				remainingTries = 5;
				UserInfoBean.getInstance().getLockErrorCountMap().put(sessionId, 5);
				// Page 3 is added before page 2, so once the shown login page is removed the
				// switch page is child 0 and the pattern page child 1, the order that showNext and
				// showPrevious rely on.
				viewFlipper.addView(setupPage3);
				viewFlipper.addView(setupPage2);
				viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_no_out));
		        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down_out));
		        viewFlipper.removeView(loginPage);
			} else {
				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				// Starting from 5, three wrong drawings leave 2, and the formatted tip shows that
				// number.
				remainingTries--;
				lockTipView.setTextColor(Color.RED);
				lockTipView.setText(String.format(getResources().getString(R.string.lock_try_again_count),
						remainingTries));
				Animation shake2 = AnimationUtils.loadAnimation(context, R.anim.shake_x);
				lockTipView.startAnimation(shake2);
				UserInfoBean.getInstance().getLockErrorCountMap().put(sessionId, remainingTries);
				// At zero the pattern view is hidden and back is hidden; onBackPressed also
				// refuses to leave while remainingTries is 0 or less.
				if (remainingTries <= 0) {
					// 锁屏密码错误数超标
					patternView.setVisibility(View.GONE);
					loginDivLayout.setVisibility(View.VISIBLE);
					loginButton.setVisibility(View.VISIBLE);
					lockTipView.setText(R.string.lock_error_limit);
					lockTipView.startAnimation(shake2);
					backButton.setVisibility(View.INVISIBLE);
				}
			}

		} else {

			// Drawings of fewer than 4 cells are rejected and choosePattern is left unchanged.
			if (pattern.size() < 4) {
				lockTipView.setTextColor(Color.BLACK);
				lockTipView.setText(R.string.lockpattern_recording_incorrect_too_short);
				Animation shake2 = AnimationUtils.loadAnimation(context, R.anim.shake_x);
				lockTipView.startAnimation(shake2);
				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				leftButton.setText(R.string.lock_try_again);
				leftButton.setEnabled(true);

			} else { // pattern.size >= 4
				// The first valid drawing is copied into a new list and the flow moves to the
				// confirm step.
				if (choosePattern == null) {
					choosePattern = new ArrayList<LockPatternView.Cell>(pattern);
					setupStep = 3;
					updatePatternUi();
				} else {
					// List.equals compares the cells one by one in order, so the same cells drawn
					// in another order do not match.
					if (choosePattern.equals(pattern)) {
						patternMatched = true;
					} else {
						patternMatched = false;
					}
					setupStep = 4;
					updatePatternUi();
				}
			}
		}
	}

	/**
	 * Leaves the screen or goes back a page according to pageState; nothing happens while tries
	 * are used up.
	 */
	@Override
	public void onBackPressed() {
		if (remainingTries <= 0) {
			Toast.makeText(context, R.string.lock_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		// Leaving from the intro page reports that no lock is set.
		if (pageState == STATE_MAIN) {
			Bundle bundle = new Bundle();
			bundle.putString("lock", "-1");
			setResult(RESULT_OK, getIntent().putExtras(bundle));
			this.finish();
		} else if (pageState == STATE_PATTERN) {
			// A new setup returns to the intro page; a change started from the switch page returns
			// to that page.
			if (lockState.equals("-1")) {
				viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_no_out));
		        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down_out));
			    viewFlipper.showPrevious();
				setupInitialPage();
			} else {
				viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_no_out));
		        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down_out));
			    viewFlipper.showPrevious();
				showSwitchPage();
			}
		} else if (pageState == STATE_SWITCH) {
			// This local hides the lockState field; the switch position decides the returned "1"
			// or "0".
			String lockState = switchOn ? "1" : "0";
			Bundle bundle = new Bundle();
			bundle.putString("lock", lockState);
			if (usePendingPsd) {
				bundle.putString("lockPsd", newLockPsd);
			} else {
				bundle.putString("lockPsd", lockPassword);
			}
			setResult(RESULT_OK, getIntent().putExtras(bundle));
			this.finish();
		} else if (pageState == STATE_LOGIN) {
			// The login page finishes without setting a result.
			this.finish();
		}
	}
	
	/**
	 * Saves the stored account list with the current user moved to the front, then opens
	 * UserLoginActivity and has AppManager finish all activities.
	 */
	final void switchUser() {
		userList = loadUserList();
		saveUserList();
		Intent i = new Intent(context, UserLoginActivity.class);
		this.startActivity(i);
		AppManager.getInstance().finishAll();
		this.finish();
	}
	
	/**
	 * 从本地读取用户账号密码，加载到列表中 userName/password/isRemember,userName/password/isRemember
	 */
	private List<UserInfo> loadUserList() {
		SharedPreferences sharedPreferences = getSharedPreferences(PREFS_KEY_USERS, Context.MODE_PRIVATE);
		// return value. userName/password/isRemember,userName/password/isRemember
		String userInfo = sharedPreferences.getString(PREFS_KEY_USERS, "");
		if (!"".equals(userInfo)) {
			try {
				userInfo = CryptoUtil.decrypt(AppConfig.USER_LIST_KEY, userInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<UserInfo> defUserList = new ArrayList<UserInfo>();
		// 如果用户信息不空，开始分解
		if (userInfo != "" && userInfo != null) {
			if (userInfo.contains(",")) {
				// Splits only at commas that follow "/true" or "/false"; for example
				// "a/p1/true,b/x,y/false" gives "a/p1/true" and "b/x,y/false", so the second
				// password is "x,y".
				for (String str : userInfo.split("(?<=/(true|false)),")) {
					UserInfo user = new UserInfo();
					// Each entry is split at its first and last "/", so the password may hold
					// "/" or ","; an entry without a "/" makes substring throw.
					int first = str.indexOf('/');
					int last = str.lastIndexOf('/');
					user.name = str.substring(0, first);
					user.pwd = str.substring(first + 1, last);
					user.isRemember = Boolean.parseBoolean(str.substring(last + 1));
					userNames.add(user.name);
					defUserList.add(user);
				}
			} else

			if (userInfo.contains("/")) {
				UserInfo user = new UserInfo();
				int first = userInfo.indexOf('/');
				int last = userInfo.lastIndexOf('/');
				user.name = userInfo.substring(0, first);
				user.pwd = userInfo.substring(first + 1, last);
				user.isRemember = Boolean.parseBoolean(userInfo.substring(last + 1));
				userNames.add(user.name);
				defUserList.add(user);
			}
		}
		return defUserList;
	}

	/**
	 * 保存用户账号密码到本地
	 */
	private void saveUserList() {
		addCurrentUserToList();
		SharedPreferences sharedPreferences = getSharedPreferences(PREFS_KEY_USERS, Context.MODE_PRIVATE);
		String userInfo = "";
		for (UserInfo user : userList) {
			String userName = user.getName();
			String password = user.getPwd();
			String userNamePwd = userName + "/" + password;
			if (user.isRemember()) {
				userNamePwd += "/true";
			} else {
				userNamePwd += "/false";
			}
			if (userInfo == "") {
				userInfo = userNamePwd;
			} else {
				userInfo += "," + userNamePwd;
			}
		}

		try {
			userInfo = CryptoUtil.encrypt(AppConfig.USER_LIST_KEY, userInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PREFS_KEY_USERS, userInfo);
		editor.commit();
	}

	/**
	 * 把当前用户放在用户列表顶端
	 */
	private void addCurrentUserToList() {
		String username = UserInfoBean.getInstance().getUserID().trim();
		String pwd = "";
		int index = -1;
		int indexLength = userList.size();
		for (int i = 0; i < indexLength; i++) {
			if (userList.get(i).getName().equals(username)) {
				pwd = userList.get(i).getPwd();
				index = i;
				break;
			}
		}
		if (index >= 0) {
			Log.i(TAG, "移除" + index);
			userList.remove(index);
		}
		UserInfo currentUser = new UserInfo();
		currentUser.setName(username);
		currentUser.setPwd("");
		currentUser.setRemember(false);
		userList.add(0, currentUser);
	}

}
