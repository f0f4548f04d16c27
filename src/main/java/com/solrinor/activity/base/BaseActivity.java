/*
 * Base activity that makes the status bar translucent on API 19 and up before creating its
 * ActivityHelper. It also offers a reflective switch for dark status-bar text on MIUI windows.
 */
package com.solrinor.activity.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("Registered")
public class BaseActivity extends Activity
{
	/**
	 * Set in onCreate, so subclasses can use it only after calling super.onCreate.
	 */
	protected ActivityHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	     // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19), which the check and the @TargetApi
	     // on the method match.
	     if( Build.VERSION.SDK_INT >= 19)
		   {
			   setTranslucentStatus(true);
		   }
		helper = new ActivityHelper(this);
	}

	 @TargetApi(Build.VERSION_CODES.KITKAT)
	    private void setTranslucentStatus(boolean on) {
	        Window win = getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        // OR sets only the translucent bit and AND NOT clears only that bit. Other window
	        // flags keep their values, and the changed copy takes effect only once it is written
	        // back with setAttributes.
	        if (on) {
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }
	/**
	 * 	设置MIUI状态栏黑色字体
	 */
		public  void setStatusBarDarkMode(boolean dark, Activity activity) {
			// Passing 0 as the value with darkModeFlag as the mask clears the dark-text bit.
			int clearFlag = 0;
			Class clazz = activity.getWindow().getClass();
			// 小米MIUI
			try {
				// The class exists only on MIUI builds. Elsewhere ClassNotFoundException is
				// caught, so the method just prints the trace.
				Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				// The field is static, so the object passed to getInt is ignored.
				int darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				// 黑色字体或清除黑色字体
				extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : clearFlag, darkModeFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
