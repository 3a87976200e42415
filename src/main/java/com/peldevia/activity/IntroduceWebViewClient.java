/*
 * WebViewClient for IntroduceUnActivity whose URL hook only defers to the default implementation,
 * so clicked links keep loading inside the same WebView.
 */
package com.peldevia.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class IntroduceWebViewClient extends WebViewClient {
		final IntroduceUnActivity activity;
		IntroduceWebViewClient(IntroduceUnActivity activity){
			this.activity=activity;
		}
		 @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			 return  super.shouldOverrideUrlLoading(view, url);
			        
			    }
	}
