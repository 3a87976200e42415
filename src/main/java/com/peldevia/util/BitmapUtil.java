/*
 * Decodes image bytes at reduced size: a bounds-only pass reads the dimensions, then the larger of
 * the width and height ratios becomes the sample size. A 2000x1500 image requested at 500x500
 * gives ratios 4 and 3, so it is sampled by 4.
 */
package com.peldevia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

	public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth,
			int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		final int width = options.outWidth / reqWidth;
		final int height = options.outHeight / reqHeight;
		options.inSampleSize = width > height ? width : height;

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
