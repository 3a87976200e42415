/*
 * Stand-in for the share SDK's entry point (the share service can't be had here): sharing goes
 * through Android's own chooser, which needs no set-up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
