/*
 * Shows one stored message. onCreate reads the msgId extra, binds the title, date and content
 * views and the back button, then loads the message through MessageDao and fills the views. After
 * loading, the message is marked as read, and both the back button and the back key finish the
 * activity.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.db.MessageDao;
import com.peldevia.model.Message2;
import com.peldevia.util.Logger2;

public class MessageDetailActivity extends Activity implements OnClickListener {
	private TextView titleText;

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.details_back);
		
		titleText = (TextView) findViewById(R.id.details_title);
		dateText = (TextView) findViewById(R.id.details_date);
		contentText = (TextView) findViewById(R.id.details_content);
	}

	private int msgId;
	private Message2 message;
	/**
	 * Writes to the text views, so bindViews must have run first.
	 */
	private void loadMessage(int msgId) {
		try {
			MessageDao dao = MessageDao.getInstance(this);
			message = dao.findMessageById(msgId);
			if (message != null) {
				titleText.setText(message.getTitle());
				dateText.setText(message.getReceiveTime());
				contentText.setText(message.getContent());
			}
			// Runs even when no message matches the id, for example the default id 0 when the
			// extra is missing.
			dao.markAsRead(msgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ImageView backButton;
	private TextView dateText;
	private TextView contentText;

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.details_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		// Becomes 0 if the starting intent carries no msgId extra.
		msgId = getIntent().getIntExtra("msgId", 0);
		bindViews();
		bindListeners();
		loadMessage(msgId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.details, menu);
		return true;
	}

	/**
	 * 退出系统，
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes this screen only and returns to the one that opened it.
			this.finish();
		}
		return false;
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a(MessageDetailActivity.this);
		
		Logger2.logIfDebug("info", "onPause---");
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.b(this);
		Logger2.logIfDebug("info", "onResume---");
	}

	
}
