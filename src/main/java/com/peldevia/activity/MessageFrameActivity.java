/*
 * Shows three list fragments in three tabbed frames, but only after a message pull completes.
 * onCreate registers PullMessageReceiver for the OnPullMessageComplete action. If a user is logged
 * in and the click extra is absent or equal to "click", it shows a loading dialog and asks
 * MessagePuller for messages since the saved time; otherwise it opens WebViewDetailsActivity with
 * 3 and finishes. When the broadcast arrives, the receiver binds views and listeners, adds the
 * fragments and dismisses the dialog, so tabs stay unbound until then. Each click sets
 * selectedTab, and updateTabs restyles the tabs and shows only the matching frame.
 */
package com.peldevia.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.fragment.ItemListFragment;
import com.peldevia.fragment.MessageListFragment;
import com.peldevia.fragment.RecordListFragment;
import com.peldevia.message.MessagePuller;
import com.peldevia.util.DateUtil;
import com.peldevia.util.Logger2;

import java.util.ArrayList;

public class MessageFrameActivity extends FragmentActivity implements OnClickListener {

	public static int pageIndex = 0;
	public static int pageSize = 10;

	private FrameLayout frameOne, frameTwo, frameThree;
	/**
	 * contentFrames, tabTexts and tabIcons are parallel lists: index i in each belongs to tab i,
	 * and updateTabs relies on all three having the same size and order.
	 */
	private ArrayList contentFrames;

	private ImageView backButton;
	private ImageView settingsButton;

	private TextView tabTextOne, tabTextTwo, tabTextThree;
	private ArrayList tabTexts;

	private ImageView tabIconOne, tabIconThree, tabIconFour;
	private ArrayList tabIcons;

	/**
	 * Ranges from 0 to 2 and indexes the three parallel lists.
	 */
	private int selectedTab = 0;

	final void bindViews() {
		frameOne = (FrameLayout) findViewById(R.id.msg_frame_one);
		frameTwo = (FrameLayout) findViewById(R.id.msg_frame_two);
		frameThree = (FrameLayout) findViewById(R.id.msg_frame_three);

		contentFrames = new ArrayList();
		contentFrames.add(frameOne);
		contentFrames.add(frameTwo);
		contentFrames.add(frameThree);

		backButton = (ImageView) findViewById(R.id.titlebar_back);
		settingsButton = (ImageView) findViewById(R.id.titlebar_set2);

		tabTextOne = (TextView) findViewById(R.id.tab_text_one);
		tabTextTwo = (TextView) findViewById(R.id.tab_text_two);
		tabTextThree = (TextView) findViewById(R.id.tab_text_three);

		tabTexts = new ArrayList();
		tabTexts.add(tabTextOne);
		tabTexts.add(tabTextTwo);
		tabTexts.add(tabTextThree);

		tabIconOne = (ImageView) findViewById(R.id.tab_icon_one);
		tabIconThree = (ImageView) findViewById(R.id.tab_icon_three);
		tabIconFour = (ImageView) findViewById(R.id.tab_icon_four);

		// The list order, not the field names, decides which tab each icon belongs to:
		// tab_icon_three is tab 1 and tab_icon_four is tab 2.
		tabIcons = new ArrayList();
		tabIcons.add(tabIconOne);
		tabIcons.add(tabIconThree);
		tabIcons.add(tabIconFour);
	}

	/**
	 * Created in showLoadingAndPull, then dismissed by the receiver or in onDestroy.
	 */
	ProgressDialog loadingDialog;

	final void bindListeners() {
		backButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		tabTextOne.setOnClickListener(this);
		tabTextTwo.setOnClickListener(this);
		tabTextThree.setOnClickListener(this);
	}

	/**
	 * Worked case with selectedTab 1: tab 1 gets app_color text on bg_color, the arrow_2 icon and
	 * a visible frame two. Tabs 0 and 2 get text_color_3 text on bg_color_2, a text_color_3 icon
	 * background and frames set to GONE.
	 */
	private void updateTabs() {
		for (int i = 0; i < tabTexts.size(); i++) {
			if (selectedTab == i) {
				((TextView) tabTexts.get(i)).setTextColor(getResources().getColor(R.color.app_color));
				((TextView) tabTexts.get(i)).setBackgroundColor(getResources().getColor(R.color.bg_color));
				((ImageView) tabIcons.get(i)).setBackgroundResource(R.drawable.arrow_2);
				((FrameLayout) contentFrames.get(i)).setVisibility(View.VISIBLE);
			} else {
				((TextView) tabTexts.get(i)).setTextColor(getResources().getColor(R.color.text_color_3));
				((TextView) tabTexts.get(i)).setBackgroundColor(getResources().getColor(R.color.bg_color_2));
				((ImageView) tabIcons.get(i)).setBackgroundColor(getResources().getColor(R.color.text_color_3));
				((FrameLayout) contentFrames.get(i)).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each fragment is given this activity through setContext and added to its own frame, in the
	 * same order as contentFrames.
	 */
	void addFragments() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		MessageListFragment f0 = new MessageListFragment();
		f0.setContext(this);
		RecordListFragment f1 = new RecordListFragment();
		f1.setContext(this);
		ItemListFragment f2 = new ItemListFragment();
		f2.setContext(this);
		fragmentTransaction.add(R.id.msg_frame_one, f0);
		fragmentTransaction.add(R.id.msg_frame_two, f1);
		fragmentTransaction.add(R.id.msg_frame_three, f2);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.titlebar_back:
			this.finish();
			break;
		case R.id.titlebar_set2:
			startActivity(new Intent(this, MessageSettingActivity.class));
			break;
		case R.id.tab_text_one:
			selectedTab = 0;
			break;
		case R.id.tab_text_two:
			selectedTab = 1;
			break;
		case R.id.tab_text_three:
			selectedTab = 2;
			break;
		default:
			break;
		}

		// Runs after every click, including back and settings, and restyles the tabs from the
		// current selectedTab.
		updateTabs();
	}

	private void showLoadingAndPull() {
		loadingDialog = new ProgressDialog(MessageFrameActivity.this);
		loadingDialog.setMessage("正在加载消息列表...");
		loadingDialog.show();
		
		// Used only when no LastPullTime has been saved.
		String currTime = DateUtil.twoDaysAgo();
		String pullMessageTime = getSharedPreferences("pullMessageTime", MODE_PRIVATE).getString("LastPullTime", currTime);
		
		try {
			// Dereferences the user info; onCreate calls this only when a user is logged in. Only
			// the receiver dismisses the dialog, so if this throws, completion is broadcast here.
			messagePuller.pullMessages(AppConfig.getInstance().getUserInfo().userId, pullMessageTime);
		} catch (Exception e) {
			e.printStackTrace();
			sendBroadcast(new Intent("com.peldevia.receiver.OnPullMessageComplete"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message2);
		String click = getIntent().getStringExtra("click");
		pullReceiver = new PullMessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter("com.peldevia.receiver.OnPullMessageComplete");
		this.registerReceiver(pullReceiver, intentFilter);
		messagePuller = new MessagePuller(this);
		// Both branches with a user pull the same way. Worked case: with a user and click set to
		// "other", neither branch matches, so the web details screen opens and this activity
		// finishes.
		if (AppConfig.getInstance().getUserInfo() != null && null == click) {
			showLoadingAndPull();
		}else if (AppConfig.getInstance().getUserInfo() != null && "click".equals(click)){
			showLoadingAndPull();
		}else{
			WebViewDetailsActivity.start(this, 3);
			finish();
		}
	}

	private MessagePuller messagePuller;
	private PullMessageReceiver pullReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate. The dialog is dismissed here in case the pull
		// never reported back.
		unregisterReceiver(pullReceiver);
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * 退出系统，
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a(MessageFrameActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.b(this);
		Logger2.logIfDebug("info", "onResume---");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger2.logIfDebug("touch", "执行了MessageFrameActivity的onTouch()");
		// Returns false, so touches reaching the activity are left unconsumed.
		return false;
	}

	public static class PullMessageReceiver extends BroadcastReceiver {
		public PullMessageReceiver(MessageFrameActivity messageFrameActivity) {
			this.messageActivity = messageFrameActivity;
		}

		final MessageFrameActivity messageActivity;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Views and listeners are bound only here, so the tab and back clicks wired up here
			// have no effect before the pull broadcast arrives.
			messageActivity.bindViews();
			messageActivity.bindListeners();
			messageActivity.addFragments();
			// Dismisses the dialog that showLoadingAndPull created.
			messageActivity.loadingDialog.dismiss();
		}

	}
}
