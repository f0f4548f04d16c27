/*
 * Static helpers for three centered dialogs: a two-button confirm, a one-button notice, and a
 * one-button notice with an image, each from its own layout. All three share one static dialog
 * field, so opening any variant first dismisses the dialog this helper showed last, if it is still
 * showing. Each call shows a new AlertDialog before sizing its window and setting the inflated
 * view as content. Width is 85% of the screen width, and height is a fraction of the screen height
 * chosen by whether width plus height reaches 1400.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.ScreenUtil;
import com.calrinix.cam.R;

public class DialogHelper {
	/**
	 * Holds the most recent dialog from any of the three methods, so outside code dismissing it
	 * closes whichever variant is open.
	 */
	public static AlertDialog dialog;
	/**
	 * Rebound on every call, so these always point into the layout inflated last.
	 */
	private static TextView titleView, infoView;
	private static Button leftButton, rightButton;

	@SuppressLint("InflateParams")
	public static void showConfirmDialog(Context context, String title,
			String info, String leftBtnStr, String rightBtnStr,
			OnClickListener leftBtnListener, OnClickListener rightBtnListener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.verity_alertdialogs, null);
		leftButton = (Button) view.findViewById(R.id.bt1);
		rightButton = (Button) view.findViewById(R.id.bt2);
		leftButton.setText(leftBtnStr);
		rightButton.setText(rightBtnStr);
		titleView = (TextView) view.findViewById(R.id.d_title);
		infoView = (TextView) view.findViewById(R.id.d_info);
		titleView.setText(title);
		infoView.setText(info);

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		// Exceptions from show are swallowed and the window setup below still runs.
		try {
			dialog.show();
		} catch (Exception e) {
		}
		LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER_VERTICAL; // 居中显示对话框
		ScreenUtil.context = context;
		// For 720x1280 the sum is 2000, at least 1400, so dh = 1280 * 0.15 = 192 and width = 720 *
		// 0.85 = 612. For 480x800 the sum is 1280, so dh = 800 * 0.2 = 160.
		int screenH = ScreenUtil.getScreenWidth() + ScreenUtil.getScreenHeight();
		int dh;
		if (screenH >= 1400)
			dh = (int) ((double) ScreenUtil.getScreenHeight() * 0.15);
		else
			dh = (int) ((double) ScreenUtil.getScreenHeight() * 0.2);
		params.width = (int) ((double) ScreenUtil.getScreenWidth() * 0.85);
		params.height = dh;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(view);
		// The left listener goes on bt1 and the right listener on bt2, matching the label order
		// set above.
		leftButton.setOnClickListener(leftBtnListener);
		rightButton.setOnClickListener(rightBtnListener);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL); // 居中显示对话框
	}

	@SuppressLint("InflateParams")
	public static void showDialog(Context context, String title, String info,
			String leftBtnStr, OnClickListener leftBtnListener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		leftButton = (Button) view.findViewById(R.id.bt1);
		// The second button is looked up here, but it gets no text or listener from this method.
		rightButton = (Button) view.findViewById(R.id.bt2);
		leftButton.setText(leftBtnStr);
		titleView = (TextView) view.findViewById(R.id.d_title);
		infoView = (TextView) view.findViewById(R.id.d_info);
		titleView.setText(title);
		infoView.setText(info);

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Same replace-and-show steps as the confirm dialog, with the same size ratios.
		dialog = new AlertDialog.Builder(context).create();
		try {
			dialog.show();
		} catch (Exception e) {
		}
		LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER_VERTICAL; // 居中显示对话框
		ScreenUtil.context = context;
		int screenH = ScreenUtil.getScreenWidth() + ScreenUtil.getScreenHeight();
		int dh;
		if (screenH >= 1400)
			dh = (int) ((double) ScreenUtil.getScreenHeight() * 0.15);
		else
			dh = (int) ((double) ScreenUtil.getScreenHeight() * 0.2);
		params.width = (int) ((double) ScreenUtil.getScreenWidth() * 0.85);
		params.height = dh;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(view);
		leftButton.setOnClickListener(leftBtnListener);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL); // 居中显示对话框
	}

	@SuppressLint("InflateParams")
	public static void showImageDialog(Context context, String title,
			String info, int image, String leftBtnStr,
			OnClickListener leftBtnListener) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_xml,
				null);
		leftButton = (Button) view.findViewById(R.id.bt1);
		rightButton = (Button) view.findViewById(R.id.bt2);
		leftButton.setText(leftBtnStr);
		titleView = (TextView) view.findViewById(R.id.d_title);
		infoView = (TextView) view.findViewById(R.id.d_info);

		ImageView image_alert = (ImageView) view.findViewById(R.id.image);
		// The image argument is a drawable resource ID and is set directly on the layout's image
		// view.
		image_alert.setImageResource(image);

		titleView.setText(title);
		infoView.setText(info);

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		try {
			dialog.show();
		} catch (Exception e) {
		}
		LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER_VERTICAL; // 居中显示对话框
		ScreenUtil.context = context;
		int screenH = ScreenUtil.getScreenWidth() + ScreenUtil.getScreenHeight();
		int dh;
		// The image dialog is taller. For 720x1280 the sum is 2000, so dh = 1280 * 0.65 = 832. For
		// 480x800 the sum is 1280, so dh = 800 * 0.7 = 560.
		if (screenH >= 1400)
			dh = (int) ((double) ScreenUtil.getScreenHeight() * 0.65);
		else
			dh = (int) ((double) ScreenUtil.getScreenHeight() * 0.7);
		params.width = (int) ((double) ScreenUtil.getScreenWidth() * 0.85);
		params.height = dh;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(view);
		leftButton.setOnClickListener(leftBtnListener);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL); // 居中显示对话框
	}

	/**
	 * dp单位转px
	 */
	private static int dpToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// At density 2.0, 7.3dp gives 14.6 + 0.5 = 15.1, which truncates to 15px.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * px单位转dp
	 */
	private static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// At density 2.0, 15px gives 7.5 + 0.5 = 8.0, which becomes 8dp.
		return (int) (pxValue / scale + 0.5f);
	}
}
