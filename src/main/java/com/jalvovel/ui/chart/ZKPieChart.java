/*
 * Draws a pie chart of per-subject percentages into a given ViewGroup using AChartEngine. create
 * empties the group and rebuilds the static series and renderer. Each list item then becomes one
 * slice, named by its subject and sized by its percentage as a fraction, with a cycling colour and
 * percent labels. Finally it adds the chart view, which fills the group.
 */
package com.jalvovel.ui.chart;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvovel.bean.LessonOfMonth;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * The series and renderer are rebuilt on every call, so each pie chart starts empty.
 */
public class ZKPieChart {
    /**
     * Slice colours repeat every four slices.
     */
    private static int[] COLORS = new int[]{Color.GREEN, Color.YELLOW, Color.MAGENTA, Color.CYAN};
    private static CategorySeries mSeries = new CategorySeries("");
    private static DefaultRenderer mRenderer = new DefaultRenderer();
    private static GraphicalView mChartView;

    @SuppressWarnings("deprecation")
    public static void create(ViewGroup group, List<LessonOfMonth> list) {
        if (list == null) {
            list = new ArrayList<LessonOfMonth>();
        }
        group.removeAllViews();
        // New objects here keep earlier calls' slices and slice renderers from piling up in the
        // static fields.
        mSeries = new CategorySeries("");
        mRenderer = new DefaultRenderer();
        mRenderer.setZoomButtonsVisible(true);
        // 起始角度
        mRenderer.setStartAngle(180);
        // 是显示数值
        mRenderer.setDisplayValues(true);
        // 是否可以将拖动和放大
        mRenderer.setZoomEnabled(false);
        mRenderer.setZoomButtonsVisible(false);
        mRenderer.setLabelsTextSize(20);
        mRenderer.setLabelsColor(Color.BLACK);

        double max = 0;
        // The arrays are sized from the list. A null list was already swapped for an empty one,
        // which gives zero-length arrays and an empty pie.
        String[] textLabels = new String[list.size()];
        double value[] = new double[list.size()];

        for (int i = 0; i < list.size(); i++) {
            LessonOfMonth bean = list.get(i);
            textLabels[i] = bean.getSubName();
            String num = bean.getCurrNum();
            // Example: "25%" loses its sign here, then is divided by 100 to give 0.25, which the
            // percent format below shows as 25%.
            if (!TextUtils.isEmpty(num) && num.contains("%")) {
                num = num.replaceAll("%", "");
            }
            // An empty or null value counts as 0; a non-numeric one throws NumberFormatException.
            value[i] = TextUtils.isEmpty(num) ? 0 : Double.valueOf(num) / 100;
            if (max > value[i]) {
            } else {
                max = value[i];
            }
            mSeries.add(bean.getSubName(), value[i]);
            SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
            // The item count minus one is this slice's index, so slice 5 gets index 4 % 4 = 0 and
            // is green again.
            renderer.setColor(COLORS[(mSeries.getItemCount() - 1) % COLORS.length]);
            renderer.setChartValuesFormat(NumberFormat.getPercentInstance());
            mRenderer.addSeriesRenderer(renderer);
        }

        // The series is complete before the view is built from it; the click flag set after goes
        // on the same renderer the view holds.
        mChartView = ChartFactory.getPieChartView(group.getContext(), mSeries, mRenderer);
        // 是否允许点击
        mRenderer.setClickEnabled(true);

        group.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

}
