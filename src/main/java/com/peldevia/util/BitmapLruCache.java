package com.peldevia.util;

class BitmapLruCache extends android.support.v4.util.LruCache {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}
}
