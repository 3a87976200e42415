/*
 * Keeps downloaded images on external storage under sunshine/cacheimage, keyed by the last path
 * segment of their URL, with each file's update time recorded in the ActivitiesBitmapCacheInfo
 * preferences. saveBitmap writes the time and the JPEG file. getCachedBitmap compares the recorded
 * time with the caller's and then loads the file, drops a stale one, or returns null. Failures are
 * logged and yield null or nothing.
 */
package com.peldevia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCache {
	public static Bitmap getCachedBitmap(Context context, String url,
			String updateTime) {
		Bitmap tempBitmap = null;
		// Only the segment after the last '/' is the key, so "img/a.jpg" and "other/a.jpg" share
		// one cache entry.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		try {
			SharedPreferences shared = context.getSharedPreferences(
					"ActivitiesBitmapCacheInfo",
					Context.MODE_PRIVATE);
			String cacheTime = shared.getString(fileName, "");
			if (cacheTime != null && !"".equals(cacheTime)) {
				// 获得当前活动的信息的更新时间
				SimpleDateFormat simpleFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date currentUploadTime = simpleFormat.parse(cacheTime);
				Date cacheUploadTime = simpleFormat.parse(updateTime);
				// A recorded time older than the given one means the image changed, so the entry
				// and file are removed and null is returned. An equal time loads the file, and a
				// newer recorded time also returns null. Both times must match yyyy-MM-dd HH:mm:ss
				// with a single space, or parsing throws and null is returned.
				if (currentUploadTime.getTime() < cacheUploadTime.getTime()) {

					SharedPreferences.Editor ed = shared.edit();
					// 移除shared里该活动的更新时间
					ed.remove(fileName);
					ed.commit();

					deleteFile(fileName);
				} else if (currentUploadTime.getTime() == cacheUploadTime
						.getTime()) {
					tempBitmap = loadFile(fileName);
				}

			}
		} catch (Exception e) {
			Logger2.logIfDebug("getCacheBitMapExternal() error",e.getMessage());
		}
		return tempBitmap;
	}

	private static Bitmap loadFile(String url) throws IOException {
		Bitmap bm = null;
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/sunshine/cacheimage";
		File file = new File(path, url);
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			bm = BitmapFactory.decodeStream(fis);
			fis.close();
		}
		return bm;
	}

	public static void saveBitmap(Context context, String url,
			String updateTime, Bitmap bitmap) {
		try {
			// Nothing is stored without an update time, since getCachedBitmap treats an empty
			// recorded time as not cached.
			if (updateTime != null && !"".equals(updateTime)) {
				SharedPreferences shared = context.getSharedPreferences(
						"ActivitiesBitmapCacheInfo", Context.MODE_PRIVATE);

				String fileName = url.substring(url.lastIndexOf("/") + 1);
				SharedPreferences.Editor ed = shared.edit();
				ed.putString(fileName, updateTime);
				ed.commit();
				String filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/sunshine/cacheimage";
				File file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File pictureFile = new File(filePath, fileName);
				FileOutputStream fos = new FileOutputStream(pictureFile);
				bitmap
						.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			Logger2.logIfDebug("图片处理", e.getMessage());
		}

	}

	private static void deleteFile(String fileName) {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/sunshine/cacheimage";
		File file = new File(path, fileName);
		if (file.exists()) {
			file.delete();
		}
	}
}
