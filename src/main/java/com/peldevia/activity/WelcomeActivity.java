/*
 * Welcome page opened over the main screen on the first launch; its only button finishes it.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The welcome page; its button closes it.
 */
public class WelcomeActivity extends Activity implements OnClickListener {

	/**
	 * The context should be an Activity, because no new-task flag is added to the intent.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, WelcomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.btn_welcome).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
