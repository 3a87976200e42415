/*
 * Keeps link navigation inside the center WebView: it loads only URLs that start with "http:" and
 * always reports the URL as handled.
 */
package com.peldevia.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CenterWebViewClient extends WebViewClient {
    @SuppressWarnings("unused")
    final CenterFragment fragment;

    CenterWebViewClient(CenterFragment fragment) { super(); this.fragment = fragment; }

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try
		{
		if(url.indexOf("http:")==0){
		view.loadUrl(url);
		}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return true;//返回true表示由这里处理跳转，只有http链接才会在本webview中加载
	}
}
