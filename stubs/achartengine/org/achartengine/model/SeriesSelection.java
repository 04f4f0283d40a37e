/* Stand-in for achartengine (a renderer, not served by any registry): chart views over the dataset and renderer they
 * get, drawn simply. Only the members the app calls; looks that are not drawn are accepted and ignored. */
package org.achartengine.model;

/** A series and one of its points. */
public class SeriesSelection {
	private final int mSeriesIndex;
	private final int mPointIndex;

	public SeriesSelection(int seriesIndex, int pointIndex) {
		mSeriesIndex = seriesIndex;
		mPointIndex = pointIndex;
	}

	public int getPointIndex() {
		return mPointIndex;
	}
}
