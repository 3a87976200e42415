/*
 * Handles single taps on the center fragment's image flipper. It reads the current page's Integer
 * tag and opens WebViewDetailsActivity with a code chosen from that tag. Pages 1 and 2 open
 * directly. Pages 0, 3, 4 and 5 require AppConfig user info, and without it they show a login
 * toast and open code 3.
 */
package com.peldevia.fragment;

import android.widget.Toast;

import com.peldevia.activity.AppConfig;
import com.peldevia.activity.FlipperTapListener;
import com.peldevia.activity.WebViewDetailsActivity;

class FlipperClickListener implements FlipperTapListener {
    final CenterFragment fragment;

    FlipperClickListener(CenterFragment fragment) { this.fragment = fragment; }

@Override
	public void onTap() {
		// The tag is unboxed from Integer and picks the branch; for example, tag 3 opens code 23
		// when user info is present.
		int idx = (Integer) fragment.flipperView.getCurrentView().getTag();

		// These are separate if statements, but at most one matches because idx does not change.
		if (idx == 0) {
			if (AppConfig.getInstance().getUserInfo() == null) {
				Toast.makeText(fragment.activity, "请先登录", Toast.LENGTH_LONG).show();
				WebViewDetailsActivity.start(fragment.activity, 3);
			} else {
				WebViewDetailsActivity.start(fragment.activity, 20);
			}
		}
		if (idx == 1) {
				 WebViewDetailsActivity.start(fragment.activity, 21);
		}
		if (idx ==2) {
				 WebViewDetailsActivity.start(fragment.activity, 22);
		}
		if (idx ==3) {
			if (AppConfig.getInstance().getUserInfo() == null) {
				Toast.makeText(fragment.activity, "请先登录", Toast.LENGTH_LONG).show();
				WebViewDetailsActivity.start(fragment.activity, 3);
			} else {
				 WebViewDetailsActivity.start(fragment.activity, 23);
			}
		}
		if (idx ==4) {
			if (AppConfig.getInstance().getUserInfo() == null) {
				Toast.makeText(fragment.activity, "请先登录", Toast.LENGTH_LONG).show();
				WebViewDetailsActivity.start(fragment.activity, 3);
			} else {
				 WebViewDetailsActivity.start(fragment.activity, 24);
			}
		}
		if (idx ==5) {
			if (AppConfig.getInstance().getUserInfo() == null) {
				Toast.makeText(fragment.activity, "请先登录", Toast.LENGTH_LONG).show();
				WebViewDetailsActivity.start(fragment.activity, 3);
			} else {
			WebViewDetailsActivity.start(fragment.activity, 25);
			}
		}
		
	}
}
