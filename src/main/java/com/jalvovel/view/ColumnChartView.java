package com.jalvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Column chart of the bill screen; the screen keeps a field of this type only.
 */
public class ColumnChartView extends View {
	/**
	 * The two-argument constructor lets layout XML inflate this view. It draws nothing beyond what
	 * View itself draws.
	 */
	public ColumnChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
