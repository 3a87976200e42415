/*
 * Drives MyFlipperView's auto-advance: each message 1 flips one page and pings the page-change
 * handler so the indicator updates, then reposts itself after the flipper's interval, so the loop
 * stops once autoScrolling is false.
 */
package com.peldevia.activity;

import android.os.Handler;
import android.os.Message;

class FlipperAutoScrollHandler extends Handler {
	final MyFlipperView flipper;

	FlipperAutoScrollHandler(MyFlipperView flipper) {
		this.flipper = flipper;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (flipper.autoScrolling) {
				flipper.showNext();
				// 遍历翻动索引
				if (flipper.pageChangeHandler != null)
					flipper.pageChangeHandler.sendEmptyMessage(0);
				sendMessageDelayed(obtainMessage(1), flipper.interval);
			}
		}
	}

}
