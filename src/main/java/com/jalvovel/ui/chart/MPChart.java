/*
 * Static helpers that style and fill MPAndroidChart pie and line charts from lesson beans. Each
 * create method applies fixed styling through its init method, then builds the data from the list,
 * sets it and invalidates the chart to redraw. A null list leaves the chart styled but without
 * data. The pie shows each subject's value as a percentage of the total. The line chart plots a
 * count per date and writes the sum of the counts into a TextView.
 */
package com.jalvovel.ui.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.jalvovel.bean.CurrMonthBeans;
import com.jalvovel.bean.LessonOfMonth;

import java.util.ArrayList;
import java.util.List;

public class MPChart {

    /**
     * 饼图效果展示 PieChart
     * 
     * @param mChart
     * @param lessons
     */
    public static void createPieChart(Context mContext, PieChart mChart,
            List<LessonOfMonth> lessons) {
        initPieChart(mChart);
        setPieValue(mContext, mChart, lessons);
    }

    /**
     * 加载数据到饼图展示控件总
     * 
     * @param mChart
     * @param lessons
     * @Title: setPieValue
     */
    static void setPieValue(Context mContext, PieChart mChart, List<LessonOfMonth> lessons) {
        if (lessons != null) {
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            ArrayList<String> xVals = new ArrayList<String>();
            double d;
            // Entry x index i ties each value to the label at the same position in xVals, so the
            // two lists are filled in step.
            for (int i = 0; i < lessons.size(); i++) {
                LessonOfMonth lesson = lessons.get(i);
                xVals.add(lesson.getSubName());
                String currNum = lesson.getCurrNum();
                // Strips percent signs so "25%" parses as 25, while a null or empty count becomes
                // 0. A non-numeric string makes Double.valueOf throw NumberFormatException, which
                // is not caught here.
                if (!TextUtils.isEmpty(currNum)) {
                    if (currNum.contains("%")) {
                        currNum = currNum.replaceAll("%", "");
                    }
                }
                d = TextUtils.isEmpty(currNum) ? 0 : Double.valueOf(currNum);
                yVals1.add(new Entry((float) d, i));
            }

            PieDataSet dataSet = new PieDataSet(yVals1, " ");
            dataSet.setSliceSpace(3f); // 一格饼状图的间隔距离 Y
            dataSet.setColors(ColorTemplate.createColors(mContext,ColorTemplate.VORDIPLOM_COLORS)); //添加颜色

            PieData data = new PieData(xVals, dataSet);
            mChart.setData(data);

            // undo all highlights
            mChart.highlightValues(null);

            mChart.invalidate(); // 显示图标

        }
    }

    /**
     * 初始化饼图
     * 
     * @param mChart
     * @Title: initPieChart
     */
    static void initPieChart(PieChart mChart) {
        // Because setDrawHoleEnabled(false) follows, the pie is drawn solid and this radius has no
        // visible effect.
        mChart.setHoleRadius(60);
        mChart.setDescription("");
        mChart.setDrawYValues(true); // 在图中显示 Y 值
        mChart.setDrawCenterText(false); // 在图中间显示文本的属性
        mChart.setDrawHoleEnabled(false);
        mChart.setValueTextColor(Color.BLACK);
        mChart.setRotationAngle(0); // 设置旋转角度
        mChart.setDrawXValues(true); // 在图中显示 X 值
        mChart.setRotationEnabled(true); // 可用手拖动到 自由旋转 enable or disable the chart's
                                         // rotation by touch.
        mChart.setUsePercentValues(true); // 显示成百分比
        mChart.animateXY(1500, 1500); // 设置动画效果

        Legend mLegend = mChart.getLegend(); // 设置比例图

        // The legend is null-checked before being placed to the right of the chart with 7 and 5
        // units of horizontal and vertical entry spacing.
        if (mLegend != null) {
            mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART); // 最右边显示
            mLegend.setXEntrySpace(7f);
            mLegend.setYEntrySpace(5f);
        }
    }

    /**
     * 折线图效果展示 LineChart
     * 
     * @param mChart
     * @param currMonths
     */
    public static void createLineChart(LineChart mChart, List<CurrMonthBeans> currMonths,
            TextView currTime, OnChartValueSelectedListener listener) {
        // listener may be null, in which case no selection callback is attached.
        initLineChart(mChart, listener);
        setLineValue(mChart, currMonths, currTime);
    }

    /**
     * 初始化折线图
     * 
     * @param mChart
     * @Title: initLineChart
     */
    static void initLineChart(LineChart mChart, OnChartValueSelectedListener listener) {
        mChart.setStartAtZero(true);
        mChart.setDrawYValues(true);

        mChart.setDrawBorder(false); // 是否显示表格颜色

        mChart.setDescription("");
        // This text shows while the chart has no data, for example after setLineValue received a
        // null list.
        mChart.setNoDataTextDescription("You need to provide data for the chart.");
        mChart.setDrawVerticalGrid(false);
        mChart.setDrawHorizontalGrid(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightEnabled(true); // 点击是否有高亮色

        mChart.setTouchEnabled(true);
        mChart.setDragScaleEnabled(true);
        // Dragging and scaling stay on, and with pinch zoom off the X and Y axes scale separately.
        mChart.setPinchZoom(false);

        mChart.setClickable(true); // 设置可点击
        XLabels xLabels = mChart.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setAvoidFirstLastClipping(true);
        xLabels.setSpaceBetweenLabels(0);

        mChart.setHighlightIndicatorEnabled(false); // 去掉虚线
        mChart.animateX(2500);
        Legend mLegend = mChart.getLegend();

        if (mLegend != null) {
            mLegend.setForm(Legend.LegendForm.LINE); // 设置比例块为线型
        }

        if (listener != null) {
            mChart.setOnChartValueSelectedListener(listener);
        }
    }

    /**
     * 折线图控件加载数据
     * 
     * @param mChart
     * @param currMonths
     * @Title: setLineValue
     */
    static void setLineValue(LineChart mChart, List<CurrMonthBeans> currMonths, TextView currTime) {
        if (currMonths != null) {
            ArrayList<String> xVals = new ArrayList<String>();
            int currSum = 0;
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int i = 0; i < currMonths.size(); i++) {
                CurrMonthBeans currMonth = currMonths.get(i);
                // Each count must be an integer string. Integer.valueOf throws on "" or "2.5",
                // unlike the pie path, which tolerates empty and percent values.
                int temp = Integer.valueOf(currMonth.getCurrNum());
                xVals.add(currMonth.getCreateDate());
                yVals.add(new Entry(temp, i));
                // Counts "2", "3" and "5" give entries at x 0, 1 and 2 and set the TextView to
                // "10学时".
                currSum += temp;
            }
            String sum = currSum + "学时";
            currTime.setText(sum);
            LineDataSet set1 = new LineDataSet(yVals, "学时");
            set1.setLineWidth(2f);
            set1.setCircleSize(4f);
            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(xVals, dataSets);

            mChart.setData(data);

            mChart.invalidate();
        }
    }
}
