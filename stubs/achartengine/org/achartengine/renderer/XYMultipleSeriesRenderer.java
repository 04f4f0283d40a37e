/* Stand-in for achartengine (a renderer, not served by any registry): chart views over the dataset and renderer they
 * get, drawn simply. Only the members the app calls; looks that are not drawn are accepted and ignored. */
package org.achartengine.renderer;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	public void setOrientation(Orientation orientation) {
	}

	public void setXTitle(String title) {
	}

	public void setPointSize(float size) {
	}

	/**
	 * Ignored; the drawing always scales to data.
	 */
	public void setYAxisMin(double min) {
	}

	public void setYAxisMax(double max) {
	}

	public void setXAxisMax(double max) {
	}

	public void setYLabels(int count) {
	}

	public void setXLabels(int count) {
	}

	public void addXTextLabel(double x, String text) {
	}

	public void setMarginsColor(int color) {
	}
}
