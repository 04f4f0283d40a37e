/* Stand-in for achartengine (a renderer, not served by any registry): chart views over the dataset and renderer they
 * get, drawn simply. Only the members the app calls; looks that are not drawn are accepted and ignored. */
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only two of achartengine's styles.
	 */
	CIRCLE, SQUARE
}
