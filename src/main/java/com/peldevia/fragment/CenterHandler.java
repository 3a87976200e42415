/*
 * Applies logout results on the handler's thread. Message 0 refreshes the login button, and every
 * message, whatever its what, then closes the logout dialog if it is showing.
 */
package com.peldevia.fragment;

import android.os.Handler;
import android.os.Message;

class CenterHandler extends Handler {
    final CenterFragment fragment;

    CenterHandler(CenterFragment fragment) { super(); this.fragment = fragment; }

@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.updateLoginButton();
			break;
		default:
			break;
		}
		if(fragment.cancelDialog.isShowing()){
		fragment.cancelDialog.dismiss();
		}
	}
}
