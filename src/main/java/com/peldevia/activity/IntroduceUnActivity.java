/*
 * Loads into a WebView the page that UrlConfig gives for the intent's type, handled by
 * IntroduceWebViewClient, and closes on the back button.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.peldevia.config.UrlConfig;

/**
 * Shows an introduction page; with no type given, the app's own (type 15).
 */
public class IntroduceUnActivity extends Activity implements OnClickListener {

	/**
	 * Callers pass a UrlConfig type; a launch without this extra falls back to 15 in onCreate.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, IntroduceUnActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		// JavaScript is left at the WebView default, which is off, unlike in
		// WebViewDetailsActivity.
		webView.setWebViewClient(new IntroduceWebViewClient(this));
		webView.loadUrl(UrlConfig.getUrl(getIntent().getIntExtra("type", 15)));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
