/*
 * Starts an asynchronous version check and leaves the outcome to UpdateCallback, which reads
 * context and mode from this object. Subclasses supply onCheckFinished, which the callback and the
 * dialog buttons call when the check ends.
 */
package com.peldevia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peldevia.config.RequestFactory;
import com.peldevia.task.PacketTask;

/**
 * 检查版本工具类
 */
public abstract class VersionChecker {
	
	Context context;
	int mode;
	
	
	/**
	 * Returns null when the package manager cannot find this app's own package.
	 */
	public static String getVersionName(Context c) {
		String versionName = null;
		try {
			PackageInfo packageInfo = c.getPackageManager().getPackageInfo(
					c.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;

	}
	
	public void check(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		PacketTask task = new PacketTask(context, "正在获取数据，请稍等...", RequestFactory.versionRequest(),
				new UpdateCallback(this));
		task.execute();
	}
	
	
	public abstract void onCheckFinished();
}
