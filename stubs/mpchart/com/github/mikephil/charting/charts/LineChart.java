/* Stand-in for MPAndroidChart 1.x (a renderer; the app's 1.x API is not served): plain chart views that keep the data,
 * labels and listener they are given and draw them simply. Only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;

/**
 * Points joined by lines, x labels below. A tap selects the entry nearest to it and tells the
 * listener.
 */
public class LineChart extends Chart<LineData> {
	private final XLabels mXLabels = new XLabels();
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mStartAtZero;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(0xFF8CEAFF);
	}

	public XLabels getXLabels() {
		return mXLabels;
	}

	public void setStartAtZero(boolean startAtZero) {
		mStartAtZero = startAtZero;
	}

	/**
	 * Border, grid, drag, pinch-zoom and highlight-indicator settings are ignored in this stub,
	 * unlike MPAndroidChart, whose line chart draws the border and grid and lets the user drag and
	 * pinch to zoom.
	 */
	public void setDrawBorder(boolean enabled) {
	}

	public void setNoDataTextDescription(String text) {
	}

	public void setDrawVerticalGrid(boolean enabled) {
	}

	public void setDrawHorizontalGrid(boolean enabled) {
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setDragScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setHighlightIndicatorEnabled(boolean enabled) {
	}

	private float xOf(int xIndex) {
		float step = getWidth() / (float) Math.max(1, mData.getXValCount());
		return step * (xIndex + 0.5f);
	}

	@Override
	protected void drawData(Canvas canvas) {
		float labelHeight = mValuePaint.getTextSize() * 2;
		float max = mData.getYMax();
		float min = mStartAtZero ? 0 : mData.getYMin();
		float range = Math.max(1f, max - min);
		float plotHeight = getHeight() - 2 * labelHeight;
		for (LineDataSet set : mData.getDataSets()) {
			mLinePaint.setStrokeWidth(set.getLineWidth());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < set.getEntryCount(); i++) {
				Entry e = set.getYVals().get(i);
				float x = xOf(e.getXIndex());
				float y = labelHeight + plotHeight * (1 - (e.getVal() - min) / range);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, mLinePaint);
				}
				canvas.drawCircle(x, y, set.getCircleSize(), mLinePaint);
				if (mDrawYValues) {
					canvas.drawText(String.valueOf((int) e.getVal()), x, y - 6, mValuePaint);
				}
				lastX = x;
				lastY = y;
			}
		}
		for (int i = 0; i < mData.getXValCount(); i++) {
			canvas.drawText(mData.getXVals().get(i), xOf(i) - labelHeight, getHeight() - 4, mValuePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled || mData == null || mData.getXValCount() == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
			int xIndex = (int) (event.getX() / getWidth() * mData.getXValCount());
			xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, xIndex));
			Entry entry = mData.getDataSets().get(0).getEntryForXIndex(xIndex);
			if (entry != null) {
				mListener.onValueSelected(entry, 0);
			} else {
				mListener.onNothingSelected();
			}
		}
		return true;
	}
}
