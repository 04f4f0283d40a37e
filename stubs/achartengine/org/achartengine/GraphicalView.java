/* Stand-in for achartengine (a renderer, not served by any registry): chart views over the dataset and renderer they
 * get, drawn simply. Only the members the app calls; looks that are not drawn are accepted and ignored. */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Draws the first XY series as a line over its x range, or the category series as a pie. The
 * last touch is kept, so getCurrentSeriesAndPoint tells the point nearest to it.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final CategorySeries mCategories;
	private final DefaultRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mTouchX = -1;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, CategorySeries categories, DefaultRenderer renderer) {
		super(context);
		mDataset = dataset;
		mCategories = categories;
		mRenderer = renderer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTouchX = event.getX();
		return super.onTouchEvent(event);
	}

	private XYSeries firstSeries() {
		return mDataset == null || mDataset.getSeriesCount() == 0 ? null : mDataset.getSeriesAt(0);
	}

	private float xOf(XYSeries series, int index) {
		double min = series.getX(0), max = series.getX(series.getItemCount() - 1);
		return (float) (max == min ? getWidth() / 2.0 : (series.getX(index) - min) / (max - min) * getWidth());
	}

	/** The point nearest to the last touch, or null. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		XYSeries series = firstSeries();
		if (series == null || series.getItemCount() == 0 || mTouchX < 0) {
			return null;
		}
		// Nearest point by x alone, however far, unlike achartengine, which gives null outside the
		// selectable buffer.
		int best = 0;
		for (int i = 1; i < series.getItemCount(); i++) {
			if (Math.abs(xOf(series, i) - mTouchX) < Math.abs(xOf(series, best) - mTouchX)) {
				best = i;
			}
		}
		return new SeriesSelection(0, best);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(mRenderer.getSeriesColor(0));
		// Only the first series is drawn; achartengine draws every series.
		XYSeries series = firstSeries();
		if (series != null && series.getItemCount() > 0) {
			double maxY = 1;
			for (int i = 0; i < series.getItemCount(); i++) {
				maxY = Math.max(maxY, series.getY(i));
			}
			for (int i = 0; i < series.getItemCount(); i++) {
				float y = (float) (getHeight() * (1 - series.getY(i) / maxY));
				canvas.drawCircle(xOf(series, i), y, 5, mPaint);
				if (i > 0) {
					canvas.drawLine(xOf(series, i - 1), (float) (getHeight() * (1 - series.getY(i - 1) / maxY)),
							xOf(series, i), y, mPaint);
				}
			}
		} else if (mCategories != null) {
			double total = 0;
			for (int i = 0; i < mCategories.getItemCount(); i++) {
				total += mCategories.getValue(i);
			}
			float size = Math.min(getWidth(), getHeight());
			RectF oval = new RectF(0, 0, size, size);
			float angle = 0;
			for (int i = 0; i < mCategories.getItemCount() && total > 0; i++) {
				float sweep = (float) (360 * mCategories.getValue(i) / total);
				mPaint.setColor(mRenderer.getSeriesColor(i));
				canvas.drawArc(oval, angle, sweep, true, mPaint);
				angle += sweep;
			}
		}
	}
}
