/*
 * Tests for the message box, its receive switch and a single message row, using Robolectric and
 * AppTest's helpers. The box shows a progress dialog while loading and then fills three
 * MessageListView tabs; the tests poll with waitFor because the counts settle only after loading
 * completes. The row test stores a message through MessageDao, builds its row with ListAdapter,
 * and follows the click to MessageDetailActivity, which must mark the stored row read. The switch
 * test drives SlipButton with raw touches and checks the labels, shared preferences and static
 * flags.
 */
package com.peldevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peldevia.AppTest;
import com.peldevia.adapter.ListAdapter;
import com.peldevia.db.MessageDao;
import com.peldevia.model.Message2;
import com.peldevia.util.ReceiveMsgSetting;

import java.util.ArrayList;

import kankan.wheel.widget.MessageListView;
import kankan.wheel.widget.SlipButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class MessageBoxTest extends AppTest {

	/**
	 * Leaves out the views the list adds around its rows; for example, 10 rows with one header and
	 * one footer make the adapter report 12, and count returns 10.
	 */
	private static int count(MessageListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void messageBoxPullsAndPagesMessagesInThreeTabs() {
		logIn("u1001", "张三");
		MessageFrameActivity box = Robolectric.setupActivity(MessageFrameActivity.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("正在加载消息列表...", shadowOf((ProgressDialog) loading).getMessage().toString());
		waitFor(() -> !loading.isShowing());
		MessageListView messages = box.findViewById(R.id.messageList);
		MessageListView records = box.findViewById(R.id.recordList);
		MessageListView items = box.findViewById(R.id.itemList);
		// The first load gives 10 messages, 3 records and 2 items, and only frame one is visible.
		waitFor(() -> count(messages) == 10 && count(records) == 3 && count(items) == 2);
		assertEquals(View.VISIBLE, box.findViewById(R.id.msg_frame_one).getVisibility());
		assertEquals(View.GONE, box.findViewById(R.id.msg_frame_two).getVisibility());
		assertEquals(View.GONE, box.findViewById(R.id.msg_frame_three).getVisibility());

		box.findViewById(R.id.tab_text_two).performClick();
		assertEquals(View.GONE, box.findViewById(R.id.msg_frame_one).getVisibility());
		assertEquals(View.VISIBLE, box.findViewById(R.id.msg_frame_two).getVisibility());

		// triggerLoad appends the next page (10 to 13) and shows the footer hint. triggerRefresh
		// then reloads the first page back to 10 and stamps the header time.
		messages.triggerLoad();
		waitFor(() -> count(messages) == 13);
		assertEquals(View.VISIBLE, messages.findViewById(R.id.footer_hint).getVisibility());
		messages.triggerRefresh();
		waitFor(() -> count(messages) == 10);
		assertTrue(((TextView) messages.findViewById(R.id.header_time)).getText().toString().startsWith("最后更新："));

		box.findViewById(R.id.titlebar_set2).performClick();
		assertEquals(MessageSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void messageBoxAsksForLoginFirst() {
		MessageFrameActivity box = Robolectric.setupActivity(MessageFrameActivity.class);
		// When logged out, the box starts the login page (type 3) and finishes itself.
		assertEquals(3, nextStarted().getIntExtra("type", -1));
		assertTrue(box.isFinishing());
	}

	@Test
	public void tappedMessageIsShownAndMarkedRead() {
		Message2 message = new Message2();
		message.setMsgId("m1");
		message.setTitle("标题");
		message.setContent("内容");
		message.setType("1");
		message.setReceiveTime("2026-12-01  10:00:00");
		message.setRead("unread");
		ArrayList saved = new ArrayList();
		saved.add(message);
		MessageDao dao = MessageDao.getInstance(RuntimeEnvironment.getApplication());
		dao.saveMessages(saved);
		// The message is read back from the database so that it carries the id assigned on insert,
		// which findMessageById needs later.
		ArrayList rows = dao.queryMessagesByType("1", 10, 0);

		MainActivity host = Robolectric.setupActivity(MainActivity.class);
		// A MainActivity serves as the context. The row built for an unread message shows the
		// unread marker.
		View row = new ListAdapter(host, rows).getView(0, null, new MessageListView(host));
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_unread).getVisibility());
		row.performClick();
		MessageDetailActivity detail = open(MessageDetailActivity.class);
		assertEquals("标题", ((TextView) detail.findViewById(R.id.details_title)).getText().toString());
		assertEquals("内容", ((TextView) detail.findViewById(R.id.details_content)).getText().toString());
		assertEquals("2026-12-01  10:00:00", ((TextView) detail.findViewById(R.id.details_date)).getText().toString());
		assertEquals("read", dao.findMessageById(((Message2) rows.get(0)).getId()).getRead());
	}

	/**
	 * Sends a down at x 40 and an up at x with no move between them. Ending left of the start (10)
	 * turns the switch off, and ending right of it (70) turns it on.
	 */
	private static void slide(View view, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 20, 0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void switchTurnsReceivingOffAndOn() {
		// The stored binding id must be removed when receiving is turned off.
		RuntimeEnvironment.getApplication().getSharedPreferences("BD_UserId", 0).edit().putString("BdUserId", "bd1").commit();
		MessageSettingActivity settings = Robolectric.setupActivity(MessageSettingActivity.class);
		TextView status = settings.findViewById(R.id.status_text);
		TextView hint = settings.findViewById(R.id.hint2_text);
		assertEquals("已开启", status.getText().toString());
		View slip = settings.findViewById(R.id.slip_button);

		// The flag is set true first so the off slide can be seen to clear it.
		com.baidu.a.a.c.working = true;
		slide(slip, 10);
		idle();
		assertEquals("已关闭", status.getText().toString());
		assertEquals("有新消息时不再提醒", hint.getText().toString());
		assertFalse(com.baidu.a.a.c.working);
		assertFalse(ReceiveMsgSetting.isReceiveEnabled(settings));
		assertFalse(settings.getSharedPreferences("BD_UserId", 0).contains("BdUserId"));

		// Sliding on sets the flag and the static SlipButton.checked back to true, and restores
		// the reminder text.
		slide(slip, 70);
		assertEquals("已开启", status.getText().toString());
		assertEquals("有新消息时进行提醒", hint.getText().toString());
		assertTrue(com.baidu.a.a.c.working);
		assertTrue(ReceiveMsgSetting.isReceiveEnabled(settings));
		assertTrue(SlipButton.checked);

		// Turned off by code after a touch turned it on: the off background shows.
		((SlipButton) slip).setCheck(false);
		// Real pixels need the NATIVE graphics mode. The test compares the column at the off
		// image's width minus 1 on its top row.
		Bitmap drawn = Bitmap.createBitmap(slip.getWidth(), slip.getHeight(), Bitmap.Config.ARGB_8888);
		slip.draw(new Canvas(drawn));
		Bitmap off = BitmapFactory.decodeResource(settings.getResources(), R.drawable.slip_off);
		assertEquals(off.getPixel(off.getWidth() - 1, 0), drawn.getPixel(off.getWidth() - 1, 0));
	}
}
