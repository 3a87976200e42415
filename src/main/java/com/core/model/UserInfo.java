/*
 * Plain holder of a user's id and display name, set at login.
 */
package com.core.model;

/**
 * The logged-in user.
 */
public class UserInfo {
	public String userId;
	public String name;
}
