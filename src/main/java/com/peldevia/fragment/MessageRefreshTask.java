/*
 * Fetches type "1" messages at offset pageIndex*pageSize, advances pageIndex, waits one second and
 * posts the list to the handler. With pageIndex 1 and pageSize 10 it reads from offset 10 and
 * leaves pageIndex at 2.
 */
package com.peldevia.fragment;

import android.os.Message;

import java.util.ArrayList;

import com.peldevia.db.MessageDao;

class MessageRefreshTask implements Runnable {
    final MessageListFragment fragment;
    private final int what;

    MessageRefreshTask(MessageListFragment fragment, int what) { this.fragment = fragment; this.what = what; }

@Override
	public void run() {
		try {
			MessageDao dao=new MessageDao(fragment.context);
		ArrayList messages=dao.queryMessagesByType("1",fragment.pageSize,fragment.pageIndex*fragment.pageSize);
		dao.close();

			fragment.pageIndex++;

			Thread.sleep(1000);

			Message msg = fragment.handler.obtainMessage();
			msg.what = what;
			msg.obj = messages;
			fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
