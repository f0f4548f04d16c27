package com.solrinor.activity.base;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Status bar tint of a screen (SystemBarTintManager), plus its translucent-status switch. The tint
 * shows only while the status bar is translucent, which BaseActivity sets on API 19 and later.
 */
public class ActivityHelper extends SystemBarTintManager
{
	private final Activity activity;

	public ActivityHelper(Activity activity)
	{
		super(activity);
		this.activity = activity;
	}

	public void setTintEnabled(boolean enabled)
	{
		setStatusBarTintEnabled(enabled);
	}

	/**
	 * Takes a colour resource id, as setStatusBarTintResource does.
	 */
	public void setStatusBarColor(int resId)
	{
		setStatusBarTintResource(resId);
	}

	public void setTranslucentStatus(boolean on)
	{
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
