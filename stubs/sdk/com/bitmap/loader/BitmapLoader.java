/*
 * Stand-in for the bitmap loader library (the library can't be had here): fetches an image over
 * HTTP and decodes it sampled down to about the given size.
 */
package com.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bitmap.error.BitmapLoadException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class BitmapLoader {
	public static Bitmap load(String url, int size) throws BitmapLoadException {
		byte[] data;
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			in.close();
			data = out.toByteArray();
		} catch (Exception e) {
			throw new BitmapLoadException("cannot fetch " + url, e);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / size);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null)
			throw new BitmapLoadException("cannot decode " + url, null);
		return bitmap;
	}
}
