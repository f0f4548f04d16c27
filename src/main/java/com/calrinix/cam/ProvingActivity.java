/*
 * Registration screen. Leaving the first name field checks the name format and, if it passes, runs
 * CheckNameTask on a new thread. The register button validates the name, the repeated name and the
 * password, then shows a loading dialog and runs RegisterTask on a new thread. userName and
 * password are set on the main thread before each task starts, and showDialog shows a one-button
 * result dialog.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册界面: the account name is entered twice and checked with the server when the first name
 * field loses focus; a successful registration returns "name" and "pass" to the login screen.
 */
public class ProvingActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	Context context;

	/**
	 * Set from the trimmed inputs just before a background task starts.
	 */
	String userName;
	String password;

	Handler handler = new RegisterResultHandler(this);

	LoadingDialog loadingDialog;

	/** 错误提示 */
	View errorLayout;
	TextView errorText;

	InstructionsDialog resultDialog;

	private View backView;
	private EditText nameEdit;
	private EditText nameAgainEdit;
	private EditText passwordEdit;
	private ImageView showPassImage;
	private Button registerButton;
	private boolean passwordShown = false;

	private Runnable checkNameTask = new CheckNameTask(this);
	private Runnable registerTask = new RegisterTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proving);
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.navigation);
		context = this;

		TextView titleText = (TextView) findViewById(R.id.Titletext);
		titleText.setText(R.string.register_title);
		findViewById(R.id.next).setVisibility(View.GONE);
		backView = findViewById(R.id.back);
		errorLayout = findViewById(R.id.signUptip_image);
		errorText = (TextView) findViewById(R.id.signUptip_tv);
		nameEdit = (EditText) findViewById(R.id.signUp_name_edit);
		nameAgainEdit = (EditText) findViewById(R.id.signUp_user_edit02);
		passwordEdit = (EditText) findViewById(R.id.signUp_pass_edit);
		showPassImage = (ImageView) findViewById(R.id.signUp_showPass_image);
		registerButton = (Button) findViewById(R.id.btn_register);

		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		nameEdit.setOnFocusChangeListener(this);
		backView.setOnClickListener(this);
		showPassImage.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can time this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 离开账号输入框时检查账号是否可用
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only losing focus triggers a check; a name that fails the format gets an error and no
		// server request.
		if (!hasFocus) {
			userName = nameEdit.getText().toString().trim();
			if (!isNameValid(userName)) {
				showError(R.string.register_name_format);
			} else {
				new Thread(checkNameTask).start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		} else if (v == showPassImage) {
			passwordShown = !passwordShown;
			passwordEdit.setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
			// The cursor is put back at the end of the text after the display change.
			passwordEdit.setSelection(passwordEdit.getText().length());
		} else if (v == registerButton) {
			userName = nameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// Checks run in order and stop at the first failure, so only one error shows. Example:
			// with the name repeated exactly, password "abc12" fails on its length of 5, and
			// "abc/1234" fails on the '/'.
			if (!isNameValid(userName)) {
				showError(R.string.register_name_format);
			} else if (!userName.equals(nameAgainEdit.getText().toString().trim())) {
				showError(R.string.register_name_format_disagree);
			} else if (password.length() < 6 || password.length() > 16 || password.contains("/")
					|| password.contains(",")) {
				// "/" and "," separate the saved accounts on the login screen
				showError(R.string.register_pass_format);
			} else {
				// Any previous error is cleared before the request starts.
				errorLayout.setVisibility(View.INVISIBLE);
				errorText.setText("");
				showLoadingDialog();
				new Thread(registerTask).start();
			}
		}
	}

	/** 账号为4到20位字母或数字 */
	private boolean isNameValid(String name) {
		// matches requires the whole string to fit: "ab_12" fails on the underscore, and "abc" is
		// too short.
		return name.matches("[A-Za-z0-9]{4,20}");
	}

	private void showError(int resId) {
		errorLayout.setVisibility(View.VISIBLE);
		errorText.setTextColor(getResources().getColor(R.color.red));
		errorText.setText(resId);
	}

	private void showLoadingDialog() {
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setLoadingType(0);
		loadingDialog.setLoadingText("");
		loadingDialog.setCanceledOnTouchOutside(false);
		// Neither outside touches nor back can close it while registration runs.
		loadingDialog.setCancelable(false);
	}

	/**
	 * 单按钮提示框
	 */
	final void showDialog(Context context, String title, String message, String buttonText,
			String type, View.OnClickListener listener) {
		resultDialog = new InstructionsDialog(context, R.style.MyDialog, title, message, buttonText,
				type, listener);
		// Not cancelable, so only its button closes it.
		resultDialog.setCancelable(false);
		// Skipped when the activity is finishing, since a result can arrive after the user has
		// left.
		if (!isFinishing()) {
			resultDialog.show();
		}
	}
}
