/*
 * Turns touch gestures on MyFlipperView into manual page flips and taps. A horizontal drag of more
 * than 100 pixels flips one page back or forward, removes the pending auto-advance message and
 * reposts it, so the interval restarts from the manual flip. The scrolling flag is cleared in
 * onDown and set after a flip, which limits each gesture to one page. Single taps go to the
 * flipper's tap listener.
 */
package com.peldevia.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

class FlipperGestureListener implements GestureDetector.OnGestureListener {
	final MyFlipperView flipper;
	
	FlipperGestureListener(MyFlipperView flipper) {
		this.flipper=flipper;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Reset for each new gesture so the next drag can flip again; returning true lets the
		// detector keep delivering the scroll events.
		flipper.scrolling = false;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {


		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		if (flipper.tapListener != null) {			
			// Handle taps.
			flipper.tapListener.onTap();
			
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Swipe left (previous)


		if ((e1.getX() - e2.getX() > 100) && !flipper.scrolling && flipper.autoScrolling) {
			
			// remove prev scroll handler's posted message
			flipper.scrollHandler.removeMessages(1);
			
			// Example: a drag from x=400 to x=250 gives 150 > 100, so this branch shows the
			// previous page with the right-push animations. Flips in either direction also require
			// autoScrolling to be true.
			flipper.setInAnimation(AnimationUtils.loadAnimation(flipper.context, R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(flipper.context, R.anim.push_right_out));
			// The right-push pair is used for this one flip only and is then set back to the
			// left-push pair, so the next auto-advance showNext animates in the usual direction.
			flipper.showPrevious();
			// restore
			flipper.setInAnimation(AnimationUtils.loadAnimation(flipper.context, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(flipper.context, R.anim.push_left_out));
			// 遍历翻动索引
			if (flipper.pageChangeHandler != null)
				flipper.pageChangeHandler.sendEmptyMessage(0);
			// post handler
			flipper.scrollHandler.sendEmptyMessageDelayed(1, flipper.interval);
			

			flipper.scrolling = true;
			return true;
		}

		// Swipe right (next)
		if ((e1.getX() - e2.getX() < -100) && !flipper.scrolling && flipper.autoScrolling) {
			flipper.scrollHandler.removeMessages(1);
			flipper.setInAnimation(AnimationUtils.loadAnimation(flipper.context, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(flipper.context, R.anim.push_left_out));
			flipper.showNext();
			// 遍历翻动索引
			if (flipper.pageChangeHandler != null)
				flipper.pageChangeHandler.sendEmptyMessage(0);
			// post handler

			flipper.scrollHandler.sendEmptyMessageDelayed(1, flipper.interval);
			flipper.scrolling = true;
			return true;
		}
		// Drags of 100 pixels or less, a second flip within the same gesture, or a flipper with
		// autoScrolling off fall through here without consuming the event.
		return false;
	}

}
