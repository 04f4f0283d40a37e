/* Stand-in for MPAndroidChart 1.x (a renderer; the app's 1.x API is not served): plain chart views that keep the data,
 * labels and listener they are given and draw them simply. Only the members the app calls. */
package com.github.mikephil.charting.utils;

import android.content.Context;

import com.github.mikephil.charting.R;

import java.util.ArrayList;

public class ColorTemplate {
	/** Colour resources of the chart library's R. */
	public static final int[] VORDIPLOM_COLORS = { R.color.vordiplom_1, R.color.vordiplom_2,
			R.color.vordiplom_3, R.color.vordiplom_4, R.color.vordiplom_5 };

	/** The colours the resource ids name. */
	public static ArrayList<Integer> createColors(Context context, int[] colorIds) {
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int id : colorIds) {
			colors.add(context.getResources().getColor(id));
		}
		return colors;
	}
}
