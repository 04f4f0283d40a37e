/* Stand-in for MPAndroidChart 1.x (a renderer; the app's 1.x API is not served): plain chart views that keep the data,
 * labels and listener they are given and draw them simply. Only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Legend;

/**
 * What both charts share: the data, the legend, the listener and the text paint. Looks that the
 * app sets (animations, grid, borders) are accepted and not drawn.
 */
public abstract class Chart<T extends ChartData> extends View {
	protected T mData;
	protected final Legend mLegend = new Legend();
	protected OnChartValueSelectedListener mListener;
	protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected boolean mDrawYValues = true;
	protected boolean mTouchEnabled = true;
	protected String mDescription = "";

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mValuePaint.setColor(Color.BLACK);
		mValuePaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	public void setData(T data) {
		mData = data;
	}

	public T getData() {
		return mData;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		mListener = listener;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setDrawYValues(boolean enabled) {
		mDrawYValues = enabled;
	}

	public void setValueTextColor(int color) {
		mValuePaint.setColor(color);
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setHighlightEnabled(boolean enabled) {
	}

	public void animateX(int millis) {
	}

	public void animateXY(int millisX, int millisY) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null || mData.getXValCount() == 0) {
			canvas.drawText("No chart data available.", 10, getHeight() / 2f, mValuePaint);
		} else {
			drawData(canvas);
		}
	}

	protected abstract void drawData(Canvas canvas);
}
