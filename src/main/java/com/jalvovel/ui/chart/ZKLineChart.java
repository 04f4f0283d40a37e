/*
 * Draws a line chart of monthly counts into a given ViewGroup using AChartEngine. onCreate empties
 * the group, replaces the static dataset and renderer, styles them, and builds one series. Each
 * list item becomes a point numbered from 1, labelled on the x axis with that item's date. The
 * chart view is then created from the filled dataset and added to fill the group. The static
 * fields keep only the latest chart's objects, so each call overwrites the state left by the one
 * before.
 */
package com.jalvovel.ui.chart;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.jalvovel.bean.CurrMonthBeans;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Every member is static; each chart drawn through this class starts a new dataset and renderer.
 */
public class ZKLineChart {
    /**
     * Holds the view from the most recent call. The click listener reads it through this static
     * field, so it always sees the latest chart.
     */
    private static GraphicalView mChartView;
    // 数据集
    private static XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    // 渲染器
    private static XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    /**
     * These point to the series and renderer added by the latest call; the loop below fills the
     * series through mCurrentSeries.
     */
    private static XYSeries mCurrentSeries;
    private static XYSeriesRenderer mCurrentRenderer;

    @SuppressWarnings("deprecation")
    public static void onCreate(ViewGroup group, List<CurrMonthBeans> list) {
        if (list == null) {
            list = new ArrayList<CurrMonthBeans>();
        }

        // Clearing the group first keeps repeated calls from stacking charts. Replacing the
        // dataset and renderer drops every series and x label from an earlier call.
        group.removeAllViews();
        mDataset = new XYMultipleSeriesDataset();
        mRenderer = new XYMultipleSeriesRenderer();

        // 设置渲染器（背景色，坐标轴颜色....）
        mRenderer.setApplyBackgroundColor(true);
        // An alpha of 100 out of 255 makes the dark grey background partly transparent.
        mRenderer.setBackgroundColor(Color.argb(100, 50, 50, 50));
        // 坐标轴颜色
        mRenderer.setAxesColor(Color.GRAY);
        // 边距颜色
        mRenderer.setMarginsColor(Color.WHITE);
        // 设置坐标轴文字大小
        mRenderer.setAxisTitleTextSize(16);
        // 标题大小
        mRenderer.setChartTitleTextSize(20);
        // 数字文字大小
        mRenderer.setLabelsTextSize(15);
        // 设置图例文字大小
        mRenderer.setLegendTextSize(15);
        // 留白
        mRenderer.setMargins(new int[]{20, 30, 15, 0});
        // 去掉放大，缩小按钮
        mRenderer.setZoomButtonsVisible(false);
        // 折线上点的大小
        mRenderer.setPointSize(5);

        // The dataset is new on each call, so it holds this one series, titled "Series 1".
        String seriesTitle = "Series " + (mDataset.getSeriesCount() + 1);
        XYSeries series = new XYSeries(seriesTitle);
        mDataset.addSeries(series);
        mCurrentSeries = series;

        XYSeriesRenderer renderer = new XYSeriesRenderer();
        // AChartEngine pairs series renderers with series by position, so adding this right after
        // the only series matches the two.
        mRenderer.addSeriesRenderer(renderer);
        // 点的样式
        renderer.setPointStyle(PointStyle.CIRCLE);
        // 线条上的点是否填充
        renderer.setFillPoints(true);
        // 在线的点上是否显示值
        renderer.setDisplayChartValues(true);
        // 离点的距离
        renderer.setDisplayChartValuesDistance(10);

        // 将renderer作为当前的renderer
        mCurrentRenderer = renderer;

        // An empty or null list leaves the series empty, and an empty chart is still added to the
        // group.
        for (int i = 0; i < list.size(); i++) {
            CurrMonthBeans bean = list.get(i);
            // getCurrNum must hold an integer string. Otherwise Integer.valueOf throws
            // NumberFormatException and no chart is added.
            int num = Integer.valueOf(bean.getCurrNum());
            // X values start at 1, so three beans give points at x = 1, 2 and 3, each shown with
            // its bean's creation date instead of the number.
            mCurrentSeries.add(i + 1, num);
            mRenderer.addXTextLabel(i + 1, bean.getCreateDate());
        }

        // The view is built from the renderer object itself, so the click settings made just after
        // still apply to this chart.
        mChartView = ChartFactory.getLineChartView(group.getContext(), mDataset, mRenderer);

        // 点击事件
        mRenderer.setClickEnabled(true);
        // 设置点的缓冲带xx像素
        mRenderer.setSelectableBuffer(10);
        mChartView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回点的类型，第一条线第几个点类型
                mChartView.getCurrentSeriesAndPoint();
            }
        });

        // 将其放到VIEW中显示
        group.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

    }

}
