/*
 * Rereads the first ten type "1" messages at offset 0, pauses one second and posts them to the
 * fragment's handler with the given what. It does not change pageIndex, so a later load-more
 * continues from whatever value the caller left.
 */
package com.peldevia.fragment;

import android.os.Message;

import java.util.ArrayList;

import com.peldevia.db.MessageDao;

 class MessageLoadThread extends Thread {
    final MessageListFragment fragment;
    private final int what;

    MessageLoadThread(MessageListFragment fragment, int what) { super(); this.fragment = fragment; this.what = what; }

@Override
	public void run() {
		try {
			MessageDao dao=new MessageDao(fragment.context);
		ArrayList messages=dao.queryMessagesByType("1",10,0);
		dao.close();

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
