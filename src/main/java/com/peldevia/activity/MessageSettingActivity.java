/*
 * Shows an on/off switch for message notices, with a status line and a hint. bindViews sets both
 * texts from the static SlipButton.checked. bindListeners then attaches a
 * MessageSettingChangeListener that is given this activity. The back button or key finishes the
 * screen.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.util.Logger2;

import kankan.wheel.widget.SlipButton;

public class MessageSettingActivity extends Activity implements OnClickListener {

	private ImageView backButton;
	private SlipButton slipButton;
	/**
	 * Public so the change listener can update them. They point at this instance's views once
	 * bindViews has run.
	 */
	public TextView statusText;
	public TextView hintText;

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.titlebar_back);
		slipButton = (SlipButton) findViewById(R.id.slip_button);
		statusText = (TextView) findViewById(R.id.status_text);
		hintText = (TextView) findViewById(R.id.hint2_text);
		// checked is static on SlipButton, so this state belongs to the class rather than to this
		// one button view.
		statusText.setText(SlipButton.checked ? "已开启" : "已关闭");
		hintText.setText(SlipButton.checked ? "有新消息时进行提醒" : "有新消息时不再提醒");
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		// The listener receives the whole activity, which is how it reaches statusText and
		// hintText.
		slipButton.setOnChangedListener(new MessageSettingChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		int selectedId = v.getId();
		switch (selectedId) {
		case R.id.titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message3);
		// Must run before bindListeners, which dereferences backButton and slipButton.
		bindViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Closes the screen. The setting itself is left to the change listener.
			this.finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a(MessageSettingActivity.this);

		Logger2.logIfDebug("info", "onPause---");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.b(this);
		Logger2.logIfDebug("info", "onResume---");
	}

}
