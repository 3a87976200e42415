/*
 * Closes its dialog when pressed, then tells the owning callback's version checker that checking
 * has finished.
 */
package com.peldevia.util;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
	final UpdateCallback owner;
	
	OkClickListener(UpdateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.checker.onCheckFinished(); 
	}
}
