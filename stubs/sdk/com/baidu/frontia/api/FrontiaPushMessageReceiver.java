/*
 * Stand-in for the push SDK's receiver base class (the push service can't be had here), written from
 * the app's own receiver: onReceive hands the stand-in push manager's intents to the callbacks.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	/** Bind result. */
	public abstract void a(Context context, int errorCode, String appId, String userId, String channelId, String requestId);

	/** Pass-through message. */
	public abstract void a(Context context, String message, String customContentString);

	/** Tags set. */
	public abstract void a(Context context, int errorCode, List successTags, List failTags, String requestId);

	/** Tags deleted. */
	public abstract void b(Context context, int errorCode, List successTags, List failTags, String requestId);

	/** Tags listed. */
	public abstract void a(Context context, int errorCode, List tags, String requestId);

	/** Unbind result. */
	public abstract void a(Context context, int errorCode, String requestId);

	/** Notification clicked. */
	public abstract void a(Context context, String title, String description, String customContentString);

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int errorCode = intent.getIntExtra("errorCode", 0);
		String requestId = intent.getStringExtra("requestId");
		if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra("method");
			if ("bind".equals(method))
				a(context, errorCode, intent.getStringExtra("appId"), intent.getStringExtra("userId"),
						intent.getStringExtra("channelId"), requestId);
			else if ("unbind".equals(method))
				a(context, errorCode, requestId);
		} else if (ACTION_MESSAGE.equals(action)) {
			a(context, intent.getStringExtra("message"), intent.getStringExtra("customContent"));
		} else if (ACTION_CLICK.equals(action)) {
			a(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("customContent"));
		}
	}
}
