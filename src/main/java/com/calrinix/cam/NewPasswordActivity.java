/*
 * Collects the new password in the last recovery step. The eye icon switches the field between
 * masked and plain text. Submit trims the input and rejects a bad format with an inline tip;
 * otherwise it shows a non-cancellable loading dialog and runs InitPasswordTask on a worker
 * thread. The package-visible showMessage overloads show either a timed tip that later posts a
 * message to NewPasswordHandler or a one-button dialog.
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
 * 设置新密码: the last step of the password recovery. The account is UserInfoBean's user ID,
 * set by the question step.
 */
public class NewPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Trimmed text of the last submit that passed the format check; it is set before
	 * initPasswordTask starts.
	 */
	String password;

	Handler handler = new NewPasswordHandler(this);

	LoadingDialog loadingDialog;
	InstructionsDialog dialog;

	/** 提示框所用的Context */
	Context dialogTitle;

	/** 输入新密码, 提示, 成功 */
	View passwordLayout;
	View verifyLayout;
	View successLayout;

	private View backView;
	private EditText passwordEdit;
	private ImageView showPassImage;
	private ImageView tipImage;
	private TextView tipText;
	private Button submitButton;
	private boolean passwordShown = false;

	/**
	 * One Runnable instance, started on a fresh Thread for each valid submit.
	 */
	private Runnable initPasswordTask = new InitPasswordTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_password);
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.navigation);
		dialogTitle = this;

		TextView titleText = (TextView) findViewById(R.id.Titletext);
		titleText.setText(R.string.new_pass_title);
		findViewById(R.id.next).setVisibility(View.GONE);
		backView = findViewById(R.id.back);
		passwordLayout = findViewById(R.id.forgot_newPass_div);
		verifyLayout = findViewById(R.id.newPassTip_ll);
		successLayout = findViewById(R.id.newPass_success_ll);
		tipImage = (ImageView) findViewById(R.id.forgot_tip_image);
		tipText = (TextView) findViewById(R.id.forgot_tip_tv);
		passwordEdit = (EditText) findViewById(R.id.forgotPass_newPass_edit);
		showPassImage = (ImageView) findViewById(R.id.forgotPass_showPass_image);
		submitButton = (Button) findViewById(R.id.btn_initPassword);

		// Masked by default; passwordShown tracks which transformation is set.
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		backView.setOnClickListener(this);
		showPassImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		} else if (v == showPassImage) {
			passwordShown = !passwordShown;
			passwordEdit.setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
			// Changing the transformation can move the cursor, so it is put back at the end of the
			// text.
			passwordEdit.setSelection(passwordEdit.getText().length());
		} else if (v == submitButton) {
			password = passwordEdit.getText().toString().trim();
			// "/" and "," separate the saved accounts on the login screen
			if (password.length() < 6 || password.length() > 16 || password.contains("/")
					|| password.contains(",")) {
				showErrorMessage(R.string.new_pass_format);
			} else {
				// Any earlier error tip is hidden while the request runs.
				verifyLayout.setVisibility(View.INVISIBLE);
				loadingDialog = new LoadingDialog(this);
				loadingDialog.show();
				loadingDialog.setLoadingType(0);
				loadingDialog.setLoadingText("");
				loadingDialog.setCanceledOnTouchOutside(false);
				// Neither an outside touch nor back closes the dialog, so the user cannot leave it
				// while the request runs.
				loadingDialog.setCancelable(false);
				new Thread(initPasswordTask).start();
			}
		}
	}

	/**
	 * 显示提示 (图片和文字), 并在ms毫秒后向handler发送what
	 */
	final void showMessage(String message, int resId, long ms, int what) {
		tipImage.setImageResource(resId);
		tipImage.setVisibility(View.VISIBLE);
		tipText.setTextColor(getResources().getColor(R.color.red));
		tipText.setText(message);
		verifyLayout.setVisibility(View.VISIBLE);
		// what reaches NewPasswordHandler after ms milliseconds; an ms of 0 queues it at once.
		handler.sendEmptyMessageDelayed(what, ms);
	}

	/**
	 * 单按钮提示框, 按钮关闭本页
	 */
	final void showMessage(Context context, String title, String message, String buttonText, String type) {
		// The single button uses NewPasswordCancelListener, and the passed context, not this, owns
		// the dialog.
		dialog = new InstructionsDialog(context, R.style.MyDialog, title, message, buttonText, type,
				new NewPasswordCancelListener(this));
		dialog.setCancelable(false);
		// show is skipped while the activity is finishing, as its window may already be gone.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Shows a string resource with the error icon and posts no delayed message, unlike
	 * showMessage.
	 */
	final void showErrorMessage(int resId) {
		tipImage.setImageResource(R.drawable.error);
		tipImage.setVisibility(View.VISIBLE);
		tipText.setTextColor(getResources().getColor(R.color.red));
		tipText.setText(resId);
		verifyLayout.setVisibility(View.VISIBLE);
	}
}
