/*
 * Starts the update download when the prompt's download button is pressed. The file sits in the
 * app folder and is named "UFen" plus the remote version plus ".apk". Its content is fetched from
 * the address held in r.id, and the result goes to a DownloadCallback built on the same checker.
 */
package com.peldevia.util;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

import com.peldevia.model.Province;
import com.peldevia.task.DownloadTask;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateCallback owner;
	private final Province r;
	DownloadClickListener(UpdateCallback owner,Province r) {
		this.owner = owner;
		this.r = r;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		File file = new File(AppCache.appDir,"UFen" + r.name + ".apk");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		DownloadTask task = new DownloadTask(owner.checker.context, "正在获取数据，请稍等...",
				r.id, file,
				new DownloadCallback(owner.checker));
		task.execute();
	}
}
