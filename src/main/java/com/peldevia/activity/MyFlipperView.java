/*
 * ViewFlipper that uses the push_left animations and hands every touch to a GestureDetector
 * driving FlipperGestureListener. Auto-flipping runs on messages with what 1, posted to
 * FlipperAutoScrollHandler after interval ms. resumeFlipping starts that chain, and pauseFlipping
 * clears autoScrolling and drops the pending messages.
 */
package com.peldevia.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * Ad flipper: turns a page every interval ms while autoScrolling, and one page per swipe.
 */
public class MyFlipperView extends ViewFlipper {
	Context context;
	boolean autoScrolling = false;
	/**
	 * Set once a touch has flipped a page, so one touch flips one page.
	 */
	boolean scrolling = false;
	/**
	 * Delay between automatic flips, in ms; 5000 is five seconds.
	 */
	int interval = 5000;
	FlipperAutoScrollHandler scrollHandler;
	Handler pageChangeHandler;
	FlipperTapListener tapListener;
	private GestureDetector gestureDetector;

	public MyFlipperView(Context context) {
		this(context, null);
	}

	public MyFlipperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		scrollHandler = new FlipperAutoScrollHandler(this);
		gestureDetector = new GestureDetector(context, new FlipperGestureListener(this));
		setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
	}

	public void setOnSingletapFlipperListener(FlipperTapListener listener) {
		tapListener = listener;
	}

	public void resumeFlipping() {
		autoScrolling = true;
		// Each call queues another message; pauseFlipping removes every queued one.
		scrollHandler.sendEmptyMessageDelayed(1, interval);
	}

	public void pauseFlipping() {
		autoScrolling = false;
		scrollHandler.removeMessages(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The flipper claims a touch only when the detector consumes it, because the detector's
		// result is returned.
		return gestureDetector.onTouchEvent(event);
	}
}
