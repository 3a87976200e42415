/*
 * Application object that keeps itself in a static field so any code can reach the logged-in user,
 * and that runs AppInitializer once at startup.
 */
package com.peldevia.activity;

import android.app.Application;

import com.core.model.UserInfo;
import com.peldevia.util.AppInitializer;

/**
 * The application: holds the logged-in user and initialises the app's caches, dirs and cities.
 */
public class AppConfig extends Application {
	/**
	 * Logger2 logs only when true.
	 */
	public static boolean enabled = false;

	private static AppConfig instance;

	/**
	 * Null when nobody is logged in.
	 */
	private UserInfo userInfo;

	/**
	 * Null until onCreate runs; Android creates the Application before any activity, so activities
	 * always find it set.
	 */
	public static AppConfig getInstance() {
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppInitializer.initialize(this);
	}
}
