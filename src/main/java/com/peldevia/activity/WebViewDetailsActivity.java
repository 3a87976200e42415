/*
 * Loads the UrlConfig page for the intent's type into a WebView with JavaScript on, and appends
 * the logged-in user's id to addresses that end in unid=. For type 3 only, this activity is
 * exposed to the page as Android so the page can call login. login stores the user in AppConfig,
 * sends the device binding through MessagePuller and closes the screen.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.model.UserInfo;
import com.peldevia.config.UrlConfig;
import com.peldevia.message.MessagePuller;

/**
 * Shows the page of a UrlConfig type. The login page (type 3) reaches login() through the
 * "Android" interface.
 */
public class WebViewDetailsActivity extends Activity implements OnClickListener {

	public static void start(Context context, int type) {
		Intent intent = new Intent(context, WebViewDetailsActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Links open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		// A missing type extra gives 0, which goes to UrlConfig like any other type.
		int type = getIntent().getIntExtra("type", 0);
		String url = UrlConfig.getUrl(type);
		UserInfo userInfo = AppConfig.getInstance().getUserInfo();
		// Example: an address ending in unid= becomes one ending in unid=u1001 for user u1001;
		// with nobody logged in it loads still ending in unid=.
		if (url.endsWith("unid=") && userInfo != null) {
			url += userInfo.userId;
		}
		if (type == 3) {
			// Added before loadUrl, so the interface is in place when the page loads.
			webView.addJavascriptInterface(this, "Android");
		}
		webView.loadUrl(url);
	}

	/**
	 * Called by the login page: logs the user in, binds this device to the user and closes the page.
	 */
	public void login(String userId, String name) {
		UserInfo userInfo = new UserInfo();
		userInfo.userId = userId;
		userInfo.name = name;
		AppConfig.getInstance().setUserInfo(userInfo);
		// BdUserId is empty when nothing has stored it yet, and it is sent as it is.
		String bdUserId = getSharedPreferences("BD_UserId", MODE_PRIVATE).getString("BdUserId", "");
		new MessagePuller(this).sendDeviceId(bdUserId, userId, "android");
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
