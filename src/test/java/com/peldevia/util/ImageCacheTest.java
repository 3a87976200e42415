package com.peldevia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.peldevia.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageCacheTest extends AppTest {

	@Test
	public void cachedImageServesItsOwnStartTimeOnly() {
		Application app = RuntimeEnvironment.getApplication();
		String url = "http://127.0.0.1/sunshine/image/activity_0301.png";
		ImageCache.saveBitmap(app, url, "2026-12-01 10:00:00", Bitmap.createBitmap(35, 20, Bitmap.Config.ARGB_8888));
		assertNotNull(ImageCache.getCachedBitmap(app, url, "2026-12-01 10:00:00"));
		// An older start time is not served, and the cache stays.
		assertNull(ImageCache.getCachedBitmap(app, url, "2026-11-30 10:00:00"));
		assertNotNull(ImageCache.getCachedBitmap(app, url, "2026-12-01 10:00:00"));
		// A newer start time drops the cached image.
		assertNull(ImageCache.getCachedBitmap(app, url, "2026-12-02 10:00:00"));
		assertNull(ImageCache.getCachedBitmap(app, url, "2026-12-01 10:00:00"));
	}

	@Test
	public void bitmapCacheCountsBytes() {
		Bitmap bitmap = Bitmap.createBitmap(35, 20, Bitmap.Config.ARGB_8888);
		AppCache.bitmapCache.put("activity_0301.png", bitmap);
		assertEquals(35 * 20 * 4, AppCache.bitmapCache.size());
	}
}
