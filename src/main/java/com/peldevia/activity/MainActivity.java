/*
 * Hosts the main screen: a sliding menu that holds a menu fragment beside a center fragment, plus
 * a receiver that shows unread badges. onCreate registers the receiver for the
 * OnPullMessageRedCircleComplete action, then binds the static slidingMenu and installs both
 * fragments. Each onStart asks a MessagePuller for red-circle data using the last saved pull time,
 * then clears the public static refresh flags when a user is logged in. The first back press only
 * shows a toast, and any later one finishes the activity.
 */
package com.peldevia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.core.model.UserInfo;
import com.peldevia.fragment.CenterFragment;
import com.peldevia.fragment.MenuFragment;
import com.peldevia.message.MessagePuller;
import com.peldevia.util.DataStore;
import com.peldevia.util.Logger2;

import kankan.wheel.widget.SlidingMenu;

public class MainActivity extends FragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Static, so other classes can reach the menu. bindSlidingMenu assigns it, and it must be set
     * before setupFragments calls setViews on it.
     */
    public static SlidingMenu slidingMenu = null;

    //当前的menu和main界面是否需要刷新
    public static boolean needRefreshMain = false;
    public static boolean needRefreshMenu = false;

	//当前的消息列表是否需要刷新
	public static boolean needRefreshMessage = false;
	//当前的消息详情列表是否需要刷新
	public static boolean needRefreshDetail = false;
	
    private MenuFragment menuFragment;
    private CenterFragment mainFragment;

		private UpdateRedCircleReceiver redCircleReceiver;
		/**
		 * Starts at 1. The first back press raises it to 2, so from then on every back press
		 * finishes the activity.
		 */
		private int exitPressCount = 1;//点击后退按钮的次数

		private void bindSlidingMenu() {
        slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
    }

    private void setupFragments() {
        View menuView = View.inflate(this, R.layout.menu_frame, null);
        View content = View.inflate(this, R.layout.main_frame, null);

        View shadow = View.inflate(this, R.layout.slidingmenu_shadow, null);
        slidingMenu.setViews(menuView, content, shadow, 0, 300);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        menuFragment = new MenuFragment();
        mainFragment = new CenterFragment();
        // The center fragment gets a direct reference to this activity before the transaction is
        // committed.
        mainFragment.activity = this;
        fragmentTransaction.replace(R.id.sliding_frame, menuFragment);
        fragmentTransaction.replace(R.id.content_frame, mainFragment);
	slidingMenu.setCanOpen(false, true);
        fragmentTransaction.commit();
    }

		protected void pullMessages() {
			try {
			MessagePuller puller = new MessagePuller(this);
			UserInfo userInfo = AppConfig.getInstance().getUserInfo();
			
			// Reads the time saved under LastPullTime in the pullMessageTime preferences, or an
			// empty string if none has been saved.
			String pullMessageTime = getSharedPreferences("pullMessageTime", MODE_PRIVATE).getString("LastPullTime", "");
				// With no logged-in user the pull still runs, with an empty user id.
				if (userInfo != null) {
                    puller.pullRedCircle(userInfo.userId , pullMessageTime);
                } else {
                    puller.pullRedCircle("",pullMessageTime);
                }
            } catch (Exception e) {}
		}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        try {
		// The receiver is registered before the views exist, so it is in place for the pull that
		// onStart starts.
		redCircleReceiver = new UpdateRedCircleReceiver(this);
		IntentFilter intentFilter = new IntentFilter("com.peldevia.receiver.OnPullMessageRedCircleComplete");
		this.registerReceiver(redCircleReceiver, intentFilter);
        	bindSlidingMenu();
		setupFragments();
	} catch (Exception e) {
		e.printStackTrace();
	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(redCircleReceiver);
    }

    /**
	 * 退出系统，
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Worked case: first press, count 1, shows the toast and raises the count to 2. Second
			// press, count 2, finishes.
			if(exitPressCount == 1) {
				Toast.makeText(this, "再按一次退出U粉通", Toast.LENGTH_SHORT).show();
				exitPressCount++;
				return false;
			} else {
				this.finish();
				return false;
			}
		}
		return false;
	}

    @Override
    protected void onPause() {
        super.onPause();
	com.d.a.f.a(MainActivity.this);
        Logger2.logIfDebug("MainActivity","调用了MainActivity的onPause()方法");
    }

	@Override  
    protected void onResume() {  
        super.onResume();  
		com.d.a.f.b(this);
    }  
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including each return from another screen, so badge data is
		// requested again each time.
		pullMessages();
        Logger2.logIfDebug("MainActivity","调用了MainActivity的onRestart()方法");
		//用户已登录时重置刷新标志
		if (AppConfig.getInstance().getUserInfo() != null) {
			// The flags are cleared only for a logged-in user. Without one, any flag that is set
			// stays set.
			if (needRefreshDetail || needRefreshMenu || needRefreshMessage || needRefreshMain) {
				needRefreshDetail= false;
				needRefreshMenu = false;
				needRefreshMessage = false;
				needRefreshMain= false;
			}
		}
	}

	@Override  
    protected void onStop() {  
        super.onStop();  
    }

	public static class UpdateRedCircleReceiver extends BroadcastReceiver {
		final MainActivity mainActivity;

		public UpdateRedCircleReceiver(MainActivity mainActivity) {
			this.mainActivity = mainActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			//有未读的消息，需要显示小圆点
			if (0 != DataStore.pendingCount) {
				// Uses the static badgeView fields of both fragment classes, which must be set
				// before this broadcast arrives.
				CenterFragment.badgeView.setVisibility(View.VISIBLE);
				MenuFragment.badgeView.setVisibility(View.VISIBLE);
			}
		}

	}
}
