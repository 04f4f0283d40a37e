/*
 * Shows one week of a student's class timetable. initViews builds the weekday header and date row,
 * and on the first pre-draw adds hour labels sized to the grid's row height. loadData first
 * refreshes the stored student id, then asks for the courses in mWeekRange. It maps each course to
 * a weekday column and an hour pair and passes them to GridBGView.drawText. Tapping the title
 * (calendar dialog) or the current-week button replaces mWeekRange and mDayInWeekArray, relabels
 * the title and date row, and reloads; formatTitle, setDayInWeek and loadWorkData all read that
 * shared state.
 */
package com.jalvovel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.squareup.timessquare.CalendarPickerView;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.CurriculumBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.net.XesNetUtility;
import com.jalvovel.util.ELog;
import com.jalvovel.util.TimeTools;
import com.jalvovel.view.GridBGView;
import com.jalvovel.view.MyAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**课程表*/
public class ScheduleActivity extends BaseActivity {

	private FrameLayout mFLBack;

	private LinearLayout mLLWeek;
	private RelativeLayout mRLTime;
	/**
	 * Zero width with weight 1 makes every weekday label take an equal share of the row; the same
	 * params object is passed to each added label.
	 */
	private LinearLayout.LayoutParams texHtLP;
	private GridBGView gridView;
	/**
	 * Order starts at Monday, so indexes 5 and 6 are the weekend columns that setWeekLayout
	 * colours red.
	 */
	private String[] weekArray = new String[]{"一","二","三","四","五","六","日"};
	/**
	 * Replaced wholesale by TimeTools on each week change; setDayInWeek makes one label per entry.
	 */
	private String[] mDayInWeekArray = new String[7];
	/**
	 * Holds the same array reference as GridBGView's static field, so the time labels and the grid
	 * use identical values.
	 */
	private int[] mTimeIntArray = GridBGView.mTimeIntArray;
	/**
	 * first and second are the week's start and end date strings, sent as startDate/endDate and
	 * shown by formatTitle.
	 */
	Pair<String,String> mWeekRange;
	private TextView mTitleView;
	LinearLayout mDayInWeekLayout;
	
    {
    	// Instance initializer, so the params exist before initViews uses them.
    	texHtLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    }

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_schedule);
		mFLBack = (FrameLayout) findViewById(R.id.schedule_fl_back);

		mLLWeek = (LinearLayout) findViewById(R.id.curriculum_week_layout_id);
		mRLTime = (RelativeLayout) findViewById(R.id.curriculum_time_layout_id);
		gridView = (GridBGView) findViewById(R.id.curriculum_gridView_id);
		mTitleView = (TextView) findViewById(R.id.schedule_tv_title);
		mDayInWeekLayout = (LinearLayout) findViewById(R.id.day_inweek_layout);
		
		// Must be set before formatTitle, which dereferences mWeekRange.
		mWeekRange = TimeTools.getCurrentWeek();
		mDayInWeekArray = TimeTools.getMDInCurWeek();
		mTitleView.setText(formatTitle());
		mTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择日期
				showCalendar();
			}
		});
		

		//调整课程表中的行和时间轴的文字标签的间距一致
		final ViewTreeObserver vto = gridView.getViewTreeObserver(); 
		// Row height is only known once the grid is laid out. This fires on every pre-draw, but
		// setTimeLayout's child-count guard turns repeat calls into no-ops. Returning true lets
		// drawing continue.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  
            	@Override
		        public boolean onPreDraw() {  
              		  setTimeLayout(mRLTime, Math.round(gridView.getItemHeight()));
		              return true;  
		        }  
		    });  

		setWeekLayout(mLLWeek);
		setDayInWeek();

		// Same reset-relabel-reload sequence as a date picked in the calendar, but anchored to
		// today's week.
		findViewById(R.id.btn_curWeek).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWeekRange = TimeTools.getCurrentWeek();
				mDayInWeekArray = TimeTools.getMDInCurWeek();
				mTitleView.setText(formatTitle());
				setDayInWeek();
				loadData();
			}
		});
	}

	/**
	 * 星期布局的构建
	 */
    private synchronized void setWeekLayout(LinearLayout weekLayout) {
		// Stops a second call from appending a duplicate set of seven labels.
		if(weekLayout.getChildCount() >= 7) {
			return;
		}

		for(int i=0; i<weekArray.length; i++) {
			TextView textView = new TextView(getApplicationContext());

			if(i == 5 || i == 6) {
				textView.setTextColor(0xFFED4F4E);
			} else {
				textView.setTextColor(0xFF767676);
			}

			weekLayout.addView(textView, texHtLP);
			textView.setGravity(Gravity.CENTER);
			textView.setText(weekArray[i]);
		}
    }

	void setDayInWeek(){
		// Called on every week change, so old labels are cleared before the new dates are added.
		mDayInWeekLayout.removeAllViews();
		for(int i=0; i<mDayInWeekArray.length; i++) {
			TextView view = new TextView(mContext);
			view.setText(mDayInWeekArray[i]);
			view.setGravity(Gravity.CENTER);
			// Weight 1 makes each date cell share the row equally, matching the weekday header
			// above it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			mDayInWeekLayout.addView(view, params);
		}
	}

	/**
	 * 时间轴布局的构建，通过相对布局添加文字标签
	 */
    private synchronized void setTimeLayout(RelativeLayout timeLayout, int itemHeight) {
    	//当前的子视图个数不少于8时代表数据已经加载过，不需要重新加载
    	if(timeLayout.getChildCount() >= 8) {
    		return;
    	}
    	
    	// Only even entries get a label, placed itemHeight * i from the top. With itemHeight 40,
    	// entry 4 sits at 160 px, giving one label every second row.
    	for(int i=0; i<mTimeIntArray.length; i++) {
    		if(i % 2 == 0) {
    			RelativeLayout.LayoutParams textWLP = new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.MATCH_PARENT,
    					RelativeLayout.LayoutParams.WRAP_CONTENT);
    			textWLP.topMargin = itemHeight * i ;
    			TextView textView = new TextView(this);
    			textView.setTextColor(0xFF767676);
    			textView.setGravity(Gravity.CENTER);
    			timeLayout.addView(textView, textWLP);
    			textView.setText(mTimeIntArray[i] + "");
    		}
    	}
    	
    }

	/**
	 * Signs the request with areaCode followed by stuId. On rlt true the msg field is stored as
	 * the new student id, and only then does loadWorkData run, because it reads that id. On rlt
	 * false, msg is shown in a dialog; a parse error shows a generic error dialog.
	 */
	private void loadNewStuId() {
		String signData = prefs.getAreaCode() +prefs.getStuId();//用于请求签名字段
		RequestParams params = new RequestParams();
		params.put("areaCode", prefs.getAreaCode());
		params.put("stuId", prefs.getStuId());
		params.put("key", XesNetUtility.getAppKeyNewStuId(signData));
		Map<String,String> headerMap = XesNetUtility.getHeaderMap(signData);
		HttpRequestClient.get(headerMap, HttpRequestConstant.GET_NEWSTU_ID_API, params,
				new LoadCacheResponseLoginouthandler(this, new LoadDatahandler() {
					@Override
					public void onSuccess(String json) {
						ELog.i(json);
						try {
							JSONObject jsonObj = new JSONObject(json);
							boolean rlt = jsonObj.optBoolean("rlt");
							if(rlt) {
								prefs.setNewStuId(jsonObj.optString("msg"));
								loadWorkData();
							} else {
								new MyAlertDialog(mContext, jsonObj.optString("msg")).Show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							new MyAlertDialog(mContext, "操作错误").Show();
						}
					}
				}));
	}

	/**
	 * Requests courses between the week's start and end dates, signed with the new student id.
	 * When rlt is false, or parsing throws, the grid is not redrawn.
	 */
	private void loadWorkData() {
		RequestParams params = new RequestParams();
		params.put("areaCode",prefs.getAreaCode());
		params.put("stuId",prefs.getNewStuId());
		params.put("startDate",mWeekRange.first);
		params.put("endDate", mWeekRange.second);
		String signData = prefs.getNewStuId();//用于请求签名字段
		params.put("appKey", XesNetUtility.getAppKey(signData));
		Map<String,String> headerMap = XesNetUtility.getHeaderMap(signData);
		HttpRequestClient.get(headerMap, HttpRequestConstant.GET_COURSE_LIST_API, params, new LoadCacheResponseLoginouthandler(this, new LoadDatahandler() {
			@Override
			public void onSuccess(String json) {
				ELog.i(json);
				try {
					JSONObject jsonObj = new JSONObject(json);
					boolean rlt = jsonObj.optBoolean("rlt");
					if (rlt) {
						// The curriculums field holds a JSON array text that fastjson turns into
						// beans.
						List<CurriculumBean> list = JSONArray.parseArray(jsonObj.optString("curriculums"),CurriculumBean.class);
						initCurriculumBean(list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	@Override
	protected void loadData() {
		// Every reload goes through the student-id request before the course request.
		loadNewStuId();
	}

	@Override
	protected void setListener() {
		mFLBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Lets the user pick any day from one year back to one year ahead, with today preselected.
	 * Picking a day switches the timetable to that day's week.
	 */
	void showCalendar(){
		final Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		final Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);

			final CalendarPickerView dialogView = (CalendarPickerView) this.getLayoutInflater()
					.inflate(R.layout.calendar_dialog, null, false);
        dialogView.init(lastYear.getTime(), nextYear.getTime())
                .withSelectedDate(new Date());
		final AlertDialog theDialog = new AlertDialog.Builder(this)
				.setTitle("请选择日期")
				.setView(dialogView)
				.setNeutralButton("Dismiss", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.create();

		// Dimensions are adjusted after the dialog is shown, once the view is attached.
		theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				ELog.d("onShow: fix the dimens!");
				dialogView.fixDialogDimens();
			}
		});

		dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				mWeekRange = TimeTools.getSpecWeek(date);
				mDayInWeekArray = TimeTools.getMDInWeek(date);
				mTitleView.setText(formatTitle());
				setDayInWeek();
				theDialog.dismiss();
				loadData();
			}

			@Override
			public void onDateUnselected(Date date) {
			}
		});
		theDialog.show();
	}

	/**
	 * curNames[i] and mBox[i] describe the same lesson, so the two lists must stay index-aligned.
	 * x is stored as {x, x} because a lesson covers a single day column; y is its start and end
	 * hour. A null list makes no drawText call.
	 */
	void initCurriculumBean(List<CurriculumBean> lessonTables){
		if(lessonTables != null) {
			int size = lessonTables.size();
			List<HashMap<String, Integer[]>> mBox = new ArrayList<HashMap<String, Integer[]>>();
			String[] curNames = new String[size];
			for(int i = 0; i < lessonTables.size(); i++){
				CurriculumBean lesson = lessonTables.get(i);
				curNames[i] = lesson.getSubjectName();
				HashMap<String, Integer[]> lessonMap = new HashMap<String,Integer[]>();
				int x = getXInTable(lesson.getCurDate());
				Integer[] y = getYPairInTable(lesson.getCurStartTime(),lesson.getCurEndTime());
				lessonMap.put("x", new Integer[]{x,x});
				lessonMap.put("y", y);

				ELog.e("name = " + lesson.getSubjectName() + ", x = " + x);
				ELog.e("y = " + y[0] + ", " + y[1]);

				mBox.add(lessonMap);
			}
			gridView.drawText(curNames,mBox);

		}
	}

	/**
	 * Calendar numbers Sunday 1 through Saturday 7; this shifts to Monday 1 through Sunday 7. For
	 * example, Wednesday (4) becomes 3 and Sunday (1) becomes 7. Empty or unparseable dates return
	 * 0.
	 */
	int getXInTable(String curDate){
		if(!TextUtils.isEmpty(curDate)){
			try {
				SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = mFormat.parse(curDate);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int index = c.get(Calendar.DAY_OF_WEEK);
				if(index == 1){
					index = 7;
				}else{
					index--;
				}
				return index;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Takes the text before the first colon as the hour, so "08:30" and "10:00" give {8, 10} and
	 * minutes are dropped. A side with no colon or a non-numeric hour stays 0; an empty argument
	 * gives {0, 0}.
	 */
	Integer[] getYPairInTable(String start,String end){
			if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
				int index1 = 0;
				int index2 = 0;
				int tempIndex1 = 0;
				int tempIndex2 = 0;
				tempIndex1 = start.indexOf(":");
				if(tempIndex1 != -1) {
					try {
						index1 = Integer.valueOf(start.substring(0, tempIndex1));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				tempIndex2 = end.indexOf(":");
				if(tempIndex2 != -1) {
					try {
						index2 = Integer.valueOf(end.substring(0, tempIndex2));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return new Integer[]{index1,index2};
			}
		return new Integer[]{0,0};
	}

	/**
	 * Parses start as HH:mm and returns the first index i where that hour lies between
	 * mTimeIntArray[i] and mTimeIntArray[i+1]. end is only checked for being non-empty. Any
	 * exception or empty input yields 0.
	 */
	int getYInTable(String start,String end){
		if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
			try{
				SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
				Date date = mFormat.parse(start);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int startHour = c.get(Calendar.HOUR_OF_DAY);
				int endHour = c.get(Calendar.HOUR_OF_DAY);
				for(int i = 0 ; i < mTimeIntArray.length; i++){
					int t = mTimeIntArray[i];
					int n = mTimeIntArray[i+1];
					if(startHour >= t && endHour <= n){
						return i;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Joins the month-day of the week's start and end dates with "至" and adds two trailing spaces.
	 */
	public String formatTitle(){
		String title = TimeTools.getMD(mWeekRange.first)+"至"+ TimeTools.getMD(mWeekRange.second);
		return title + "  ";
	}
}
