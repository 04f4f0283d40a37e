package com.jalvovel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The timetable grid: seven weekday columns, Monday first, and one row per hour of
 * mTimeIntArray. drawText boxes each lesson: "x" holds its weekday column (1 to 7) twice and "y"
 * its start and end hour.
 */
public class GridBGView extends View {
	/**
	 * Rows are placed by their offset from the first entry, so the hours must be consecutive and
	 * ascending. A lesson hour outside the array is drawn outside the grid.
	 */
	public static int[] mTimeIntArray = { 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };
	private static final int LESSON_COLOR = 0xFFFFCC00;

	private final Paint mLinePaint = new Paint();
	private final Paint mBoxPaint = new Paint();
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String[] mNames = new String[0];
	private List<HashMap<String, Integer[]>> mBoxes = new ArrayList<HashMap<String, Integer[]>>();

	public GridBGView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(0xFFDDDDDD);
		mBoxPaint.setColor(LESSON_COLOR);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	/** Height of one hour's row. */
	public float getItemHeight() {
		// For example, a 640-pixel view over 16 hours gives 40-pixel rows. Before layout the
		// height is 0, so every row is 0 high.
		return (float) getHeight() / mTimeIntArray.length;
	}

	/**
	 * Names are matched to boxes by index, so names needs at least as many entries as boxes. Both
	 * lists are kept by reference and redrawn on the next frame.
	 */
	public void drawText(String[] names, List<HashMap<String, Integer[]>> boxes) {
		mNames = names;
		mBoxes = boxes;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float columnWidth = getWidth() / 7f;
		float rowHeight = getItemHeight();
		for (int i = 1; i < 7; i++) {
			canvas.drawLine(i * columnWidth, 0, i * columnWidth, getHeight(), mLinePaint);
		}
		for (int i = 1; i < mTimeIntArray.length; i++) {
			canvas.drawLine(0, i * rowHeight, getWidth(), i * rowHeight, mLinePaint);
		}
		int firstHour = mTimeIntArray[0];
		for (int i = 0; i < mBoxes.size(); i++) {
			Integer[] x = mBoxes.get(i).get("x");
			Integer[] y = mBoxes.get(i).get("y");
			// A weekday column below 1 marks a box that is not drawn, and its name is skipped with
			// it.
			if (x[0] < 1) {
				continue;
			}
			float left = (x[0] - 1) * columnWidth;
			float top = (y[0] - firstHour) * rowHeight;
			// a lesson within one hour still fills that hour's row
			float bottom = (Math.max(y[1], y[0] + 1) - firstHour) * rowHeight;
			// x[1] is the right-hand column number, so x = {3, 3} spans from 2 × columnWidth to 3
			// × columnWidth. The 1-pixel inset keeps the grid lines visible.
			canvas.drawRect(left + 1, top + 1, x[1] * columnWidth - 1, bottom - 1, mBoxPaint);
			// The baseline sits one text size plus 2 pixels below the box top, so the first line
			// of text stays inside the box.
			canvas.drawText(mNames[i], left + 4, top + mTextPaint.getTextSize() + 2, mTextPaint);
		}
	}
}
