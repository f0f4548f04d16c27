/*
 * Shows a web page whose title and URL come from intent extras, hides the title bar's right
 * button, and gives the back button to WebViewCloseClickListener.
 */
package com.calrinix.cam;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;

public class WebViewActivity extends BaseActivity{
	
	private TextView titleText;
		
	private View backButton;
	
	private Button nextButton;

	/** 标题 */
	private String title;
	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.navigation);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.title = bundle.getString("title");
			this.url = bundle.getString("url");
		}
		titleText = (TextView) findViewById(R.id.Titletext);
		backButton = (View) findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		
		// Without a title extra, the layout's own title text stays.
		if(title != null)
			titleText.setText(title);

		nextButton.setVisibility(View.GONE);
		
		backButton.setOnClickListener(new WebViewCloseClickListener(this));

		WebView webView = (WebView) findViewById(R.id.webview);
		// JavaScript is enabled, and page loading goes through WebViewUrlClient, which receives
		// this activity.
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.loadUrl(url);
	}
	
}
