/*
 * Small oval TextView badge attached to a target at construction. When the target has a parent, a
 * FrameLayout holding target and badge takes the target's place. Without a parent the badge is
 * never placed, and setBadgePosition does nothing.
 */
package com.jalvovel.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round marker over a corner of its target view, shown until hide() is called. The target is
 * wrapped in a FrameLayout that takes its place in the parent.
 */
public class BadgeView extends TextView {
	/** Positions as setBadgePosition takes them. */
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;

	/**
	 * The same drawable is the background and the one setBadgeBackgroundColor recolours, so colour
	 * changes show at once.
	 */
	private final GradientDrawable mBackground = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		mBackground.setShape(GradientDrawable.OVAL);
		setBackgroundDrawable(mBackground);
		// 10 dp as pixels, used as both minimum and fixed size; for example density 3 gives 30 px.
		int size = Math.round(10 * context.getResources().getDisplayMetrics().density);
		setMinWidth(size);
		setMinHeight(size);
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(context);
			frame.addView(target);
			frame.addView(this, new FrameLayout.LayoutParams(size, size));
			// Reusing the old index and layout params keeps the frame in the target's former slot
			// and size.
			parent.addView(frame, index, params);
		}
		setBadgePosition(POSITION_TOP_RIGHT);
	}

	public void setBadgePosition(int position) {
		// Params are null, and positioning is skipped, when the badge was never added to a frame.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		if (params == null) {
			return;
		}
		// 1 and 2 are top and 3 and 4 bottom; odd values are left. Example: 3 is greater than 2,
		// so bottom, and 3 % 2 = 1, so left.
		int vertical = position <= POSITION_TOP_RIGHT ? Gravity.TOP : Gravity.BOTTOM;
		int horizontal = position % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT;
		params.gravity = vertical | horizontal;
		setLayoutParams(params);
	}

	public void setBadgeBackgroundColor(int color) {
		mBackground.setColor(color);
	}

	public void hide(boolean animate) {
		setVisibility(View.GONE);
	}
}
