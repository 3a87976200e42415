/*
 * Reports whether the device is marked bound: true only when the default preferences hold "ok"
 * under bind_flag, compared case-insensitively, so a missing value means unbound.
 */
package com.peldevia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BindHelper {
	public static String bindStatus = "";
	public static boolean isBound(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String flag = preferences.getString("bind_flag", "");
		if("ok".equalsIgnoreCase(flag)){
			return true;
		}
		return false;
	}
}
