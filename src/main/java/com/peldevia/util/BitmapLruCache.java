package com.peldevia.util;

class BitmapLruCache extends android.support.v4.c.f {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}
}
