package com.peldevia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peldevia.fragment.CenterFragment;
import com.peldevia.fragment.MenuFragment;
import com.peldevia.util.DataStore;

/**
 * Broadcast receiver that shows the unread-message dots.
 */
public class MainActivity$UpdateRedCircleReceiver extends BroadcastReceiver {
	final MainActivity mainActivity;

		public MainActivity$UpdateRedCircleReceiver(MainActivity mainActivity) {
			this.mainActivity = mainActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			//有未读的消息，需要显示小圆点
			if (0 != DataStore.pendingCount) {
				CenterFragment.badgeView.setVisibility(View.VISIBLE);
				MenuFragment.badgeView.setVisibility(View.VISIBLE);
			}
		}

}
