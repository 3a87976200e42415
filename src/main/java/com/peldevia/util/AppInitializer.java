/*
 * Sets up the shared state in AppCache at startup. It starts the city import task, creates the
 * bitmap cache and storage folders, installs the request gateway and records screen size and
 * density. initialize must run before any task that uses AppCache.packetStore.
 */
package com.peldevia.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

import com.peldevia.config.ApiGateway;
import com.peldevia.task.InitTask;

public class AppInitializer {

	public static void initCache() {
		// 所占用的内存.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory()) / 5;
		AppCache.bitmapCache = new BitmapLruCache(cacheSize);
	}

	public static void initialize(Context c) {
		InitTask initTask = new InitTask(c);
		initTask.execute();
		initCache();
		createDirs();
		AppCache.packetStore = new ApiGateway();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (c instanceof Activity) {
			((Activity) c).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			AppCache.screenWidth = displayMetrics.widthPixels;
			AppCache.screenHeight = displayMetrics.heightPixels;
			AppCache.screenDensity = displayMetrics.density;
		} else {
			WindowManager wm = (WindowManager) c.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			AppCache.screenWidth = displayMetrics.widthPixels;
			AppCache.screenHeight = displayMetrics.heightPixels;
			AppCache.screenDensity = displayMetrics.density;
		}
	}

	/**
	 * 检测存储卡上是否存在/sunshine目录及图片目录，若没有则创建
	 */
	public static void createDirs() {
		// The app folder is made before the image folder because mkdir creates only the last path
		// segment and fails when the parent is missing.
		File folder = new File(AppCache.appDir);
		if (!folder.exists()) {
			folder.mkdir();
		}
		
		File imageFolder = new File(AppCache.imageDir);
		if(!imageFolder.exists()){
			imageFolder.mkdir();
		}
	}
}
