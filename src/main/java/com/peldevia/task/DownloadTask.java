/*
 * Streams a remote file into a local file on the worker thread, using the shared gateway in
 * AppCache to open the stream. It then hands the file and any caught exception to the callback on
 * the main thread. Without a callback, only a failure is shown, as an error toast.
 */
package com.peldevia.task;

import android.content.Context;
import android.util.Log;

import com.peldevia.error.ToastUtils;
import com.peldevia.util.AppCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 下载任务
 */
public class DownloadTask extends LoadingTask {
	private String url;
	private File file;
	private Exception error;
	private TaskCallback callback;

	/**
	 * 下载任务
	 * @param context 上下文
	 * @param message 进度条提示文字
	 * @param url 文件的URL地址
	 * @param file 要写入的文件
	 * @param callback 任务完成后的回调
	 */
	public DownloadTask(Context context, String message, String url, File file,
			TaskCallback callback) {
		super(context, message);
		Log.i("url",url);
		this.callback = callback;
		this.url = url;
		this.file = file;
	}

	@Override
	protected File runInBackground(Object... params) {
		try {
			// Copies in 1024-byte chunks until read returns -1. The same file object is returned
			// whether or not copying succeeded, so receivers must check the error.
			InputStream inputStream = AppCache.packetStore.openStream(url);
			FileOutputStream outputStream = null;
			if (inputStream != null) {
				if (!file.exists()) {
					file.createNewFile();
				}
				outputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				while (true) {
					int n = inputStream.read(buffer);
					if (n == -1)
						break;
					outputStream.write(buffer, 0, n);
				}
			}
			inputStream.close();
			outputStream.flush();
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		}
		return file;
	}

	protected void deliverFile(File file) {
		if (callback != null) {
			callback.onComplete(file, error);
		} else {
			if (error != null) {
				ToastUtils.showError(context, error);
			}
		}

	}

	@Override
	protected void onResult(Object result) {
		deliverFile((File) result);
	}
}
