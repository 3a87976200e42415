/*
 * Base for background jobs that show a loading dialog while they run: subclasses do their work in
 * runInBackground and receive its value in onResult on the main thread. The dialog is built in the
 * constructor around this task, shown in onPreExecute and dismissed after onResult.
 */
package com.peldevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.peldevia.R;
import com.peldevia.activity.LoadingDialog;

public abstract class LoadingTask extends AsyncTask {
	public Context context;
	private LoadingDialog progressDialog;
	private boolean showProgress;

	/**
	 * Uses the states_loading string as the dialog text and leaves the dialog cancelable.
	 */
	public LoadingTask(Context context, boolean showProgress) {
		// 默认显示进度条，默认进度条显示的文字
		this(context, showProgress,
				context.getResources().getString(R.string.states_loading), true);
	}

	public LoadingTask(Context context, String progressMsg) {
		this(context, true, progressMsg, true);
	}

	public LoadingTask(Context context, boolean showProgress,
			String progressMsg, boolean cancel) {
		this.context = context;
		this.showProgress = showProgress;
		progressDialog = new LoadingDialog(context, progressMsg, this);
		progressDialog.setCancelable(cancel);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runInBackground(params);
	}

	protected abstract Object runInBackground(Object... params);

	@Override
	protected void onCancelled() {
		super.onCancelled();
		context = null;
	}

	@Override
	protected void onPreExecute() {
		progressDialog.showDialog(showProgress);
	}

	@Override
	@SuppressWarnings("unchecked")
	// 在工作线程中执行完成之后，由回调函数调用该函数。
	protected void onPostExecute(Object t) {
		// A cancelled task skips onResult entirely, and onCancelled has already cleared context,
		// so subclasses never receive a result after cancellation.
		if (!isCancelled()) {
			// 未被取消时才处理结果并销毁对话框
			onResult(t);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 抽象方法，用于在Result方法中定义bind的逻辑
	 * 
	 * @param object
	 */
	protected abstract void onResult(Object object);
}
