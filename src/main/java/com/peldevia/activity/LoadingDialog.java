/*
 * Indeterminate progress dialog tied to an AsyncTask. Cancelling it with the back key dismisses it
 * and cancels the task through DialogCancelListener, while touches outside the dialog are ignored.
 */
package com.peldevia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class LoadingDialog extends ProgressDialog {
	private Context context;
	private String message;
	AsyncTask task;

	public LoadingDialog(Context context, String message, AsyncTask task) {
		super(context);
		this.context = context;
		this.message = message;
		this.task = task;
		setCancelable(true);
		setIndeterminate(true);
		setCanceledOnTouchOutside(false);
	}

	public void showDialog(boolean isshow) {
		// Passing false shows nothing. The cancel listener is attached only here, so a dialog
		// shown through plain show() does not cancel its task.
		if (isshow) {
			setMessage(message);
			setOnCancelListener(new DialogCancelListener(this));
			super.show();
		}

	}
	


}
