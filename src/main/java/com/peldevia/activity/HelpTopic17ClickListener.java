/*
 * Click handler in HelpCenterActivity that opens IntroduceUnActivity with the fixed argument 17,
 * no matter which view was clicked.
 */
package com.peldevia.activity;

import android.view.View;

class HelpTopic17ClickListener implements View.OnClickListener {
	final HelpCenterActivity activity;

	HelpTopic17ClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntroduceUnActivity.start(activity, 17);

	}
}
