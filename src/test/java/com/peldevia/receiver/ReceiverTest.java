/*
 * Tests the push receivers by broadcasting to the Robolectric application. The bind test starts
 * push work and waits for the OnPullMessageComplete broadcast, after which the binding ids, the
 * pulled messages and the last pull time must all be stored. The message test checks that each
 * pass-through message posts its own notification, with ids counting up from notificationId. The
 * network test shows that the binding id is kept while a network is active and removed once none
 * is.
 */
package com.peldevia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.peldevia.AppTest;
import com.peldevia.activity.MessageFrameActivity;
import com.peldevia.db.MessageDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReceiverTest extends AppTest {

	@Test
	public void bindResultSavesTheIdAndPullsMessages() {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> completed = new ArrayList<>();
		// This receiver collects each OnPullMessageComplete broadcast, so waitFor can poll until
		// the pull has finished.
		app.registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				completed.add(intent);
			}
		}, new IntentFilter("com.peldevia.receiver.OnPullMessageComplete"));
		// The push service answers the app's start of work with the bind result.
		com.baidu.a.a.c.a(app, 0, "YOUR_BAIDU_PUSH_API_KEY");
		waitFor(() -> !completed.isEmpty());
		SharedPreferences bind = app.getSharedPreferences("BD_UserId", 0);
		assertFalse(bind.getString("BdUserId", "").isEmpty());
		assertFalse(bind.getString("ChannelId", "").isEmpty());
		// Everyone's type 1 messages on the server: 12.
		assertEquals(12, MessageDao.getInstance(app).queryMessagesByType("1", 20, 0).size());
		assertFalse(app.getSharedPreferences("pullMessageTime", 0).getString("LastPullTime", "").isEmpty());
	}

	@Test
	public void passThroughMessagesNotifyAndOpenTheMessageBox() {
		Application app = RuntimeEnvironment.getApplication();
		// Starting at 100, the two messages get ids 100 and 101, so the second one is looked up by
		// 101.
		MyPushMessageReceiver.notificationId = 100;
		for (String text : new String[] { "第一条", "第二条" })
			app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
					.putExtra("message", text));
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(manager).size());
		Notification second = shadowOf(manager).getNotification(101);
		assertEquals("第二条", shadowOf(second).getContentText().toString());
		// Tapping the notification opens MessageFrameActivity with a "click" extra.
		Intent opens = shadowOf(second.contentIntent).getSavedIntent();
		assertEquals(MessageFrameActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("click", opens.getStringExtra("click"));
	}

	@Test
	public void lostNetworkForgetsTheBinding() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences bind = app.getSharedPreferences("BD_UserId", 0);
		bind.edit().putString("BdUserId", "bd1").commit();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// While a network is still active the change keeps the id; after
		// setActiveNetworkInfo(null), the same broadcast removes it.
		app.sendBroadcast(change);
		idle();
		assertTrue(bind.contains("BdUserId"));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(change);
		idle();
		assertFalse(bind.contains("BdUserId"));
	}
}
