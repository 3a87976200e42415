/*
 * Stand-in for the analytics SDK's page tracker (the analytics service can't be had here): it
 * records nothing.
 */
package com.d.a;

import android.content.Context;

public class f {
	/** On pause. */
	public static void a(Context context) {
	}

	/** On resume. */
	public static void b(Context context) {
	}
}
