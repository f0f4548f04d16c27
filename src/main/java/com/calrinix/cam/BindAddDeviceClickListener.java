/*
 * Click handler for a button in the bind screen's exit dialog: it always closes the dialog, and
 * only when the activity's waitCount is exactly 1 does it open AddDeviceActivity01 and then call
 * exitApplication.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * The Class BindAddDeviceClickListener.
 */
class BindAddDeviceClickListener implements View.OnClickListener
{
	// 侦听<code>BindDeviceActivity</code>
	final BindDeviceActivity activity;

	/**
	 * 创建一个新的<code>BindAddDeviceClickListener</code>实例
	 *
	 * @param listener 侦听<code>BindDeviceActivity</code>
	 */
	BindAddDeviceClickListener(BindDeviceActivity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		activity.exitDialog.dismiss();
		// With a waitCount of 0 or anything other than 1, the click only dismisses the dialog.
		if (activity.waitCount != 0)
		{
			if (activity.waitCount == 1)
			{
				Intent intent = new Intent();
				intent.setClass(activity.context, AddDeviceActivity01.class);
				// The next screen is started before exitApplication runs.
				activity.startActivity(intent);
				activity.exitApplication();
			}
		}
	}
}
