/*
 * Applies a loaded page on the handler's thread. For what 0 it resets the header padding and
 * replaces the items; for what 1 it ends the load-more state and appends. Any message then reports
 * the result size to the list and redraws it.
 */
package com.peldevia.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class RecordListHandler extends Handler {
    final RecordListFragment fragment;

    RecordListHandler(RecordListFragment fragment) { super(); this.fragment = fragment; }

@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		ArrayList result = (ArrayList) msg.obj;

		switch (msg.what) {
		case 0:
			fragment.messageList.resetHeaderPadding();

			fragment.items.clear();
			fragment.items.addAll(result);
			break;
		case 1:
			fragment.messageList.finishLoad();
			fragment.items.addAll(result);
			break;
		}

		fragment.messageList.setResultSize(result.size());
		fragment.adapter.notifyDataSetChanged();
	}
}
