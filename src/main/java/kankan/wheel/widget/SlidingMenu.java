/*
 * ViewGroup with three children set by setViews: the content sized to the whole view, and a menu
 * and a shadow strip laid out just past its right edge. Opening scrolls the whole group left by
 * the menu width so the menu comes into view, and closing scrolls back and hides the menu.
 * Measuring and layout do nothing until setViews has run.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Content at full size with a menu beside it. The right menu sits off screen on the content's
 * right; showing it slides the content left by the menu's width.
 */
public class SlidingMenu extends ViewGroup {
	private View menu;
	private View content;
	private View shadow;
	private int rightWidth;
	private boolean canOpenRight;
	private boolean rightShowing = false;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the views and the menus' widths in px; the menus start hidden.
	 */
	public void setViews(View menu, View content, View shadow, int leftWidth, int rightWidth) {
		// Call this once: adding the same views again would throw, because they already have a
		// parent.
		this.menu = menu;
		this.content = content;
		this.shadow = shadow;
		this.rightWidth = rightWidth;
		addView(content);
		addView(menu);
		// Added last, so the shadow is drawn over the menu's left edge.
		addView(shadow);
		menu.setVisibility(INVISIBLE);
	}

	/**
	 * Says which side's menu may open; only a right menu is laid out.
	 */
	public void setCanOpen(boolean left, boolean right) {
		// The left flag is not stored.
		canOpenRight = right;
	}

	/**
	 * Shows the right menu, or hides it when it is shown.
	 */
	public void toggleRightMenu() {
		if (canOpenRight) {
			rightShowing = !rightShowing;
			// Example: with rightWidth 300 on a view 1080 px wide, this scrolls to x 300, showing
			// content from 300 to 1080 and the menu from 1080 to 1380.
			scrollTo(rightShowing ? rightWidth : 0, 0);
			menu.setVisibility(rightShowing ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		if (content != null) {
			int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			menu.measure(MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY), heightSpec);
			// The shadow is a 6dp strip on the menu's edge.
			int shadowWidth = (int) (6 * getResources().getDisplayMetrics().density);
			shadow.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (content != null) {
			int width = r - l;
			content.layout(0, 0, width, b - t);
			// Placed beyond the right edge, so it stays off screen until the scroll.
			menu.layout(width, 0, width + rightWidth, b - t);
			shadow.layout(width, 0, width + shadow.getMeasuredWidth(), b - t);
		}
	}
}
