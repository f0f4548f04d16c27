package com.calrinix.cam;

import android.content.DialogInterface;

/**
 * The Class BindExitDialogListener.
 */
class BindExitDialogListener implements android.content.DialogInterface.OnClickListener
{
	// 侦听<code>BindDeviceActivity</code>
	final BindDeviceActivity activity;

	/**
	 * Instantiates a new <code>BindExitDialogListener</code>.
	 *
	 * @param listener 侦听<code>BindDeviceActivity</code>
	 */
	BindExitDialogListener(BindDeviceActivity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Closes the whole add flow before finishing this screen, the same call the REPEAT path in
		// BindDeviceHandler makes.
		com.solrinor.util.ActivityStack.getInstance().finishActivities(0);
		activity.finish();
	}
}
