package com.solrinor.application;

import android.content.Context;

/**
 * Holds the application context for code that has no screen at hand.
 */
public class AppContextHolder {

	private static final AppContextHolder instance = new AppContextHolder();

	private Context context;

	public static AppContextHolder getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
