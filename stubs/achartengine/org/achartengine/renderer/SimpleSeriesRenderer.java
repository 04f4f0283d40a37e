/* Stand-in for achartengine (a renderer, not served by any registry): chart views over the dataset and renderer they
 * get, drawn simply. Only the members the app calls; looks that are not drawn are accepted and ignored. */
package org.achartengine.renderer;

import java.text.NumberFormat;

/** A series' colour; the other looks are accepted and not drawn. */
public class SimpleSeriesRenderer {
	private int mColor = 0xFF0000FF;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setChartValuesFormat(NumberFormat format) {
	}

	public void setDisplayChartValues(boolean display) {
	}
}
