package com.jalvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows slide left to show an action part of getRightViewWidth() pixels at their
 * right end, and slide back on a swipe to the right.
 */
public class SwipeListView extends ListView {
	private final int mRightViewWidth;
	private float mDownX;
	private View mDownRow;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 90 dp, for example 270 pixels at density 3.
		mRightViewWidth = Math.round(90 * context.getResources().getDisplayMetrics().density);
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// The row is looked up among the visible children only. It is null when the touch
			// lands past the last row.
			mDownRow = position == INVALID_POSITION ? null
					: getChildAt(position - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			// A swipe must move more than half the right part, using integer halving (45 dp).
			// Shorter moves fall through to normal list handling.
			if (mDownRow != null && Math.abs(dx) > mRightViewWidth / 2) {
				// A left swipe (negative dx) scrolls the row to show the right part, and a right
				// swipe returns it to 0. Consuming the up event stops the base class from treating
				// it as a click.
				mDownRow.scrollTo(dx < 0 ? mRightViewWidth : 0, 0);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
