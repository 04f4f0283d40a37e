/*
 * Builds a floor's nested reply boxes. setComments, setFactory and, when wanted, setBoundDrawer
 * must be called before init. Each init discards the old children and rebuilds from scratch, and
 * the view hides itself when there are no earlier comments.
 */
package com.jalvovel.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvovel.bean.Comment_bea;

/**
 * The earlier comments a floor replies to, each inside the bound of the one after it: the oldest
 * is the innermost.
 */
public class FloorView extends LinearLayout {
	private SubComments mComments;
	private SubFloorFactory mFactory;
	private Drawable mBoundDrawer;

	public FloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setComments(SubComments comments) {
		mComments = comments;
	}

	public void setFactory(SubFloorFactory factory) {
		mFactory = factory;
	}

	public void setBoundDrawer(Drawable boundDrawer) {
		mBoundDrawer = boundDrawer;
	}

	/** Builds the nested floors above the comment cmt. */
	public void init(Comment_bea cmt) {
		removeAllViews();
		setTag(cmt);
		// Null or empty comments give 0, so the view is GONE and the factory is never used.
		int count = mComments == null ? 0 : mComments.size();
		setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		ViewGroup inner = null;
		// 4 dp in pixels; for example density 2 gives 8 px on every side.
		int padding = Math.round(4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			LinearLayout bound = new LinearLayout(getContext());
			bound.setOrientation(VERTICAL);
			bound.setPadding(padding, padding, padding, padding);
			if (mBoundDrawer != null) {
				// Each bound gets its own drawable from the constant state, because one Drawable
				// instance cannot serve as the background of several views.
				bound.setBackgroundDrawable(mBoundDrawer.getConstantState().newDrawable());
			}
			// Example with comments A, B, C: bound 1 holds A; bound 2 holds bound 1 and then B;
			// bound 3 holds bound 2 and then C, and only bound 3 is added.
			if (inner != null) {
				bound.addView(inner);
			}
			// mFactory must be set whenever there is at least one comment.
			bound.addView(mFactory.buildSubFloor(mComments.get(i), bound));
			inner = bound;
		}
		if (inner != null) {
			addView(inner);
		}
	}
}
