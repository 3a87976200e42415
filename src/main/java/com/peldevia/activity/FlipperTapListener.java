/*
 * Callback that FlipperGestureListener invokes when the flipper receives a single tap.
 */
package com.peldevia.activity;

public interface FlipperTapListener {
	public void onTap();
}
