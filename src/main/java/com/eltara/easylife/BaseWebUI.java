/*
 * Fills the whole screen with a WebView built in code and loads the "uri" string extra from the
 * starting intent.
 */
package com.eltara.easylife;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the "uri" extra; links open inside the same view.
 */
public class BaseWebUI extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		// JavaScript is enabled for every page loaded in this view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("uri"));
	}
}
