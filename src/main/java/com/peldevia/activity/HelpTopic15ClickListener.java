/*
 * Click handler in HelpCenterActivity that opens IntroduceUnActivity with the fixed argument 15,
 * no matter which view was clicked.
 */
package com.peldevia.activity;

import android.view.View;

class HelpTopic15ClickListener implements View.OnClickListener {
	final HelpCenterActivity activity;

	HelpTopic15ClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntroduceUnActivity.start(activity, 15);

	}

}
