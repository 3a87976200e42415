/*
 * Watches load progress in the center fragment's WebView. When a load reaches 100 and the logout
 * dialog was not cancelled, it runs the page's removeUserStatusForAndroid script in that WebView.
 */
package com.peldevia.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CenterChromeClient extends WebChromeClient {
    final CenterFragment fragment;

    CenterChromeClient(CenterFragment fragment) { this.fragment = fragment; }

@Override
	public void onProgressChanged(WebView view, int newProgress) {
					
			if (newProgress == 100) {
				if(!fragment.cancelled)
				{
				fragment.webView.loadUrl("javascript:removeUserStatusForAndroid();");
				}
			}
		
		super.onProgressChanged(view, newProgress);
	}
}
