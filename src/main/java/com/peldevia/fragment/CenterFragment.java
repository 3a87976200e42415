/*
 * Builds a fragment with a menu grid, a five-page image flipper and a WebView with scrollbars
 * turned off that carries out logout. Menu taps depend on AppConfig's user info: without it they
 * show a login prompt and open WebViewDetailsActivity with code 3, and with it they open the
 * target screen; in both cases they raise a MainActivity refresh flag. Logout loads
 * UrlConfig.getUrl(3) into the WebView and shows a dialog. CenterChromeClient then runs a page
 * script, the page answers through callback, and CenterHandler updates the button and closes the
 * dialog on the handler's thread.
 */
package com.peldevia.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.core.model.UserInfo;
import com.peldevia.R;
import com.peldevia.activity.AppConfig;
import com.peldevia.activity.FlipperViewWithIndex;
import com.peldevia.activity.LoadingDialog;
import com.peldevia.activity.MainActivity;
import com.peldevia.activity.MyFlipperView;
import com.peldevia.activity.UfTaskActivity;
import com.peldevia.activity.WebViewDetailsActivity;
import com.peldevia.config.UrlConfig;
import com.peldevia.message.MessagePuller;
import com.peldevia.util.DataStore;
import com.peldevia.util.Logger2;

public class CenterFragment extends Fragment implements View.OnClickListener {
	private TextView loginButton;
	private LinearLayout messageLayout;
	private LinearLayout taskLayout;
	private LinearLayout friendsLayout;
	private ImageButton settingsButton;
	public MainActivity activity;
	
	/**
	 * Static, so it holds the badge of whichever instance last ran bindViews; onStart shows it
	 * only while DataStore.pendingCount is non-zero.
	 */
	public static ImageView badgeView;

	/**
	 * Built with the fragment on the constructing thread's Looper; callback posts here because the
	 * JavaScript bridge calls it off the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new CenterHandler(this);

	/**
	 * Package-private so CenterChromeClient can run a script in it.
	 */
	WebView webView;

	private FlipperViewWithIndex flipper;

	MyFlipperView flipperView;
	private MessagePuller messagePuller;
	/**
	 * Reset to false at each logout click and set to true by CancelListener; CenterChromeClient
	 * checks it before running the page script.
	 */
	boolean cancelled = false;
	/**
	 * CenterHandler dismisses this on every message, so a logout click must have created it before
	 * callback posts anything.
	 */
	LoadingDialog cancelDialog;

	/**
	 * The dialog is not cancelable, so only its two buttons close it: the positive one calls
	 * through CallClickListener, and the negative one only dismisses.
	 */
	public static void showCallDialog(Context context, String title, String message,
			final String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("呼叫", new CallClickListener(phone, context))
				.setNegativeButton("取消", new DismissClickListener());

		builder.show();
	}

	/**
	 * Sends every menu click to onClick and keeps the badge view; loginButton must be bound here
	 * before updateLoginButton writes to it.
	 */
	private void bindViews(View v) {
		loginButton = (TextView) v.findViewById(R.id.loginButton);
		messageLayout = (LinearLayout) v.findViewById(R.id.menu_message);
		taskLayout = (LinearLayout) v.findViewById(R.id.menu_task);
		friendsLayout = (LinearLayout) v.findViewById(R.id.menu_friends);
		settingsButton = (ImageButton) v.findViewById(R.id.settingsButton);

		messageLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		taskLayout.setOnClickListener(this);
		friendsLayout.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		v.findViewById(R.id.menu_balance).setOnClickListener(this);
		v.findViewById(R.id.phoneLayout).setOnClickListener(this);

		badgeView = (ImageView) v.findViewById(R.id.badgeView);

	}

	private void setupWebView(View v) {
		webView = (WebView) v.findViewById(R.id.centerWebview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		
		// Exposes this fragment's public methods, including callback, to page scripts under the
		// name Android.
		webView.addJavascriptInterface(this, "Android");
		webView.setWebViewClient(new CenterWebViewClient(this));
		webView.setWebChromeClient(new CenterChromeClient(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with a null parent, so layout parameters from the container are not applied.
		View v = inflater.inflate(R.layout.fragment_center, null);

		try {
			bindViews(v);
			setupWebView(v);
			initAds(v);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	// 由网页脚本通过 "Android" 接口回调注销结果
	public void callback(String cancelable) {
		// Only the exact string "true" counts as success; any other value, including null, posts
		// message 1, which only closes the dialog.
		if (TextUtils.equals("true", cancelable)) {
			// Clearing user info switches the button label to login and gates the menu taps again.
			AppConfig.getInstance().setUserInfo(null);
			SharedPreferences sp = activity.getSharedPreferences("BD_UserId", Context.MODE_PRIVATE);
			String bdUserId = sp.getString("BdUserId", "");
			messagePuller=new MessagePuller(activity);
			messagePuller.sendDeviceId(bdUserId, "", "android");
			// Message 0 makes CenterHandler refresh the button text; both messages close the
			// dialog.
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(DataStore.pendingCount!=0){
			badgeView.setVisibility(View.VISIBLE);
		}else{
			badgeView.setVisibility(View.INVISIBLE);
		}
		
		Logger2.logIfDebug("執行了CenterFragment的", "onStart()方法");
		// Refreshed here and again in onResume, so the label follows a login made on another
		// screen.
		updateLoginButton();
	}

	@Override
	public void onResume() {
		// flipperView comes from initAds, so onCreateView setup must have succeeded before resume
		// and pause run.
		flipperView.resumeFlipping();
		updateLoginButton();
		super.onResume();
		Logger2.logIfDebug("執行了CenterFragment的", "onResume()方法");
	}

	@Override
	public void onPause() {
		flipperView.pauseFlipping();
		super.onPause();
		Logger2.logIfDebug("執行了CenterFragment的", "onResume()方法");
	}

	/**
	 * Adds pages with indices 0–4, sets the count to match, and sends single taps to
	 * FlipperClickListener, which picks its target from the current page's tag.
	 */
	public void initAds(View v) {
		flipper = (FlipperViewWithIndex) v.findViewById(R.id.flipper);
		flipperView = flipper.getFlipperView();
		flipper.addPage(0, R.drawable.menu_prize);
		flipper.addPage(1, R.drawable.menu_draw);
		flipper.addPage(2, R.drawable.menu_draw2);
		flipper.addPage(3, R.drawable.menu_balance);
		flipper.addPage(4, R.drawable.menu_bond);
		
		flipper.setPageCount(5);
		flipperView.setOnSingletapFlipperListener(new FlipperClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Read once per tap; every case below branches on it except phoneLayout.
		UserInfo userinfo = AppConfig.getInstance().getUserInfo();
		switch (v.getId()) {
		// The refresh flag is set in both branches, so it is raised even when the user is sent to
		// log in first.
		case R.id.menu_message:
			if (userinfo == null) {
				Toast.makeText(v.getContext(), "请先登录", Toast.LENGTH_LONG).show();
				WebViewDetailsActivity.start(v.getContext(), 3);
				MainActivity.needRefreshMessage = true;

			} else {
				MainActivity.needRefreshMessage = true;
				WebViewDetailsActivity.start(v.getContext(), 10);
			}
			break;
		case R.id.menu_task:
			if (userinfo == null) {
				Toast.makeText(v.getContext(), "请先登录", Toast.LENGTH_LONG).show();
				WebViewDetailsActivity.start(v.getContext(), 3);
				MainActivity.needRefreshMain = true;
			} else {
				MainActivity.needRefreshMain = true;
				startActivity(new Intent(v.getContext(), UfTaskActivity.class));
			}
			break;
		case R.id.menu_friends:
			if (userinfo == null) {
				Toast.makeText(v.getContext(), "请先登录", Toast.LENGTH_LONG).show();
				WebViewDetailsActivity.start(v.getContext(), 3);
				MainActivity.needRefreshMenu = true;
			} else {
				MainActivity.needRefreshMenu = true;
				WebViewDetailsActivity.start(v.getContext(), 2);
			}
			break;
		case R.id.menu_balance:
			if (userinfo == null) {
				Toast.makeText(v.getContext(), "请先登录", Toast.LENGTH_LONG).show();
				WebViewDetailsActivity.start(v.getContext(), 3);
				MainActivity.needRefreshDetail = true;
			} else {
				MainActivity.needRefreshDetail = true;
				WebViewDetailsActivity.start(v.getContext(), 5);
			}
			break;
		case R.id.phoneLayout:
			// The display text and the dialed digits are passed separately; only the last argument
			// goes into the tel: URI.
			showCallDialog(v.getContext(), "提示", "您将拨打4000 000 000", "4000000000");
			break;
		case R.id.loginButton:
			// 按钮文字不是“登录”时说明已经登录，点击按钮就要执行注销。

			if (TextUtils.equals(loginButton.getText().toString(), "登录")) {
				WebViewDetailsActivity.start(v.getContext(), 3);
			} else {
				// Cleared before loading, so a cancel from an earlier logout attempt does not
				// block this one's script.
				cancelled=false;
				String url = UrlConfig.getUrl(3);
				webView.loadUrl(url);
				cancelDialog = new LoadingDialog(v.getContext(), "", null);
				// Cancelling sets cancelled, which stops CenterChromeClient from running the
				// script if the page finishes later.
				cancelDialog.setOnCancelListener(new CancelListener(this));
				cancelDialog.setMessage("正在注销，请稍等...");
				cancelDialog.show();
				Logger2.logIfDebug("用户注销", "---------------------注销成功--------------------------");
				Logger2.logIfDebug("", "asdfalsdjflajsdlfjalsdkjflk");
			}
			break;
		case R.id.settingsButton:
			// Opens the right sliding menu only when logged in; otherwise it opens the same code 3
			// screen as the other gated taps.
			if (AppConfig.getInstance().getUserInfo() != null) {
				MainActivity.slidingMenu.toggleRightMenu();
			} else {
				WebViewDetailsActivity.start(getActivity(), 3);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The label doubles as the logged-in test in onClick, so these strings must match the one
	 * compared there.
	 */
	public void updateLoginButton() {
		// 當用戶信息為空時，修改為“登錄”。
		if (AppConfig.getInstance().getUserInfo() != null) {
			loginButton.setText("注销");

		} else {
			loginButton.setText("登录");
		}
	}

}
