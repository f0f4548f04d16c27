package com.calrinix.cam;

import android.view.View;

/**
 * The Class BindDismissClickListener.
 */
class BindDismissClickListener implements View.OnClickListener
{
	// 侦听<code>BindDeviceActivity</code>
	final BindDeviceActivity activity;

	/**
	 * Instantiates a new <code>BindDismissClickListener</code>.
	 *
	 * @param listener 侦听<code>BindDeviceActivity</code>
	 */
	BindDismissClickListener(BindDeviceActivity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Closes the dialog first, then leaves through exitApplication whatever waitCount is,
		// unlike the add-device button.
		activity.exitDialog.dismiss();
		activity.exitApplication();
	}
}
