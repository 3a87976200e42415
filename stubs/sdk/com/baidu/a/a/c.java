/*
 * Stand-in for the push SDK's push manager (the push service can't be had here). Starting work
 * answers as the service does, with a bind result sent to the app's receiver; stopping sends the
 * unbind result.
 */
package com.baidu.a.a;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

public class c {
	/** Whether the push service is working for this app. */
	public static boolean working = false;

	/** Start work: binds the device and reports the user id and channel id made from the key and the device. */
	public static void a(Context context, int loginType, String apiKey) {
		working = true;
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Intent intent = result(context, "bind");
		intent.putExtra("appId", apiKey);
		intent.putExtra("userId", Long.toString((apiKey + "/" + device).hashCode() & 0xffffffffL));
		intent.putExtra("channelId", Long.toString(String.valueOf(device).hashCode() & 0xffffffffL));
		context.sendBroadcast(intent);
	}

	/** Resume work. */
	public static void b(Context context) {
		working = true;
	}

	/** Stop work. */
	public static void a(Context context) {
		working = false;
		context.sendBroadcast(result(context, "unbind"));
	}

	private static Intent result(Context context, String method) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("errorCode", 0);
		intent.putExtra("requestId", Long.toString(System.currentTimeMillis()));
		return intent;
	}
}
