package com.solrinor.activity.base;

import android.app.Activity;

/**
 * Status bar tint of the player screens: the same tint manager as ActivityHelper.
 */
public class PlayerController extends ActivityHelper
{
	public PlayerController(Activity activity)
	{
		super(activity);
	}

	public void setTintResource(int res)
	{
		setStatusBarTintResource(res);
	}
}
