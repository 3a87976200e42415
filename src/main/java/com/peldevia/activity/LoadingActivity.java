/*
 * Launch screen with no layout of its own: LoadingCheckTask gets this activity and runs the
 * version check in mode 1. checkFirstLaunch opens the main screen, adds the welcome page once per
 * install and closes this screen. pullMessages asks MessagePuller for the count since the last
 * recorded pull.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.core.model.UserInfo;
import com.peldevia.message.MessagePuller;

/**
 * Launcher. Checks the version (mode 1), then opens the main screen and counts the waiting
 * messages through LoadingCheckTask.
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LoadingCheckTask(this).check(this, 1);
	}

	/**
	 * Opens the main screen, and the welcome page over it on the very first launch only.
	 */
	void checkFirstLaunch() {
		SharedPreferences sp = getSharedPreferences("launch", MODE_PRIVATE);
		// Started before the welcome page, so the welcome page lands on top of it.
		MainActivity.start(this);
		if (sp.getBoolean("firstLaunch", true)) {
			// The flag is cleared before the welcome page opens, and commit writes it
			// synchronously, so later launches skip the welcome page.
			sp.edit().putBoolean("firstLaunch", false).commit();
			WelcomeActivity.start(this);
		}
		finish();
	}

	/**
	 * Counts the messages waiting since the last pull into DataStore.pendingCount.
	 */
	void pullMessages() {
		UserInfo userInfo = AppConfig.getInstance().getUserInfo();
		String pullMessageTime = getSharedPreferences("pullMessageTime", MODE_PRIVATE).getString("LastPullTime", "");
		// With nobody logged in the user id is empty, and with no pull recorded the time is empty.
		new MessagePuller(this).pullMessageCount(userInfo != null ? userInfo.userId : "", pullMessageTime);
	}
}
