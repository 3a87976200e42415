/*
 * Stores the switch for receiving messages as a boolean "flag" in the OpenOrCloseReceiveMsg
 * preferences. Enabling and disabling write it synchronously with commit. Reading defaults to
 * true, so receiving counts as on until disableReceive is called.
 */
package com.peldevia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ReceiveMsgSetting {

	public static void enableReceive(Context context){
		SharedPreferences settings = context.getSharedPreferences("OpenOrCloseReceiveMsg", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean("flag", true);
		edit.commit();
	}
	
	public static void disableReceive(Context context){
		SharedPreferences settings = context.getSharedPreferences("OpenOrCloseReceiveMsg", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean("flag", false);
		edit.commit();
	}
	
	public static boolean isReceiveEnabled(Context context){
		SharedPreferences settings = context.getSharedPreferences("OpenOrCloseReceiveMsg", Context.MODE_PRIVATE);
		return settings.getBoolean("flag", true);
	}
}
