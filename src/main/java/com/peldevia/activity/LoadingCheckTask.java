/*
 * Runs once the version check finishes. If message receiving is enabled and the app is not yet
 * bound, it makes the static call below, then asks the activity to check for a first launch and to
 * pull messages.
 */
package com.peldevia.activity;

import com.peldevia.util.BindHelper;
import com.peldevia.util.ReceiveMsgSetting;
import com.peldevia.util.VersionChecker;

class LoadingCheckTask extends VersionChecker {
	final LoadingActivity activity;

	LoadingCheckTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckFinished() {
		try {
			if (ReceiveMsgSetting.isReceiveEnabled(activity)) {
				if (!BindHelper.isBound(activity.getApplicationContext()))
					com.baidu.a.a.c.a(activity, 0, "YOUR_BAIDU_PUSH_API_KEY");
			}
		} catch (Exception e) {
			// A failure in the setting check, the binding check or the call is only printed, so
			// checkFirstLaunch and pullMessages still run, in that order.
			e.printStackTrace();
		}
		activity.checkFirstLaunch();
		activity.pullMessages();
	}
}
