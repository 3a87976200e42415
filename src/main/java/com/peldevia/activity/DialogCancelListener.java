/*
 * Cancel handler installed by LoadingDialog: it dismisses the dialog and, when the dialog holds a
 * task, cancels that task with interruption allowed.
 */
package com.peldevia.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final LoadingDialog dialog;

	DialogCancelListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialogInterface.dismiss();
		if(dialog.task!=null)
			dialog.task.cancel(true);
	}

}
