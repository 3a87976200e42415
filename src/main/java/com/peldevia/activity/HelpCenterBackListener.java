/*
 * Click handler for HelpCenterActivity that closes the activity with finish(), returning to the
 * screen below it in the back stack.
 */
package com.peldevia.activity;

import android.view.View;

class HelpCenterBackListener implements View.OnClickListener{
		final HelpCenterActivity activity;
		HelpCenterBackListener(HelpCenterActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.finish();
			
		}
	}
