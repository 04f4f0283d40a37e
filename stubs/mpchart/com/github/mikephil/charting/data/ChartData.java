/* Stand-in for MPAndroidChart 1.x (a renderer; the app's 1.x API is not served): plain chart views that keep the data,
 * labels and listener they are given and draw them simply. Only the members the app calls. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets drawn over them. */
public class ChartData<T extends DataSet> {
	private List<String> mXVals;
	private List<T> mDataSets;

	public ChartData(List<String> xVals, List<T> dataSets) {
		mXVals = xVals == null ? new ArrayList<String>() : xVals;
		mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public int getXValCount() {
		return mXVals.size();
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	public float getYMax() {
		// Never below 0, unlike the library's true maximum.
		float max = 0;
		for (T set : mDataSets) {
			for (Entry e : set.getYVals()) {
				max = Math.max(max, e.getVal());
			}
		}
		return max;
	}

	public float getYMin() {
		float min = getYMax();
		for (T set : mDataSets) {
			for (Entry e : set.getYVals()) {
				min = Math.min(min, e.getVal());
			}
		}
		return min;
	}
}
