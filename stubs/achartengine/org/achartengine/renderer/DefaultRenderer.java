/* Stand-in for achartengine (a renderer, not served by any registry): chart views over the dataset and renderer they
 * get, drawn simply. Only the members the app calls; looks that are not drawn are accepted and ignored. */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** The series renderers, whose colours are drawn; the other looks are accepted and not drawn. */
public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public int getSeriesColor(int index) {
		// Index wraps, and no renderers gives opaque blue; achartengine has no such method.
		return mRenderers.isEmpty() ? 0xFF0000FF : mRenderers.get(index % mRenderers.size()).getColor();
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setStartAngle(float angle) {
	}

	public void setDisplayValues(boolean display) {
	}

	public void setLabelsTextSize(float size) {
	}

	public void setLabelsColor(int color) {
	}

	public void setClickEnabled(boolean enabled) {
	}

	public void setSelectableBuffer(int buffer) {
	}

	public void setApplyBackgroundColor(boolean apply) {
	}

	public void setBackgroundColor(int color) {
	}

	public void setAxesColor(int color) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setChartTitle(String title) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setLegendTextSize(float size) {
	}

	public void setMargins(int[] margins) {
	}

	public void setShowGrid(boolean show) {
	}
}
