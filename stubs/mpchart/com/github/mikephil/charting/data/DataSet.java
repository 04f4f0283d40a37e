/* Stand-in for MPAndroidChart 1.x (a renderer; the app's 1.x API is not served): plain chart views that keep the data,
 * labels and listener they are given and draw them simply. Only the members the app calls. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Entries under one label, with the colours to draw them in. */
public class DataSet {
	private List<Entry> mYVals;
	private String mLabel;
	private List<Integer> mColors = new ArrayList<Integer>();

	public DataSet(List<Entry> yVals, String label) {
		mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
		mLabel = label;
		mColors.add(0xFF8CEAFF);
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	public Entry getEntryForXIndex(int xIndex) {
		for (Entry e : mYVals) {
			if (e.getXIndex() == xIndex) {
				return e;
			}
		}
		return null;
	}

	public float getYValueSum() {
		float sum = 0;
		for (Entry e : mYVals) {
			sum += e.getVal();
		}
		return sum;
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	public int getColor(int index) {
		return mColors.get(index % mColors.size());
	}
}
