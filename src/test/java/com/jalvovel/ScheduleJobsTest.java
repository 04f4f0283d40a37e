/*
 * Checks the weekly timetable screen: the week's title, weekday, date and hour headers, the lesson
 * blocks drawn on the grid, and moving to another week through the calendar dialog. GraphicsMode
 * NATIVE makes drawing into a Bitmap produce real pixels, so colourAt can compare a lesson cell's
 * colour with an empty cell's. weekDay computes Monday-based days the same way the screen's
 * headers must show them.
 */
package com.jalvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovel.activity.ScheduleActivity;
import com.jalvovel.view.GridBGView;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleJobsTest extends AppTestBase {

	private static String md(Calendar day) {
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(day.getTime());
	}

	/** Monday of the week that holds the day, plus days. */
	private static Calendar weekDay(Calendar day, int plus) {
		Calendar c = (Calendar) day.clone();
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and (d + 5) % 7 gives days since Monday: a
		// Wednesday (4) gives 9 % 7 = 2, so the date steps back two days, then forward by plus; a
		// Sunday (1) gives 6.
		c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + plus);
		return c;
	}

	/** The colour the grid draws at the middle of a weekday's column (1 to 7) and an hour's row. */
	private static int colourAt(GridBGView grid, int weekday, int hour) {
		Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
		grid.draw(new Canvas(bitmap));
		// Middle of the weekday's column: weekday 3 on a 700-pixel grid gives x = 2.5 * 100 = 250.
		int x = (int) ((weekday - 0.5f) * grid.getWidth() / 7);
		// Rows count from the first hour in mTimeIntArray, and 0.8 of a row lands inside the cell:
		// hour 9 with first hour 7 and row height 50 gives y = 2.8 * 50 = 140.
		int y = (int) ((hour - GridBGView.mTimeIntArray[0] + 0.8f) * grid.getItemHeight());
		return bitmap.getPixel(x, y);
	}

	/** The first shown view of the type that passes the check, depth first. */
	private static <T extends View> T find(View view, Class<T> type, boolean selected) {
		if (type.isInstance(view) && view.isShown() && (!selected || view.isSelected())) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, selected);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void scheduleDrawsTheWeeksLessonsAndMovesToAPickedWeek() throws Exception {
		login("13800000001", "123456");
		ScheduleActivity schedule = start(ScheduleActivity.class, null).get();
		Calendar today = Calendar.getInstance();
		// The title is Monday and Sunday as MM-dd, joined by a separator character, followed by
		// two spaces.
		assertEquals(md(weekDay(today, 0)) + "至" + md(weekDay(today, 6)) + "  ", text(schedule, R.id.schedule_tv_title));
		LinearLayout weekdays = (LinearLayout) schedule.findViewById(R.id.curriculum_week_layout_id);
		assertEquals("一", ((TextView) weekdays.getChildAt(0)).getText().toString());
		assertEquals("日", ((TextView) weekdays.getChildAt(6)).getText().toString());
		LinearLayout dates = (LinearLayout) schedule.findViewById(R.id.day_inweek_layout);
		assertEquals(md(weekDay(today, 2)), ((TextView) dates.getChildAt(2)).getText().toString());
		RelativeLayout hours = (RelativeLayout) schedule.findViewById(R.id.curriculum_time_layout_id);
		assertEquals("7", ((TextView) hours.getChildAt(0)).getText().toString());
		assertEquals("9", ((TextView) hours.getChildAt(1)).getText().toString());
		// There is one hour label for every two entries of mTimeIntArray.
		assertEquals(GridBGView.mTimeIntArray.length / 2, hours.getChildCount());

		GridBGView grid = (GridBGView) schedule.findViewById(R.id.curriculum_gridView_id);
		// Monday at 9 has no lesson, so its colour serves as the empty reference.
		int empty = colourAt(grid, 1, 9);
		// the seed's timetable: Saturday 9 to 11 maths, Sunday 14 to 16 English, Wednesday 18 to 19 Chinese
		waitFor(() -> colourAt(grid, 6, 9) != empty);
		// The lessons arrive asynchronously, so the wait on the first lesson cell comes before the
		// other checks.
		assertNotEquals(empty, colourAt(grid, 6, 10));
		assertNotEquals(empty, colourAt(grid, 7, 15));
		assertNotEquals(empty, colourAt(grid, 3, 18));
		// A lesson's end hour row stays empty, as does a day without lessons.
		assertEquals(empty, colourAt(grid, 6, 11));
		assertEquals(empty, colourAt(grid, 5, 9));

		click(schedule, R.id.schedule_tv_title);
		CalendarPickerView picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CalendarPickerView.class, false);
		// weekDay(today, 9) is the Wednesday of next week, so picking it must move the title and
		// dates to that week's Monday to Sunday.
		Calendar nextWeek = weekDay(today, 9);
		picker.selectDate(nextWeek.getTime());
		// Idling lets the picker mark the cell selected before find looks for it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		find(picker, CalendarCellView.class, true).performClick();
		assertEquals(md(weekDay(nextWeek, 0)) + "至" + md(weekDay(nextWeek, 6)) + "  ", text(schedule, R.id.schedule_tv_title));
		assertEquals(md(weekDay(nextWeek, 0)), ((TextView) dates.getChildAt(0)).getText().toString());

		// The current-week button must bring the title back to this week.
		click(schedule, R.id.btn_curWeek);
		assertEquals(md(weekDay(today, 0)) + "至" + md(weekDay(today, 6)) + "  ", text(schedule, R.id.schedule_tv_title));
	}
}
