/*
 * Shows a student's study hours month by month as a line chart and, for one chosen month, hours
 * per subject as a pie chart. Each onResume rebuilds the layout, wires the click listeners and
 * requests the month list. The month-list response draws the line chart through MPChart. Choosing
 * a point on that chart, or the default pick of the last month, calls getLessonsOfMonth, which
 * fetches that month's subject breakdown and hands it to the pie chart. Both requests send the
 * area code and student id from prefs, plus a header map keyed on those two strings joined
 * together. lineView draws the same month data with achartengine instead and keeps the list in
 * mListMonth for its tap handler.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.loopj.android.http.RequestParams;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.CurrMonthBeans;
import com.jalvovel.bean.LessonOfMonth;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.ui.chart.MPChart;
import com.jalvovel.util.ELog;
import com.jalvovel.util.TimeTools;
import com.jalvovel.view.ColumnChartView;
import com.jalvovel.view.MyAlertDialog;

import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONObject;

public class MyBillActivity extends BaseActivity implements View.OnClickListener
{
	private TextView mTVDetail;
	private Button mBTNDetail; 
	private ScrollView scroll;
	private FrameLayout mFLBack;
	private TextView mTVNameTitle;
	static Intent intent = null;
	private TextView mTVClassHour, mTVTip; // 坚持记录多少节课
	TextView mPercentView;
	LineChart mLineChart;
	PieChart mPieChart;

	private ColumnChartView columnChart;

	@Override
	protected void initViews()
	{
		setContentView(R.layout.activity_bill);
		mFLBack = (FrameLayout) findViewById(R.id.bill_fl_back);
		// The back area starts hidden, so on this screen the user normally leaves through the back
		// key, which onKeyDown handles.
		mFLBack.setVisibility(View.GONE);
		mBTNDetail = (Button) findViewById(R.id.bill_btn_detail);
		mTVDetail = (TextView) findViewById(R.id.bill_tv_detail);
		scroll = (ScrollView) findViewById(R.id.mybill_scroll);
		mTVNameTitle = (TextView) findViewById(R.id.bill_tv_nametitle);
		mTVClassHour = (TextView) findViewById(R.id.bill_tv_classhour);
		mTVTip = (TextView) findViewById(R.id.bill_tv_tip);
		mPercentView = (TextView) findViewById(R.id.bill_tv_percent);

		// The heading combines the student name stored in prefs with a fixed suffix.
		mTVNameTitle
				.setText(prefs.getStuName() + " 的奋斗记录");
		
		mLineChart = (LineChart) findViewById(R.id.line_chart);
		mPieChart = (PieChart) findViewById(R.id.pie_chart);
	}

	/**
	 * Each month becomes one point: x is its 1-based position and y is currNum parsed as an int.
	 * The loop also adds up the total hours for the class-hour label and tracks the peak for the Y
	 * axis. The list is stored in mListMonth first so that the tap listener below can map a point
	 * index back to its month.
	 */
	public void lineView(List<CurrMonthBeans> listMonth)
	{
		this.mListMonth = listMonth;
		int maxValue = 0 ;
		if (listMonth != null)
		{
			XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
			XYSeries series = new XYSeries("");
			int common = 0;
			int size = listMonth.size();
			for (int i = 0; i < size; i++)
			{
				CurrMonthBeans month = listMonth.get(i);
				// A currNum that is not a plain integer throws NumberFormatException here, and
				// nothing in this method catches it.
				int value = Integer.valueOf(month.getCurrNum());
				series.add(i + 1, value);
				common = common + value;
				if(value > maxValue)
				{
					maxValue = value ;
				}
			}
			mTVClassHour.setText(new StringBuilder(String.valueOf(common))
					.append("学时").toString());

			mDataset.addSeries(series);
			XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
			mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
			mRenderer.setXTitle("日期");
			mRenderer.setAxisTitleTextSize(20);
			mRenderer.setChartTitle("");
			mRenderer.setChartTitleTextSize(30);
			mRenderer.setLabelsTextSize(15);
			mRenderer.setLegendTextSize(15);
			mRenderer.setPointSize(10);
			mRenderer.setYAxisMin(0);
			// The Y axis ends 10% above the busiest month, truncated to an int. For example, a
			// peak of 45 gives (int) 49.5 = 49, and a peak of 0 gives an axis that ends at 0.
			mRenderer.setYAxisMax((int)(maxValue + maxValue*0.1));
			mRenderer.setYLabels(10);
			mRenderer.setXAxisMax(5) ;
			mRenderer.setShowGrid(true);
			for (int i = 0; i < size; i++)
			{
				CurrMonthBeans month = listMonth.get(i);
				mRenderer.addXTextLabel(i + 1, month.getCreateDate());
			}
			// Zero numeric X labels leaves only the date text labels added in the loop above.
			mRenderer.setXLabels(0);

			mRenderer.setMargins(new int[]
			{ 20, 30, 15, 20 });
			mRenderer.setClickEnabled(true); 
			// Taps within 30 pixels of a point still count as selecting it.
			mRenderer.setSelectableBuffer(30);
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(Color.parseColor("#FFCC00"));
			r.setPointStyle(PointStyle.CIRCLE);
			r.setFillPoints(true);
			r.setDisplayChartValues(true);
			r.setChartValuesSpacing(10);
			r.setChartValuesTextSize(25);
			r.setLineWidth(3);
			mRenderer.addSeriesRenderer(r);
			mRenderer.setApplyBackgroundColor(true) ;
			mRenderer.setBackgroundColor(Color.WHITE) ;
			mRenderer.setMarginsColor(Color.WHITE) ;
			
			final GraphicalView view = ChartFactory.getLineChartView(this,
					mDataset, mRenderer);
			view.setBackgroundColor(Color.BLACK);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				ELog.e("view click ***************");
				// This returns null when the last touch was not near any point, so a tap on empty
				// chart space does nothing.
				SeriesSelection seriesSelection = view.getCurrentSeriesAndPoint();
                    if (seriesSelection != null) {
                    	// Point indexes start at 0 while x values start at 1, so the index maps
                    	// straight to a list position.
                    	int index = seriesSelection.getPointIndex();
                    	
                    	CurrMonthBeans month = mListMonth.get(index);
                    	getLessonsOfMonth(month.createDate, month.currNum) ;
                    }
				}
			});

			// show the latest month by default
			CurrMonthBeans month = mListMonth.get(mListMonth.size() - 1);
			getLessonsOfMonth(month.createDate, month.currNum) ;
		}
	}

	@Override
	protected void loadData()
	{
	
	}
	
	/**
	 * Requests the student's month list. When rlt is true, currBeans is parsed into CurrMonthBeans
	 * and drawn as the line chart, and the last month's breakdown is loaded. When rlt is false,
	 * the server's msg is shown as a toast. Parse errors are only printed, so the screen stays as
	 * it was.
	 */
	void getLessonMonthsOfFamily()
	{
		String areaCode = prefs.getAreaCode() ;
		String stuId = prefs.getStuId() ;
		RequestParams params = new RequestParams();
		params.put("areaCode", areaCode);
		params.put("stuId", stuId);
		
		// Both requests build the header key the same way, as areaCode followed by stuId.
		String key = areaCode + stuId ;
		Map<String, String> map = XesNetUtility.getHeaderMap(key);
		
		HttpRequestClient.get(map ,HttpRequestConstant.BILL_MONTH_OF_LESSON, params, new LoadCacheResponseLoginouthandler(
				MyBillActivity.this, new LoadDatahandler() {
            
					@Override
					public void onSuccess(String content)
					{
						ELog.i("all months data, "+ content) ;
						try {
							JSONObject object = new JSONObject(content);
							boolean rlt = object.optBoolean("rlt");
							String message = object.optString("msg");
							if (rlt) {
								String obj = object.optString("currBeans");
								List<CurrMonthBeans> list =  JSONArray.parseArray(obj, CurrMonthBeans.class);
								
								MPChart.createLineChart(mLineChart, list, mTVClassHour, new OnChartValueSelectedListener() {
									
									@Override
									public void onValueSelected(Entry e, int dataSetIndex) {
										ELog.e("dataSetIndex = "+ dataSetIndex + ", e = "+e.toString())  ;
										if(list != null && list.size()> 0)
										{
											// The selected entry's x index is used directly as the
											// position in list.
											CurrMonthBeans bean = list.get(e.getXIndex()) ;
											getLessonsOfMonth(bean.createDate, bean.currNum) ;
										}
									}
									
									@Override
									public void onNothingSelected() {
										
									}
								}) ;
								// A null or empty list skips the default load, so the pie chart
								// and its heading are left as they were.
								if(list != null && list.size()>0 )
								{
									CurrMonthBeans bean = list.get(list.size() - 1) ;
									getLessonsOfMonth(bean.createDate, bean.currNum) ;
								}
							}
							else
							{
								Toast.makeText(MyBillActivity.this, message, Toast.LENGTH_SHORT).show();
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}));
	}
	
	/**
	 * Loads one month's hours per subject into the pie chart. An empty date falls back to the
	 * current month. num passes through TimeTools.getOnlyYearMonthDate and is sent as currNum. The
	 * heading is updated before the request, so it changes even when the request fails.
	 */
	void getLessonsOfMonth(String date , String num)
	{
		if(TextUtils.isEmpty(date))
		{
			date = TimeTools.getCurrentMonthDate() ;
		}
		String local = TimeTools.getOnlyYearMonthDate(num) ;
		mPercentView.setText(String.format("%s%s学时分配及占比", TimeTools.getReadableYearMonth(date), prefs.getStuName())) ;
		String areaCode = prefs.getAreaCode() ;
		String stuId = prefs.getStuId() ;
		RequestParams params = new RequestParams();
		params.put("areaCode", areaCode);
		params.put("stuId", stuId);
		params.put("currDate", date);
		params.put("currNum", local);
		
		String key = areaCode + stuId ;
		Map<String, String> map = XesNetUtility.getHeaderMap(key);
		HttpRequestClient.get(map ,HttpRequestConstant.BILL_LESSONS_OF_MONTH, params, new LoadCacheResponseLoginouthandler(
				MyBillActivity.this, new LoadDatahandler() {
            
					@Override
					public void onSuccess(String content)
					{
						ELog.i(content) ;
						try {
							JSONObject object = new JSONObject(content);
							boolean rlt = object.optBoolean("rlt");
							String message = object.optString("msg");
							if (rlt) {
								// The studentSubjectCurrBeans array becomes the LessonOfMonth list
								// that createPieChart draws.
								String obj = object.optString("studentSubjectCurrBeans");
								List<LessonOfMonth> list =  JSONArray.parseArray(obj, LessonOfMonth.class);
								
								MPChart.createPieChart(MyBillActivity.this, mPieChart, list);
								
							}else{
								Toast.makeText(MyBillActivity.this, message, Toast.LENGTH_SHORT).show();
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					// Only this request adds a dialog on failure: after the default handling runs,
					// the message is shown in a MyAlertDialog.
					@Override
					public void onFailure(String error, String msg)
					{
						super.onFailure(error, msg);
						new MyAlertDialog(mContext, msg).Show();
					}
					
				}));
	}

	@Override
	protected void setListener()
	{
		mFLBack.setOnClickListener(this);
		mBTNDetail.setOnClickListener(this);
		mTVDetail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bill_fl_back:
			finish() ;
			break;
		case R.id.bill_tv_detail:
		{
			Intent detail = new Intent(MyBillActivity.this, BillDetailActivity.class) ;
			startActivity(detail) ;
			break;
		}
		case R.id.bill_btn_detail:
		{
			Intent statement = new Intent(MyBillActivity.this, StatementActivity.class) ;
			startActivity(statement) ;
			break ;
		}
		default:
			break;
		}
	}
	
	/**
	 * Back presses go to app.exitBy2Click, and the method returns true so the event is consumed.
	 * All other keys, and back-key events other than ACTION_DOWN, go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = true;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			app.exitBy2Click(this);
		} else
		{
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	
	/**
	 * setContentView runs again on every resume, so the charts and labels are new views and the
	 * data is fetched again. The order matters: initViews assigns the views that setListener and
	 * the response handlers use.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		initViews();
		setListener();
		getLessonMonthsOfFamily();
	}

	/**
	 * Written by lineView and read by its point-click listener.
	 */
	List<CurrMonthBeans> mListMonth ;
}
