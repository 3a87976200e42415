/*
 * Dialog button handler that only dismisses the dialog; the call dialog uses it for its negative
 * button.
 */
package com.peldevia.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() { }

@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
