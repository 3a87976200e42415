/*
 * Handles the share-link request for OtherPopularizeActivity. On response code 0, the tag is taken
 * as the share URL, shown in the input field and loaded as an image with argument 350 into the
 * image view. Focus then moves to the share button. Errors and nonzero codes become toasts.
 */
package com.peldevia.activity;

import android.graphics.Bitmap;

import com.bitmap.error.BitmapLoadException;
import com.bitmap.loader.BitmapLoader;
import com.peldevia.config.ApiRequest;
import com.peldevia.error.ToastUtils;
import com.peldevia.task.TaskCallback;

class OtherPopularizeCallback implements TaskCallback {
	final OtherPopularizeActivity activity;

	OtherPopularizeCallback(OtherPopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response, Exception error) {
		ApiRequest request = (ApiRequest) response;
		if (error != null)
			ToastUtils.showError(activity, error);
		else if (request.rspCode == 0) {
			activity.shareUrl = (String) request.getTag();
			activity.inputField.setText(activity.shareUrl);
			try {
				Bitmap bitmap = BitmapLoader.load(activity.shareUrl, 350);				
				activity.shareImageView.setImageBitmap(bitmap);	
			} catch (BitmapLoadException e) {
				// An image load failure only shows a toast; the URL stays in the field and focus
				// still moves to the share button.
				ToastUtils.showError(activity, e);
			}

			activity.shareButton.requestFocus();
		} else
			ToastUtils.showToast(activity, request.rspDesc);
	}

}
