/* Stand-in for MPAndroidChart 1.x (a renderer; the app's 1.x API is not served): plain chart views that keep the data,
 * labels and listener they are given and draw them simply. Only the members the app calls. */
package com.github.mikephil.charting.utils;

/** Where and how the legend would stand; the stand-in draws none. */
public class Legend {
	public enum LegendPosition {
		RIGHT_OF_CHART, BELOW_CHART_LEFT
	}

	public enum LegendForm {
		SQUARE, CIRCLE, LINE
	}

	private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
	private LegendForm mForm = LegendForm.SQUARE;

	public void setPosition(LegendPosition position) {
		mPosition = position;
	}

	public void setForm(LegendForm form) {
		mForm = form;
	}

	/**
	 * Ignored here, unlike the library, which keeps the spacing for its layout.
	 */
	public void setXEntrySpace(float space) {
	}

	public void setYEntrySpace(float space) {
	}
}
