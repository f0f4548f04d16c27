/*
 * Closes the web view screen by finishing WebViewActivity when the close view is clicked, without
 * setting a result.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * Web 浏览视图 关闭事件
 * */
class WebViewCloseClickListener implements View.OnClickListener {
	final WebViewActivity activity;

	WebViewCloseClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
