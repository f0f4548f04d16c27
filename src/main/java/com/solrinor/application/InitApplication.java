/*
 * Hands the application context to the AppContextHolder singleton when the application is created.
 */
package com.solrinor.application;

import android.app.Application;
import android.content.Context;

public class InitApplication extends Application{
	private Context appContext;
	@Override
	public void onCreate() {
		super.onCreate();
		AppContextHolder.getInstance().init(getApplicationContext());
	}
}
