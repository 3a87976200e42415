/*
 * Adapts VersionChecker for MenuFragment, keeping the fragment and leaving the completion hook
 * empty.
 */
package com.peldevia.fragment;

import com.peldevia.util.VersionChecker;

class MenuTask extends VersionChecker {

	final MenuFragment fragment;

	MenuTask(MenuFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onCheckFinished() {
	}

}
