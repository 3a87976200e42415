/*
 * Handles the reply to a version check by comparing the server's version with the installed one.
 * It then offers a download, reports the app as current, or finishes the check without a dialog.
 * Every path that shows no dialog calls onCheckFinished at once, and the dialog buttons take that
 * role otherwise.
 */
package com.peldevia.util;

import android.app.AlertDialog;

import com.peldevia.config.ApiRequest;
import com.peldevia.error.ToastUtils;
import com.peldevia.model.Province;
import com.peldevia.task.TaskCallback;

class UpdateCallback implements TaskCallback {
	final VersionChecker checker;
	
	UpdateCallback(VersionChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onComplete(Object result, Exception error) {
		ApiRequest response = (ApiRequest) result;
		if (error != null) {
			ToastUtils.showError(checker.context, error);
			// 检查版本完成
			checker.onCheckFinished();
		} else {
			if (response.rspCode == 0) {
				// In the Province built by PacketParser's type-8 branch, name holds the version
				// and id the download address.
				Province r = (Province) response.getTag();
				if (r != null && r.name != null) {
					// Dotted versions compare part by part as numbers, a missing part counting 0.
					String[] current = VersionChecker.getVersionName(checker.context).split("\\.");
					String latestVersion = r.name;
					String[] latest = latestVersion.split("\\.");
					int newer = 0;
					// For installed "1.2" and server "1.10", the first parts tie at 1 and then 10
					// beats 2, so newer is positive; "1.2" against "1.2.0" stays 0. Every part
					// must parse as an integer.
					for (int i = 0; newer == 0 && i < Math.max(current.length, latest.length); i++)
						newer = Integer.compare(i < latest.length ? Integer.parseInt(latest[i]) : 0,
								i < current.length ? Integer.parseInt(current[i]) : 0);
					// 有新版本
					if (newer > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								checker.context);
						builder.setMessage(
								"有新的版本V" + latestVersion + ", 是否要下载?")
								.setPositiveButton("下载",
										new DownloadClickListener(this,r))
								.setNegativeButton("取消",
										new CancelClickListener(this))
								.setCancelable(false).show();
					} else {

						// Mode 0 confirms with a dialog and mode 1 finishes without one; any other
						// mode does neither.
						if (checker.mode == 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									checker.context);
							builder.setMessage("当前为最新版本！").setPositiveButton(
									"确定", new OkClickListener(this))
									.show();
						} else if (checker.mode == 1) {
							// 检查版本完成
							checker.onCheckFinished();
						}

					}
				} else {
					// 检查版本完成
					checker.onCheckFinished();
				}
			} else {
				ToastUtils.showToast(checker.context, response.rspDesc);
				// 检查版本完成
				checker.onCheckFinished();
			}
		}
	}
}
