/* Stand-in for MPAndroidChart 1.x (a renderer; the app's 1.x API is not served): plain chart views that keep the data,
 * labels and listener they are given and draw them simply. Only the members the app calls. */
package com.github.mikephil.charting.utils;

/** Placement of the line chart's x labels; the stand-in always draws them below. */
public class XLabels {
	public enum XLabelPosition {
		TOP, BOTTOM
	}

	/**
	 * Ignored here, unlike the library.
	 */
	public void setPosition(XLabelPosition position) {
	}

	public void setAvoidFirstLastClipping(boolean enabled) {
	}

	public void setSpaceBetweenLabels(int characters) {
	}
}
