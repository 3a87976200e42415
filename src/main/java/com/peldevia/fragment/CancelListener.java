/*
 * Marks the owning CenterFragment as cancelled when the logout dialog is cancelled, so
 * CenterChromeClient skips its page script.
 */
package com.peldevia.fragment;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final CenterFragment fragment;

    CancelListener(CenterFragment fragment) { this.fragment = fragment; }

@Override
	public void onCancel(DialogInterface dialog) {
		 fragment.cancelled = true;
	}
}
