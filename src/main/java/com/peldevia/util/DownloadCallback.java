/*
 * Callback for the update download: on error it shows a toast; otherwise it starts an ACTION_VIEW
 * intent for the downloaded File, typed as an Android package so the installer handles it.
 */
package com.peldevia.util;

import android.content.Intent;
import android.net.Uri;

import com.peldevia.error.ToastUtils;
import com.peldevia.task.TaskCallback;

import java.io.File;

/**
 * Opens the downloaded update package with the package installer.
 */
class DownloadCallback implements TaskCallback {
	final VersionChecker checker;

	DownloadCallback(VersionChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onComplete(Object result, Exception error) {
		if (error != null) {
			ToastUtils.showError(checker.context, error);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// result is read only when error is null, and it must then be the downloaded File.
			intent.setDataAndType(Uri.fromFile((File) result), "application/vnd.android.package-archive");
			checker.context.startActivity(intent);
		}
	}
}
