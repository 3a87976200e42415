/*
 * Handles the result of an asynchronous request for ActionPopularizeActivity. A task error or a
 * nonzero response code becomes a toast, while code 0 passes the request's tag, cast to
 * ApiResponse, to the activity to render.
 */
package com.peldevia.activity;

import com.peldevia.config.ApiRequest;
import com.peldevia.error.ToastUtils;
import com.peldevia.model.ApiResponse;
import com.peldevia.task.TaskCallback;

class ActionPopularizeCallback implements TaskCallback {
	final ActionPopularizeActivity activity;

	ActionPopularizeCallback(ActionPopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response, Exception error) {
		ApiRequest request = (ApiRequest) response;
		if (error != null)
			ToastUtils.showError(activity, error);
		else if (request.rspCode != 0)
			ToastUtils.showToast(activity, request.rspDesc);
		else
			try {
				// A tag that is not an ApiResponse, or a failure inside showActivity, is caught
				// below and shown as an error toast rather than crashing.
				ApiResponse result = (ApiResponse) request.getTag();
				activity.showActivity(result);
			} catch (Exception e) {
				ToastUtils.showError(activity, e);
			}

	}

}
