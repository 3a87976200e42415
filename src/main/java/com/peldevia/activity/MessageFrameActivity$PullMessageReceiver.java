package com.peldevia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Completes the message screen once a pull has finished.
 */
public class MessageFrameActivity$PullMessageReceiver extends BroadcastReceiver {
		public MessageFrameActivity$PullMessageReceiver(MessageFrameActivity messageFrameActivity) {
			this.messageActivity = messageFrameActivity;
		}

		final MessageFrameActivity messageActivity;

		@Override
		public void onReceive(Context context, Intent intent) {
                                messageActivity.bindViews();
                                messageActivity.bindListeners();
                                messageActivity.addFragments();
			// loadingDialog must already exist; it is only created in showLoadingAndPull. Each
			// broadcast repeats the whole setup.
			messageActivity.loadingDialog.dismiss();
		}

}
