/*
 * Holds process-wide state in static fields: the storage paths, screen metrics, the request
 * gateway and the bitmap memory cache. Everything except the paths stays unset until
 * AppInitializer.initialize runs.
 */
package com.peldevia.util;

import android.os.Environment;

import com.peldevia.config.Gateway;

public class AppCache {

	public final static String imageDir = Environment
			.getExternalStorageDirectory() + "/sunshine/image/";
	public final static String appDir = Environment
			.getExternalStorageDirectory() + "/sunshine";

	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;

	public static Gateway packetStore;

	public static android.support.v4.util.LruCache bitmapCache;
}
