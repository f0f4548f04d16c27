/*
 * Shows a full-width, two-button dialog built from layout d that slides in at the bottom of the
 * screen, and converts between dp and px. One dialog at a time is held in a static field. Each
 * call first shows a new AlertDialog, then sizes its window and sets the inflated layout as the
 * window content.
 */
package com.solrinor.activity.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.solrinor.activity.base.ScreenUtil;
import com.calrinix.cam.R;

public class BottomDialogHelper {
	/**
	 * Shared by every call; a new call dismisses the previous dialog if it is still showing, then
	 * replaces this reference.
	 */
	public static AlertDialog dialog;
	private static TextView titleView;
	private static Button leftButton, rightButton;

	@SuppressLint("InflateParams")
	public static void showBottomDialog(Context context, String title,
			String leftBtnStr, String rightBtnStr, OnClickListener leftBtnListener,
			OnClickListener rightBtnListener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.d, null);
		leftButton = (Button) view.findViewById(R.id.bt1);
		rightButton = (Button) view.findViewById(R.id.bt2);
		leftButton.setText(leftBtnStr);
		rightButton.setText(rightBtnStr);
		titleView = (TextView) view.findViewById(R.id.d_title);
		titleView.setText(title);

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		// Any exception from show is swallowed, and the window setup below still runs.
		try {
			dialog.show();
		} catch (Exception e) {
		}
		LayoutParams params = dialog.getWindow().getAttributes();
		// This gravity is replaced by setGravity(BOTTOM) further down, so the dialog ends up at
		// the bottom.
		params.gravity = Gravity.CENTER_VERTICAL; // 居中显示对话框
		ScreenUtil.context = context;
		// The sum of width and height picks the ratio. For 720x1280 the sum is 2000, at least
		// 1400, so dh = 1280 * 0.3 = 384. For 480x800 the sum is 1280, so dh = 800 * 0.39 = 312.
		int screenH = ScreenUtil.getScreenWidth() + ScreenUtil.getScreenHeight();
		int dh;
		if (screenH >= 1400)
			dh = (int) ((double) ScreenUtil.getScreenHeight() * 0.3);
		else
			dh = (int) ((double) ScreenUtil.getScreenHeight() * 0.39);
		// The dialog takes the full screen width.
		params.width = ScreenUtil.getScreenWidth() * 1;
		params.height = dh;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(view);
		leftButton.setOnClickListener(leftBtnListener);
		rightButton.setOnClickListener(rightBtnListener);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.animation);
	}

	/**
	 * dp单位转px
	 */
	public static int dpToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest whole pixel: 3dp
		// at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * px单位转dp
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 5px at density 1.5 gives 3.33 + 0.5 = 3.83, which truncates to
		// 3.
		return (int) (pxValue / scale + 0.5f);
	}
}
