/*
 * Shows short toasts. An HttpException, which HttpRequester raises on any request failure, gets
 * the network-unavailable message; every other exception gets a generic retry message.
 */
package com.peldevia.error;

import android.content.Context;
import android.widget.Toast;

import org.apache.http.HttpException;

public class ToastUtils {

	public static void showError(Context context, Exception error) {
		if (error instanceof HttpException) {
			Toast.makeText(context, "当前网络不可用，请查看网络是否正常", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(context, "出错了,请稍候重试", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public static void showToast(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
}
