/*
 * Robolectric tests drive MainActivity on the JVM by building it, clicking views by id, and then
 * checking the next started intent, the latest toast or dialog, and view state. The helpers
 * inherited from AppTest (logIn, idle, nextStarted, open, waitFor and server) supply login state,
 * main-looper draining and the record of started activities. Several assertions read statics on
 * MainActivity, CenterFragment, MenuFragment and DataStore, so each check depends on the screen
 * the same test just built. An action that needs a login is recognised by an intent to
 * WebViewDetailsActivity whose "type" extra is 3.
 */
package com.peldevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.AppTest;
import com.peldevia.fragment.CenterFragment;
import com.peldevia.fragment.MenuFragment;
import com.peldevia.util.DataStore;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	/**
	 * The class name of WebViewDetailsActivity, which the screens start both for the login page
	 * and for other web pages; the pages are told apart by the "type" extra.
	 */
	private static final String LOGIN = WebViewDetailsActivity.class.getName();

	private MainActivity main() {
		// setupActivity runs create, start and resume, and idle() then lets posted work finish
		// before any assertion reads the views.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idle();
		return activity;
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Fails unless the next started intent targets WebViewDetailsActivity, and returns -1 when no
	 * "type" extra was set, so a missing extra fails the integer check instead of reading as 0.
	 */
	private static int typeOfNext() {
		Intent intent = nextStarted();
		assertEquals(LOGIN, intent.getComponent().getClassName());
		return intent.getIntExtra("type", -1);
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsBothPanesWithTheMenuHidden() {
		List<Object> started = new ArrayList<>();
		// A dynamic proxy implements ActivityLifecycleCallbacks and records the activity only in
		// onActivityStarted; every other callback gets a false that its void signature discards.
		// The list then proves MainActivity was started exactly once.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { ActivityLifecycleCallbacks.class },
				(proxy, method, args) -> method.getName().equals("onActivityStarted") && started.add(args[0])));
		MainActivity activity = main();
		assertEquals(Arrays.asList(activity), started);
		assertEquals("登录", text(activity, R.id.loginButton));
		assertTrue(activity.findViewById(R.id.menu_message).isShown());
		// The inbox row sits in the sliding menu, which starts closed, so it is hidden while the
		// centre row is shown.
		assertFalse(activity.findViewById(R.id.ll_message_inbox).isShown());
	}

	@Test
	public void settingsButtonOpensTheMenuOnlyWhenLoggedIn() {
		MainActivity activity = main();
		click(activity, R.id.settingsButton);
		// When logged out, the settings button starts the login page (type 3) and leaves the menu
		// unscrolled at 0.
		assertEquals(3, typeOfNext());
		assertEquals(0, MainActivity.slidingMenu.getScrollX());

		logIn("u1001", "张三");
		click(activity, R.id.settingsButton);
		// When logged in, the first click scrolls slidingMenu to 300 and the second brings it back
		// to 0, so the button toggles.
		assertEquals(300, MainActivity.slidingMenu.getScrollX());
		assertTrue(activity.findViewById(R.id.ll_message_inbox).isShown());
		click(activity, R.id.settingsButton);
		assertEquals(0, MainActivity.slidingMenu.getScrollX());
	}

	@Test
	public void backTwiceExits() {
		MainActivity activity = main();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the toast; the activity finishes only on the second
		// press.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出U粉通", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void centreRowsAskForLoginFirst() {
		MainActivity activity = main();
		// When logged out, each centre row shows the login toast and then starts the login page.
		for (int id : new int[] { R.id.menu_message, R.id.menu_task, R.id.menu_friends, R.id.menu_balance }) {
			click(activity, id);
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			assertEquals(3, typeOfNext());
		}
	}

	@Test
	public void centreRowsOpenTheirPagesWhenLoggedIn() {
		MainActivity activity = main();
		logIn("u1001", "张三");
		click(activity, R.id.menu_message);
		assertEquals(10, typeOfNext());
		click(activity, R.id.menu_friends);
		assertEquals(2, typeOfNext());
		click(activity, R.id.menu_task);
		// The task row starts UfTaskActivity directly instead of a web page.
		assertEquals(UfTaskActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(activity, R.id.menu_balance);
		// The balance page must load a URL whose last parameter carries the logged-in user id as
		// unid.
		WebViewDetailsActivity page = open(WebViewDetailsActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&unid=u1001"));
	}

	@Test
	public void callRowDialsTheHotline() {
		MainActivity activity = main();
		click(activity, R.id.phoneLayout);
		// The dialog shows the number with spaces. The positive button dials the same digits with
		// the spaces removed, once idle() has let the click handler run.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您将拨打4000 000 000", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Builds a touch at (x, 50) with no meta state; the down time and the event time are the
		// same instant.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 50, 0));
	}

	@Test
	public void adFlipperScrollsSwipesAndOpensTappedPage() {
		MainActivity activity = main();
		FlipperViewWithIndex flipper = activity.findViewById(R.id.flipper);
		MyFlipperView pages = flipper.getFlipperView();
		// Each flipper page has one index dot, so both parents hold five children.
		assertEquals(5, pages.getChildCount());
		assertEquals(5, flipper.indexLayout.getChildCount());

		// After 5000 ms of looper time the flipper has moved one page on its own. The dots swap
		// drawables: point_2 marks the current page and point_1 the others.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(1, pages.getDisplayedChild());
		assertEquals(R.drawable.point_2, shadowOf(flipper.indexLayout.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.point_1, shadowOf(flipper.indexLayout.getChildAt(0).getBackground()).getCreatedFromResId());

		// A drag to the right shows the previous page.
		touch(pages, MotionEvent.ACTION_DOWN, 100);
		touch(pages, MotionEvent.ACTION_MOVE, 300);
		touch(pages, MotionEvent.ACTION_UP, 300);
		idle();
		// After the 200-pixel drag from x 100 to x 300, the flipper reports child 2.
		assertEquals(2, pages.getDisplayedChild());

		// Page 2 needs no login; page 3 does.
		touch(pages, MotionEvent.ACTION_DOWN, 100);
		// A down and an up at the same x count as a tap. Page 2 opens the web page with type 22
		// without a login, and another 5000 ms then moves on to page 3, whose tap asks for a
		// login.
		touch(pages, MotionEvent.ACTION_UP, 100);
		assertEquals(22, typeOfNext());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		touch(pages, MotionEvent.ACTION_DOWN, 100);
		touch(pages, MotionEvent.ACTION_UP, 100);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(3, typeOfNext());
	}

	@Test
	public void loginThroughThePageThenLogout() {
		// A stored binding id "bd1" lets the test check that a login binds it to the user on the
		// server and that a logout removes it.
		RuntimeEnvironment.getApplication().getSharedPreferences("BD_UserId", 0).edit().putString("BdUserId", "bd1").commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		click(activity, R.id.loginButton);
		// MainActivity is paused and stopped while the login page is in front. It is later
		// restarted and resumed so that the greeting and button label are read after it returns to
		// the front.
		controller.pause().stop();
		WebViewDetailsActivity page = open(WebViewDetailsActivity.class);
		WebView web = page.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/sunshine/sunShineMobile/login.html?versionCode=8"));
		// The page calls Android.login(userId, name).
		((WebViewDetailsActivity) shadowOf(web).getJavascriptInterface("Android")).login("u1001", "张三");
		assertTrue(page.isFinishing());
		// Polls until server.bindings maps "bd1" to "u1001".
		waitFor(() -> "u1001".equals(server.bindings.get("bd1")));
		controller.restart().resume();
		assertEquals("注销", text(activity, R.id.loginButton));
		assertEquals("张三客户您好", text(activity, R.id.tv_name));

		// Logging out reloads the login page in the centre WebView. At 100% progress the chrome
		// client then loads the removeUserStatusForAndroid() script.
		click(activity, R.id.loginButton);
		WebView centreWeb = activity.findViewById(R.id.centerWebview);
		assertTrue(shadowOf(centreWeb).getLastLoadedUrl().endsWith("login.html?versionCode=8"));
		shadowOf(centreWeb).getWebChromeClient().onProgressChanged(centreWeb, 100);
		assertEquals("javascript:removeUserStatusForAndroid();", shadowOf(centreWeb).getLastLoadedUrl());
		// The page's removeUserStatusForAndroid() calls Android.callback("true").
		((CenterFragment) shadowOf(centreWeb).getJavascriptInterface("Android")).callback("true");
		// After callback("true"), the user info is cleared, the login label returns, the latest
		// dialog is no longer showing, and the server binding for bd1 disappears.
		idle();
		assertNull(AppConfig.getInstance().getUserInfo());
		assertEquals("登录", text(activity, R.id.loginButton));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> !server.bindings.containsKey("bd1"));
	}

	@Test
	public void cancelledLogoutStopsThePagesLogoutCall() {
		logIn("u1001", "张三");
		MainActivity activity = main();
		click(activity, R.id.loginButton);
		// Cancelling the dialog stops the script call, so at 100% progress the last URL is still
		// the login page.
		ShadowDialog.getLatestDialog().cancel();
		idle();
		WebView centreWeb = activity.findViewById(R.id.centerWebview);
		shadowOf(centreWeb).getWebChromeClient().onProgressChanged(centreWeb, 100);
		assertTrue(shadowOf(centreWeb).getLastLoadedUrl().endsWith("login.html?versionCode=8"));
	}

	@Test
	public void newMessagesOnTheServerShowBothBadges() {
		main();
		// After start-up, the pending count from the server reaches 1, and both the centre badge
		// and the menu badge become visible.
		waitFor(() -> DataStore.pendingCount == 1);
		waitFor(() -> CenterFragment.badgeView.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, MenuFragment.badgeView.getVisibility());
	}

	@Test
	public void sideMenuRowsOpenTheirPages() {
		MainActivity activity = main();
		click(activity, R.id.ll_info);
		assertEquals(7, typeOfNext());
		click(activity, R.id.ll_integral);
		assertEquals(11, typeOfNext());
		click(activity, R.id.ll_welcome);
		// The welcome row opens WelcomeActivity, whose button is pressed; nothing is asserted
		// about the result.
		open(WelcomeActivity.class).findViewById(R.id.btn_welcome).performClick();
		click(activity, R.id.ll_this_introduce);
		IntroduceUnActivity introduction = open(IntroduceUnActivity.class);
		assertTrue(shadowOf((WebView) introduction.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/ufIntroduce.html"));
		click(activity, R.id.ll_about);
		AboutActivity about = open(AboutActivity.class);
		assertEquals("U粉通", ((TextView) about.findViewById(R.id.about_name)).getText().toString());
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		// Opening the inbox resets DataStore.pendingCount from 3 to 0 before it starts
		// MessageFrameActivity.
		DataStore.pendingCount = 3;
		click(activity, R.id.ll_message_inbox);
		assertEquals(0, DataStore.pendingCount);
		assertEquals(MessageFrameActivity.class.getName(), nextStarted().getComponent().getClassName());
		Bitmap avatar = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap();
		// Cut square from the header picture, to be drawn round.
		assertEquals(96, avatar.getWidth());
		assertEquals(96, avatar.getHeight());
	}
}
