/*
 * Shows the version name that VersionChecker reads, with a V in front, and closes when the title
 * bar's back button is tapped.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.peldevia.util.VersionChecker;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity implements OnClickListener {

	/**
	 * The context should be an Activity, because no new-task flag is added to the intent.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.about_version)).setText("V" + VersionChecker.getVersionName(this));
		findViewById(R.id.titlebar_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view with this listener, so any click closes the screen.
		finish();
	}
}
