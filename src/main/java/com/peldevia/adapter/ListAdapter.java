/*
 * Adapter over a list of Message2 objects. Each row shows the title and the receive time, plus an
 * unread mark unless the message's read field is "read". Each row view's tag holds its current
 * message, and tapping the row opens MessageDetailActivity with that message's id as msgId.
 */
package com.peldevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldevia.R;
import com.peldevia.activity.MessageDetailActivity;
import com.peldevia.model.Message2;

import java.util.ArrayList;

/**
 * Message rows: title, receive time and an unread mark. A tap opens the message.
 */
public class ListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * A raw list read by position and cast to Message2; changes to it show once the adapter is
	 * told its data changed.
	 */
	private ArrayList messages;

	public ListAdapter(Context context, ArrayList messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
			// The listener is set once per inflated row and survives recycling; the tag, set on
			// every bind, points it at the current message.
			convertView.setOnClickListener(this);
		}
		Message2 message = (Message2) messages.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.item_time)).setText(message.getReceiveTime());
		// Anything but exactly "read", null included, shows the mark; INVISIBLE keeps the row's
		// layout the same either way.
		convertView.findViewById(R.id.item_unread).setVisibility(
				"read".equals(message.getRead()) ? View.INVISIBLE : View.VISIBLE);
		convertView.setTag(message);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra("msgId", ((Message2) v.getTag()).getId());
		context.startActivity(intent);
	}
}
