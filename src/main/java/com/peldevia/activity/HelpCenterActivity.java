/*
 * Help menu: the back button and each of the four topic entries get their own listener class, and
 * each listener is given this activity.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lists the four introductions: the app itself, product promotion, member recommendation and
 * activity promotion.
 */
public class HelpCenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		findViewById(R.id.titlebar_back).setOnClickListener(new HelpCenterBackListener(this));
		// Each topic view has a listener class numbered like its view id.
		findViewById(R.id.help_topic_15).setOnClickListener(new HelpTopic15ClickListener(this));
		findViewById(R.id.help_topic_16).setOnClickListener(new HelpTopic16ClickListener(this));
		findViewById(R.id.help_topic_17).setOnClickListener(new HelpTopic17ClickListener(this));
		findViewById(R.id.help_topic_18).setOnClickListener(new HelpTopic18ClickListener(this));
	}
}
