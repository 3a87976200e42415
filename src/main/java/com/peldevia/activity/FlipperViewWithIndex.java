/*
 * Wraps a MyFlipperView that fills the frame and puts a row of dots centred along its bottom.
 * Pages are added with addPage. setPageCount then builds one dot per page, lights the dot of the
 * displayed child, and installs a FlipperIndicatorHandler as the flipper's page-change handler.
 */
package com.peldevia.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A MyFlipperView with a row of dots that marks the current page.
 */
public class FlipperViewWithIndex extends FrameLayout {
	MyFlipperView flipperView;
	LinearLayout indexLayout;
	int pageCount;

	public FlipperViewWithIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		flipperView = new MyFlipperView(context);
		// Added first, so the dot row added after it is drawn on top.
		addView(flipperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indexLayout = new LinearLayout(context);
		addView(indexLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public MyFlipperView getFlipperView() {
		return flipperView;
	}

	/**
	 * Adds an image page tagged with its index.
	 */
	public void addPage(int index, int drawable) {
		ImageView page = new ImageView(getContext());
		page.setImageResource(drawable);
		page.setScaleType(ImageView.ScaleType.FIT_XY);
		page.setTag(index);
		flipperView.addView(page);
	}

	/**
	 * Makes one dot a page and lets the flipper's page changes move the current one.
	 */
	public void setPageCount(int n) {
		pageCount = n;
		indexLayout.removeAllViews();
		for (int i = 0; i < n; i++) {
			View point = new View(getContext());
			// point_2 marks the displayed page and point_1 the others; with three pages and the
			// first one showing, the dots are point_2, point_1, point_1.
			point.setBackgroundResource(i == flipperView.getDisplayedChild() ? R.drawable.point_2 : R.drawable.point_1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			params.setMargins(6, 6, 6, 6);
			indexLayout.addView(point, params);
		}
		// Replaces any handler from an earlier call; call this after the pages are added so the
		// dot count matches them.
		flipperView.pageChangeHandler = new FlipperIndicatorHandler(this);
	}
}
