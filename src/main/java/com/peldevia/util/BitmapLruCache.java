/*
 * Memory cache whose eviction follows the total byte size of stored bitmaps; any value that is not
 * a Bitmap fails in sizeOf.
 */
package com.peldevia.util;

import android.graphics.Bitmap;

class BitmapLruCache extends android.support.v4.util.LruCache {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	// maxSize is in bytes, so each bitmap counts its bytes.
	@Override
	protected int sizeOf(Object key, Object value) {
		return ((Bitmap) value).getByteCount();
	}
}
