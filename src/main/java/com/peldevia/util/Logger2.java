/*
 * Writes info-level log lines only while AppConfig.enabled is true.
 */
package com.peldevia.util;

import android.util.Log;

import com.peldevia.activity.AppConfig;

public class Logger2 {
	public static void logIfDebug(String tag,String message){
		if(AppConfig.enabled){
			Log.i(tag, message);
		}
	}
}
