/*
 * Sends one ApiRequest through the shared gateway while the loading dialog shows, then gives the
 * reply and any exception to a TaskCallback.
 */
package com.peldevia.task;

import android.content.Context;

import com.peldevia.config.ApiRequest;
import com.peldevia.error.ToastUtils;
import com.peldevia.util.AppCache;

public class PacketTask extends LoadingTask {

	private ApiRequest packet;
	private Exception error;
	private TaskCallback callback;

	public PacketTask(Context context, String message, ApiRequest packet,
			TaskCallback callback) {
		super(context, message);
		this.packet = packet;
		this.callback = callback;
	}
	
	public PacketTask(Context c, boolean show, ApiRequest packet,
			TaskCallback callback) {
		super(c, show);
		this.callback = callback;
		this.packet = packet;
	}

	@Override
	protected ApiRequest runInBackground(Object... params) {
		try {
			// On failure, packet keeps the request passed in, so the callback gets that original
			// object together with the error rather than null.
			packet = AppCache.packetStore.sendRequest(packet);
		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		}
		return packet;
	}

	@Override
	protected void onResult(Object result) {
		deliverResult((ApiRequest) result);
	}

	/**
	 * Without a callback, a failure becomes an error toast and a success is dropped without
	 * notice.
	 */
	protected void deliverResult(ApiRequest result) {
		if (callback != null) {
			callback.onComplete(result, error);
		} else {
			if (error != null) {
				ToastUtils.showError(context, error);
			}
		}
	}
}
