/*
 * Robolectric tests of the student-facing screens: bound students, adding a student, the home
 * tabs, bills and statements, and teacher feedback. Each test first logs in, then drives the
 * screens and compares what they show with two sources. One is the test server's own answers,
 * fetched with `school`. The other is its mutable `state` JSON. The `cell` helper inflates a fresh
 * adapter row so checks do not depend on which rows are on screen. Screens opened by a click are
 * started with the intent the previous screen asked for, carrying its extras forward.
 */
package com.jalvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalvovel.activity.BillDetailActivity;
import com.jalvovel.activity.BindSchoolIDActivity;
import com.jalvovel.activity.BindStuDetail;
import com.jalvovel.activity.BindStudentListActivity;
import com.jalvovel.activity.CommunicationActivity;
import com.jalvovel.activity.FeedBackActivity;
import com.jalvovel.activity.GuihuaActivity;
import com.jalvovel.activity.HomeTabActivity_bea;
import com.jalvovel.activity.MyBillActivity;
import com.jalvovel.bean.LessonOfMonth;
import com.jalvovel.ui.chart.MPChart;
import com.jalvovel.activity.StatementActivity;
import com.jalvovel.util.Constants;
import com.jalvovel.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class StudentJobsTest extends AppTestBase {

	/**
	 * Runs before every test, so each one starts logged in as the first account in the server
	 * state.
	 */
	@Before
	public void loginFirst() throws Exception {
		login("13800000001", "123456");
	}

	/**
	 * Passing `null` as the convert view makes the adapter inflate a new row for `position`,
	 * whether or not that row is on screen. The view found by `id` must be a `TextView`.
	 */
	private static String cell(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the same family-info endpoint the app calls. The `\A` delimiter makes `next()` return
	 * the whole body as one token. An empty body makes `Scanner.next` throw
	 * `NoSuchElementException`. The try-with-resources closes the stream.
	 */
	private JSONObject school(String call) throws Exception {
		try (InputStream in = new URL(server.address() + "/sixtstrest/rest/familyInfos/" + call).openStream()) {
			return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	@Test
	public void studentsListMarksTheCurrentOneAndTheDetailMakesAnotherTheDefault() throws Exception {
		BindStudentListActivity list = start(BindStudentListActivity.class, null).get();
		ListView rows = (ListView) list.findViewById(R.id.bindstudent_listview);
		// Both bound students must arrive before rows are read. Row 0 carries the selection
		// marker, and row 1 has it hidden.
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("王小明", cell(rows, 0, R.id.studentitem_tv_name));
		assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.studentitem_tv_isselected).getVisibility());
		assertEquals(View.GONE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.studentitem_tv_isselected).getVisibility());

		// The click makes the list ask for the detail screen. The detail screen is then started
		// with that intent, so it gets the chosen student's extras.
		rows.performItemClick(null, 1, 0);
		BindStuDetail detail = start(BindStuDetail.class, started(list)).get();
		ListView values = (ListView) detail.findViewById(R.id.bindstudetail_listview);
		// Waiting on the first value guarantees the detail rows have loaded. The next rows hold
		// gender, grade and student code, in that order.
		waitFor(() -> cell(values, 0, R.id.studetail_item_value).equals("王小红"));
		assertEquals("女", cell(values, 1, R.id.studetail_item_value));
		assertEquals("初二", cell(values, 2, R.id.studetail_item_value));
		assertEquals("C0001002", cell(values, 3, R.id.studetail_item_value));

		// Choosing this student as default is checked in two places, the local preferences and the
		// first server user's `defaultStudent`.
		click(detail, R.id.bindstudent_btn_select);
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("S1002", new SharePreferenceUtil(detail, Constants.SAVE_USER).getStuId());
		assertEquals("S1002", server.state.getJSONArray("users").getJSONObject(0).getString("defaultStudent"));
		// The reopened list loads again from the server, and the marker has moved to row 1.
		BindStudentListActivity back = start(BindStudentListActivity.class, null).get();
		ListView again = (ListView) back.findViewById(R.id.bindstudent_listview);
		waitFor(() -> again.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, again.getAdapter().getView(1, null, again).findViewById(R.id.studentitem_tv_isselected).getVisibility());
	}

	@Test
	public void addingAStudentSendsTheCodeAndBindsKnownCodesOnly() throws Exception {
		BindStudentListActivity list = start(BindStudentListActivity.class, null).get();
		click(list, R.id.studentlist_addstu_rl);
		BindSchoolIDActivity bind = start(BindSchoolIDActivity.class, started(list)).get();
		// A known code is entered before asking for the verification code, and the toast confirms
		// the request.
		type(bind, R.id.bindschool_et_id, "BJ1003");
		click(bind, R.id.bindschoolid_btn_send_identifycode);
		waitFor(() -> "验证码已发送至学员预留手机".equals(ShadowToast.getTextOfLatestToast()));

		// An unknown code only raises an alert and leaves the screen open. The known code then
		// finishes it.
		type(bind, R.id.bindschool_et_id, "XX0000");
		click(bind, R.id.bindschool_btn_nextstep);
		assertEquals("学员编号不存在", awaitAlert());
		type(bind, R.id.bindschool_et_id, "BJ1003");
		click(bind, R.id.bindschool_btn_nextstep);
		waitFor(bind::isFinishing);
		BindStudentListActivity back = start(BindStudentListActivity.class, null).get();
		ListView rows = (ListView) back.findViewById(R.id.bindstudent_listview);
		// The new binding is appended, so the list grows from 2 to 3 and the new student is row 2.
		waitFor(() -> rows.getAdapter().getCount() == 3);
		assertEquals("李小龙", cell(rows, 2, R.id.studentitem_tv_name));
	}

	@Test
	public void withABoundStudentEveryTabOpens() {
		// Each radio button is clicked and must switch the tab host to its matching tag. No alert
		// may appear along the way.
		HomeTabActivity_bea home = start(HomeTabActivity_bea.class, null).get();
		TabHost tabs = home.getTabHost();
		click(home, R.id.radgru_main_msg);
		assertEquals(HomeTabActivity_bea.msg, tabs.getCurrentTabTag());
		click(home, R.id.radgru_main_data);
		assertEquals(HomeTabActivity_bea.data, tabs.getCurrentTabTag());
		click(home, R.id.radgru_main_news);
		assertEquals(HomeTabActivity_bea.news, tabs.getCurrentTabTag());
		assertTrue(alertMessage() == null);
	}

	@Test
	public void billsChartTheMonthsAndTheChosenMonthsSubjects() throws Exception {
		// The expected hour total is the sum of `currNum` over every month the server returns. For
		// months of 4 and 6 hours the label reads "10学时".
		JSONArray months = school("queryStudentCurr.json?areaCode=010&stuId=S1001").getJSONArray("currBeans");
		int total = 0;
		for (int i = 0; i < months.size(); i++) {
			total += months.getJSONObject(i).getIntValue("currNum");
		}
		MyBillActivity bill = start(MyBillActivity.class, null).get();
		LineChart line = (LineChart) bill.findViewById(R.id.line_chart);
		PieChart pie = (PieChart) bill.findViewById(R.id.pie_chart);
		// The pie is filled only after the data arrives, so the test waits on it before reading
		// the labels and the line chart.
		waitFor(() -> pie.getData() != null);
		assertEquals(total + "学时", text(bill, R.id.bill_tv_classhour));
		// The line chart has one x value per month.
		assertEquals(months.size(), line.getData().getXValCount());
		String last = months.getJSONObject(months.size() - 1).getString("createDate");
		// The header is built from the last month's `createDate`, which takes a form like
		// "2025-09". Characters 0–3 give the year and the rest is parsed as an integer, which
		// drops the leading zero. So "2025-09" becomes "2025年9月".
		assertEquals(last.substring(0, 4) + "年" + Integer.parseInt(last.substring(5)) + "月王小明学时分配及占比", text(bill, R.id.bill_tv_percent));
		JSONArray shares = school("queryStudentSubjectCurr.json?areaCode=010&stuId=S1001&currDate=" + last).getJSONArray("studentSubjectCurrBeans");
		// The first subject in the server's shares for that month labels the first pie slice.
		assertEquals(shares.getJSONObject(0).getString("subName"), pie.getData().getXVals().get(0));
		// a subject without a share is a slice of 0
		LessonOfMonth none = new LessonOfMonth();
		none.setSubName("书法");
		MPChart.createPieChart(bill, pie, java.util.Arrays.asList(none));
		assertEquals(0f, pie.getData().getDataSet().getYVals().get(0).getVal(), 0f);

		// A down and an up 50 ms apart at x=2, near the chart's left edge, pick the first month.
		// The header then switches to that month's year and month.
		long t = SystemClock.uptimeMillis();
		line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 50, 0));
		line.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 50, 0));
		String first = months.getJSONObject(0).getString("createDate");
		waitFor(() -> text(bill, R.id.bill_tv_percent).startsWith(first.substring(0, 4) + "年" + Integer.parseInt(first.substring(5)) + "月"));

		click(bill, R.id.bill_tv_detail);
		BillDetailActivity detail = start(BillDetailActivity.class, started(bill)).get();
		ListView rows = (ListView) detail.findViewById(R.id.billdetail_listview);
		JSONObject student = school("queryStudentMessage.json?areaCode=010&stuId=S1001").getJSONObject("studentMessageBean");
		// The detail rows are name, code, start date and balance; the balance must match the
		// server's `stuBalance`.
		waitFor(() -> cell(rows, 0, R.id.billitem_value).equals("王小明"));
		assertEquals("C0001001", cell(rows, 1, R.id.billitem_value));
		assertEquals("2025-09-01", cell(rows, 2, R.id.billitem_value));
		assertEquals(student.getString("stuBalance"), cell(rows, 3, R.id.billitem_value));
		String[] levels = { "普通卡", "银卡", "金卡", "白金卡" };
		// `stuLevelName` is used as an index into the four level labels, so 0 picks the first and
		// 3 the last. Any other value would throw `ArrayIndexOutOfBoundsException` here.
		assertEquals(levels[student.getIntValue("stuLevelName")], text(detail, R.id.tv_cardLevel));

		click(bill, R.id.bill_btn_detail);
		StatementActivity statement = start(StatementActivity.class, started(bill)).get();
		ListView lines = (ListView) statement.findViewById(R.id.statement_listview);
		// More than three rows must load before counting.
		waitFor(() -> lines.getAdapter().getCount() > 3);
		int pays = 0, refunds = 0;
		for (int i = 0; i < lines.getAdapter().getCount(); i++) {
			View row = lines.getAdapter().getView(i, null, lines);
			String label = ((TextView) row.findViewById(R.id.feiyong_label)).getText().toString();
			// A payment counts only when its label matches and its amount layout is visible, while
			// a refund counts by label alone. Exactly one of each is expected. Every row's date
			// must be two digits, a dash and two digits.
			pays += "缴费".equals(label) && row.findViewById(R.id.feiyong_layout).getVisibility() == View.VISIBLE ? 1 : 0;
			refunds += "退费".equals(label) ? 1 : 0;
			assertTrue(((TextView) row.findViewById(R.id.statement_tv_date)).getText().toString().matches("\\d\\d-\\d\\d"));
		}
		assertEquals(1, pays);
		assertEquals(1, refunds);
		// Row 0 is a lesson entry, with its table visible and a non-empty teacher.
		View lesson = lines.getAdapter().getView(0, null, lines);
		assertEquals(View.VISIBLE, lesson.findViewById(R.id.tablelayout).getVisibility());
		assertNotEquals("", ((TextView) lesson.findViewById(R.id.statement_tv_teacher)).getText().toString());
	}

	@Test
	public void teachersShowTheirFeedbackAndLeadToTheCoursePlanning() throws Exception {
		FeedBackActivity feedback = start(FeedBackActivity.class, null).get();
		ListView rows = (ListView) feedback.findViewById(R.id.feedback_listview);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("李老师", ((TextView) row.findViewById(R.id.feedbackitem_tv_nickname)).getText().toString());
		assertEquals("数学", ((TextView) row.findViewById(R.id.feedbackitem_tv_lable)).getText().toString());
		assertEquals("本周作业完成得很好，继续保持。", ((TextView) row.findViewById(R.id.feedbackitem_tv_content)).getText().toString());
		ImageView head = (ImageView) row.findViewById(R.id.feedbackitem_iv_headphoto);
		// The badge is the second child of the head image's parent. Tapping the head hides it and
		// stores "N1001" as the new-student id in preferences.
		View badge = ((ViewGroup) head.getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		head.performClick();
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("N1001", new SharePreferenceUtil(feedback, Constants.SAVE_USER).getNewStuId());

		rows.performItemClick(null, 0, 0);
		// The intent from the row click carries the teacher id and is reused to start the chat, so
		// the chat title is that teacher.
		Intent intent = started(feedback);
		assertEquals("T01", intent.getStringExtra("teacher_id"));
		CommunicationActivity chat = start(CommunicationActivity.class, intent).get();
		assertEquals("李老师", text(chat, R.id.tv_title));
		ListView messages = (ListView) chat.findViewById(R.id.listview);
		waitFor(() -> messages.getAdapter().getCount() == 2);
		View first = messages.getAdapter().getView(0, null, messages);
		assertEquals("小明上课积极回答问题，分数运算还需多练习。", ((TextView) first.findViewById(R.id.tv_chatcontent)).getText().toString());
		assertEquals("李老师", ((TextView) first.findViewById(R.id.tv_username)).getText().toString());

		// The right-hand title button leads to planning. Its five rows are: a separator at 0,
		// items at 1–2, a separator at 3, and an item at 4. Item dates use the yyyy-MM-dd form.
		click(chat, R.id.tv_right);
		GuihuaActivity plan = start(GuihuaActivity.class, started(chat)).get();
		ListView plans = (ListView) plan.findViewById(R.id.listview);
		waitFor(() -> plans.getAdapter().getCount() == 5);
		assertEquals("秋季数学规划", cell(plans, 0, R.id.textSeparator));
		assertEquals("分数的运算", cell(plans, 1, R.id.text));
		assertTrue(cell(plans, 1, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d"));
		assertEquals("寒假拔高规划", cell(plans, 3, R.id.textSeparator));
	}
}
