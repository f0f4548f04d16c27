/*
 * Keeps http and https links inside the WebView, hands every other scheme to an external app, and
 * stops loads that raise an SSL certificate error.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 * URL地址处理
 * */

class WebViewUrlClient extends WebViewClient {

	final WebViewActivity activity;

	WebViewUrlClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean override = false;

		// Returning true stops the WebView from loading the URL itself. It is returned even when
		// no app could open the URI, because that exception is only printed.
		if (!url.startsWith("http:") && !url.startsWith("https:")) {

			// 非 http/https 地址交给外部应用处理
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			override = true;

		} else {

			override = false;
		}

		return override;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {

		super.onReceivedSslError(view, handler, error);
		// Cancelling the handler stops the load, so a page with a certificate error is not shown.
		handler.cancel();
	}

}
