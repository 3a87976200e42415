/*
 * Formats the current time, or the time two days earlier, as text; both fixed patterns put two
 * spaces between date and time. Two days is 172,800,000 ms, which fits in an int.
 */
package com.peldevia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static String now() {
		String format = "yyyy-MM-dd  HH:mm:ss";
		return format2(format);
	}

	public static String format2(String format) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		return sdf.format(date);
	}
	
	public static String twoDaysAgo(){
		Date date = new Date();
		date.setTime(System.currentTimeMillis() - 1000 * 3600 * 24 * 2);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return sdf.format(date);
	}
}
