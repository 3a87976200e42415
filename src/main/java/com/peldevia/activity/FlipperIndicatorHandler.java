/*
 * Refreshes the page indicator dots for any message. When there is more than one page, the dot
 * whose index matches the current view's Integer tag gets point_2 and every other dot gets
 * point_1.
 */
package com.peldevia.activity;

import android.os.Handler;
import android.os.Message;

class FlipperIndicatorHandler extends Handler {
	final FlipperViewWithIndex flipper;

	FlipperIndicatorHandler(FlipperViewWithIndex flipper) {
		this.flipper = flipper;
	}

	@Override
	public void handleMessage(Message msg) {

		// handle indicator
		if (flipper.pageCount > 1) {
			// Requires each page view to carry its index as an Integer tag and indexLayout to hold
			// at least pageCount children; e.g. pageCount 3 with tag 1 highlights only the middle
			// dot.
			int selectIndex = (Integer) flipper.flipperView.getCurrentView().getTag();
			for (int i = 0; i < flipper.pageCount; i++) {
				if (i == selectIndex)
					flipper.indexLayout.getChildAt(i).setBackgroundResource(R.drawable.point_2);
				else
					flipper.indexLayout.getChildAt(i).setBackgroundResource(R.drawable.point_1);
			}
		}

		super.handleMessage(msg);
	}

}
