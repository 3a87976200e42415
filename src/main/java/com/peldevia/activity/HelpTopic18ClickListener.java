/*
 * Click handler in HelpCenterActivity that opens IntroduceUnActivity with the fixed argument 18,
 * no matter which view was clicked.
 */
package com.peldevia.activity;

import android.view.View;

class HelpTopic18ClickListener implements View.OnClickListener {
	final HelpCenterActivity activity;

	HelpTopic18ClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntroduceUnActivity.start(activity, 18);

	}
}
