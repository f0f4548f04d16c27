/*
 * Shows a toast-like view in a panel window that neither takes focus nor receives touches, and
 * removes it after a delay. Each makeText factory inflates the my_toast layout and installs a new
 * static daemon Timer. show posts showRunnable, which sends message 0 so that showView adds the
 * view to the WindowManager. restartTimer schedules a HideTimerTask that later sends message 1,
 * after which removeView takes the view off. Because the Timer is static, the most recent
 * makeText's Timer serves every instance. A hint built with the constructor before any makeText
 * call never hides on its own.
 */
package com.solrinor.activity.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinix.cam.R;

import java.util.Timer;
import java.util.TimerTask;

public class OnScreenHint {
	static final String TAG = "OnScreenHint";
	static final boolean DEBUG = false;
	final Context context;
	View view;
	/**
	 * Read again by showView at attach time, so a change made after show takes effect on the next
	 * attach.
	 */
	public int gravity = Gravity.CENTER;
	/**
	 * params The params of the Window.
	 */
	private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	private final Handler handler = new Handler();
	/**
	 * Margins and offsets are copied into params only inside showView.
	 */
	float horizontalMargin;
	float verticalMargin;
	View attachedView;
	private WindowManager windowManager;
	int yOffset;
	int xOffset;
	/**
	 * Shared by all instances and replaced by every makeText call; while it is null, restartTimer
	 * schedules nothing.
	 */
	private static Timer timer;
	/**
	 * Delay in milliseconds before the hide message; setDuration affects only the next
	 * restartTimer.
	 */
	private int duration = 1000;
	private HideTimerTask hideTask;
	private final Runnable showRunnable = new ShowHintRunnable(this);
	Handler messageHandler = new HintMessageHandler(this);
	private final Runnable hideRunnable = new HideRunnable(this);

	public OnScreenHint(Context context2) {
		this.context = context2;
		windowManager = (WindowManager) context2
				.getSystemService(Context.WINDOW_SERVICE);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so key input and touches go to the window underneath.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = R.style.Animation_OnScreenHint;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.gravity = gravity;
		params.setTitle(TAG);
	}

	/**
	 * Show the view for the specified duration.
	 */
	public void show() {
		if (view == null)
			throw new RuntimeException("setView must have been called");
		// The hide delay is counted from this call, not from when the view is actually attached.
		handler.post(showRunnable);
		restartTimer();
	}

	/**
	 * Close the view if it's showing, or don't show it if it isn't showing yet.
	 * You do not normally have to call this. Normally view will disappear on
	 * its own after the appropriate duration.
	 */
	public void hide() {
		handler.post(hideRunnable);
	}

	/**
	 * Set the view to show.
	 * 
	 * @see #getView
	 */
	public void setView(View view2) {
		view = view2;
	}

	/**
	 * Return the view.
	 * 
	 * @see #setView
	 */
	public View getView() {
		return view;
	}

	public static OnScreenHint makeText(Context context, CharSequence text) {
		OnScreenHint result = new OnScreenHint(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.my_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.tvAlert);
		ImageView i = (ImageView) v.findViewById(R.id.imageAlert);

		tv.setText(text);
		i.setVisibility(View.GONE);
		// The true flag makes the Timer thread a daemon, so it does not keep the process alive.
		timer = new Timer(true);
		result.view = v;

		return result;

	}

	/**
	 * layoutId is passed to setImageResource, so it must be a drawable resource.
	 */
	public static OnScreenHint makeText(Context context, int resId, int layoutId) {
		OnScreenHint result = new OnScreenHint(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.my_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.tvAlert);
		ImageView i = (ImageView) v.findViewById(R.id.imageAlert);
		tv.setText(resId);
		i.setImageResource(layoutId);
		timer = new Timer(true);
		result.view = v;

		return result;
	}

	/**
	 * 显示带进度条的提示
	 */
	public static OnScreenHint makeText(Context context, String text) {
		OnScreenHint result = new OnScreenHint(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.my_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.tvAlert);
		ImageView i = (ImageView) v.findViewById(R.id.imageAlert);
		ProgressBar pro = (ProgressBar) v.findViewById(R.id.pro);
		tv.setText(text);
		i.setVisibility(View.GONE);
		pro.setVisibility(View.VISIBLE);
		timer = new Timer(true);
		result.view = v;

		return result;
	}

	public static OnScreenHint makeText(Context context, String text,
			int layoutId) {
		OnScreenHint result = new OnScreenHint(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.my_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.tvAlert);
		ImageView i = (ImageView) v.findViewById(R.id.imageAlert);

		tv.setText(text);
		i.setImageResource(layoutId);
		timer = new Timer(true);
		result.view = v;

		return result;
	}
	
	
	public void setDuration(int duration) {
		this.duration = duration;
	}

	class HideTimerTask extends TimerTask {

		@Override
		public void run() {
			messageHandler.sendEmptyMessage(1);
		}

	}

	/**
	 * Cancels any pending hide so a repeated show extends the display. A cancelled TimerTask
	 * cannot be scheduled again, so a new one is created each time.
	 */
	public void restartTimer() {
		if (timer != null) {
			if (hideTask != null) {
				hideTask.cancel();
			}
			hideTask = new HideTimerTask();
			timer.schedule(hideTask, duration);
		}
	}

	/**
	 * getText returns a CharSequence, so this resolves to the text-only overload, not the String
	 * overload that shows the progress bar.
	 */
	public static OnScreenHint makeText(Context context, int resId)
			throws Resources.NotFoundException {
		return makeText(context, context.getResources().getText(resId));

	}

	/**
	 * Update the text in a Toast that was previously created using one of the
	 * makeText() methods.
	 * 
	 * @param resId
	 *            The new text for the Toast.
	 */
	public void setText(int resId) {
		setText(context.getText(resId));
	}

	/**
	 * Update the text in a Toast that was previously created using one of the
	 * makeText() methods.
	 * 
	 * @param s
	 *            The new text for the Toast.
	 */
	public void setText(CharSequence s) {
		// Requires a view that contains tvAlert, as the makeText factories provide.
		if (view == null) {
			throw new RuntimeException(
					"This OnScreenHint was not created with OnScreenHint.makeText()");
		}
		TextView tv = (TextView) view.findViewById(R.id.tvAlert);
		if (tv == null) {
			throw new RuntimeException(
					"This OnScreenHint was not created with OnScreenHint.makeText()");
		}
		tv.setText(s);
	}

	/**
	 * Runs only when a different view is to be shown, and detaches the previous one first. The
	 * FILL gravities set a weight of 1 so the window stretches on that axis. A view that still has
	 * a parent is removed before addView, which would otherwise fail.
	 */
	final synchronized void showView() {
		if (attachedView != view) {
			removeView();
			attachedView = view;
			int finalGravity = this.gravity;
			this.params.gravity = finalGravity;
			if ((finalGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
				this.params.horizontalWeight = 1.0f;
			}
			if ((finalGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
				this.params.verticalWeight = 1.0f;
			}
			this.params.x = xOffset;
			this.params.y = yOffset;
			this.params.verticalMargin = verticalMargin;
			this.params.horizontalMargin = horizontalMargin;
			if (attachedView.getParent() != null) {
				this.windowManager.removeView(attachedView);
			}
			this.windowManager.addView(attachedView, params);
		}
	}

	/**
	 * Clearing attachedView lets the next showView add the same view again.
	 */
	final synchronized void removeView() {
		if (attachedView != null) {
			if (attachedView.getParent() != null) {
				this.windowManager.removeView(attachedView);
			}
			attachedView = null;
		}
	}
}
