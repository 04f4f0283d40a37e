/* Stand-in for MPAndroidChart 1.x (a renderer; the app's 1.x API is not served): plain chart views that keep the data,
 * labels and listener they are given and draw them simply. Only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * One slice per entry in the data set's colours, each labelled with its x value and its share.
 */
public class PieChart extends Chart<PieData> {
	private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRotationAngle;
	private boolean mDrawXValues = true;
	private boolean mUsePercentValues;

	/**
	 * Taps never select a slice or reach the listener here, unlike the library.
	 */
	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Holes are never drawn here; the library draws one by default.
	 */
	public void setHoleRadius(float percent) {
	}

	public void setDrawCenterText(boolean enabled) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
	}

	public void setRotationEnabled(boolean enabled) {
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	public void setDrawXValues(boolean enabled) {
		mDrawXValues = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	/** Clears the highlight when given null; the stand-in draws none. */
	public void highlightValues(Object[] highs) {
	}

	@Override
	protected void drawData(Canvas canvas) {
		PieDataSet set = mData.getDataSet();
		float total = set.getYValueSum();
		float size = Math.min(getWidth(), getHeight()) * 0.8f;
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
				(getWidth() + size) / 2, (getHeight() + size) / 2);
		float angle = mRotationAngle;
		for (int i = 0; i < set.getEntryCount(); i++) {
			Entry e = set.getYVals().get(i);
			float sweep = total == 0 ? 0 : 360f * e.getVal() / total;
			mSlicePaint.setColor(set.getColor(i));
			canvas.drawArc(oval, angle, sweep - set.getSliceSpace(), true, mSlicePaint);
			double middle = Math.toRadians(angle + sweep / 2);
			float x = oval.centerX() + (float) Math.cos(middle) * size / 4;
			float y = oval.centerY() + (float) Math.sin(middle) * size / 4;
			StringBuilder label = new StringBuilder();
			if (mDrawXValues) {
				label.append(mData.getXVals().get(e.getXIndex())).append(' ');
			}
			if (mDrawYValues) {
				label.append(mUsePercentValues ? Math.round(100 * e.getVal() / total) + "%" : String.valueOf(e.getVal()));
			}
			canvas.drawText(label.toString(), x, y, mValuePaint);
			angle += sweep;
		}
	}
}
