package com.calrinix.cam;

import android.app.Activity;
import android.view.View;

/**
 * The Class BackClickListener.
 */
class BackClickListener implements View.OnClickListener
{
	// 侦听<code>AlarmSetActivity</code>, <code>HelpActivity</code>, <code>DeviceInfoActivity_2</code>
	final Activity activity;

	/**
	 * 创建一个新的<code>BackClickListener</code>实例
	 *
	 * @param listener 侦听<code>AlarmSetActivity</code>
	 */
	BackClickListener(Activity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// The on-screen back button goes through onBackPressed, so it behaves the same as the
		// hardware back key.
		activity.onBackPressed();
	}
}
