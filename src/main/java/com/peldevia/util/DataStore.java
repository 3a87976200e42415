/*
 * Holds lists and a counter shared across the app through static fields; the lists are untyped and
 * start empty.
 */
package com.peldevia.util;

import java.util.ArrayList;

public class DataStore {

	public static ArrayList messages = new ArrayList();
	public static ArrayList activities = new ArrayList();
	public static ArrayList versions = new ArrayList();
	public static int pendingCount = 0;
}
