/*
 * Task menu: each of four entries opens another screen, and the title bar's back button closes
 * this one.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The task screen: product and advert sharing, activity promotion and the help centre.
 */
public class UfTaskActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		findViewById(R.id.task_product).setOnClickListener(this);
		findViewById(R.id.task_advert).setOnClickListener(this);
		findViewById(R.id.task_activity).setOnClickListener(this);
		findViewById(R.id.task_help).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_product:
			// Product and advert sharing both open OtherPopularizeActivity and differ only in the
			// title string passed in.
			OtherPopularizeActivity.start(this, "产品推广");
			break;
		case R.id.task_advert:
			OtherPopularizeActivity.start(this, "广告推广");
			break;
		case R.id.task_activity:
			// The activity-promotion and help screens take no extras, so plain intents are enough.
			startActivity(new Intent(this, ActionPopularizeActivity.class));
			break;
		case R.id.task_help:
			startActivity(new Intent(this, HelpCenterActivity.class));
			break;
		// Reached by titlebar_back, the only other view with this listener.
		default:
			finish();
			break;
		}
	}
}
