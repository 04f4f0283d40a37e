/*
 * Date helpers built on Calendar and SimpleDateFormat. getWeeks finds a date's weekday with
 * getDayOfWeek, then walks one day at a time with getStrToDate and getFormatDateAdd to fill a
 * Monday-to-Sunday array. strToStr rewrites a dashed date as year, month and day text with leading
 * zeros dropped.
 */
package com.jalvovel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarUtils {
    // 今天的日期
    public static void getTitle() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mWay = c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取给定日期所在周（周一至周日）的所有日期
     *
     * @param date 时间格式 2014-10-10
     * @return
     */
    public static String[] getWeeks(String date) {
        // date must be yyyy-MM-dd. A short split, a non-number or a parse failure is caught, and
        // the method returns null.
        try {
            String[] ss = new String[7];
            String dateStr[] = date.split("-");
            String year = dateStr[0];
            String month = dateStr[1];
            String day = dateStr[2];
            String format = "yyyy-MM-dd";
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. For example, 2014-10-10 is a
            // Friday and gives 6.
            int count = getDayOfWeek(year, month, day);
            // A Sunday closes the week, so it goes in the last slot and the six days before are
            // filled backwards.
            if (count == 1) {
                ss[6] = date;
                for (int i = 5; i >= 0; i--) {
                    date = CalendarUtils.getFormatDateAdd(
                            CalendarUtils.getStrToDate(date, format), -1, format);
                    ss[i] = date;
                }
            } else {
                // Monday (2) maps to index 0, so a Friday (6) lands at index 4. For 2014-10-10 the
                // array then runs from 2014-10-06 to 2014-10-12.
                int mark = count - 2;
                ss[mark] = date;
                for (int i = mark - 1; i >= 0; i--) {
                    date = CalendarUtils.getFormatDateAdd(
                            CalendarUtils.getStrToDate(date, format), -1, format);
                    ss[i] = date;
                }
                // The walk forward restarts from the given date, because the backward loop left
                // date on the week's first day.
                date = ss[mark];
                for (int i = mark + 1; i < 7; i++) {
                    date = CalendarUtils.getFormatDateAdd(
                            CalendarUtils.getStrToDate(date, format), 1, format);
                    ss[i] = date;
                }
            }
            // Computed dates are re-formatted zero-padded, but the given date's slot keeps the
            // input string unchanged.
            return ss;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 得到一个日期是星期几
     *
     * @param strY
     * @param strM
     * @param strD
     * @return
     */
    public static int getDayOfWeek(String strY, String strM, String strD) {
        int nY = Integer.parseInt(strY);
        int nM = Integer.parseInt(strM);
        int nD = Integer.parseInt(strD);

        int nW = -1;
        // GregorianCalendar months are zero-based, hence nM - 1.
        GregorianCalendar gc = new GregorianCalendar(nY, nM - 1, nD);

        nW = gc.get(Calendar.DAY_OF_WEEK);
        return nW;

    }

    /**
     * 得到一个日期前面或后面的另一个日期
     *
     * @param date   起始日期
     * @param day    时间间隔（天），负数向前
     * @param format 输出格式，如yyyyMMdd
     * @return
     */
    public static String getFormatDateAdd(Date date, int day, String format) {
        Calendar ca = new GregorianCalendar();
        ca.setTime(date);
        // Calendar.add rolls across month and year ends, so 2014-10-01 with -1 gives 2014-09-30.
        ca.add(Calendar.DATE, day);
        return getFormatDateTime(ca.getTime(), format);
    }

    /**
     * 转换格式
     *
     * @param format yyyyMMdd
     * @param date   Date
     * @return
     */
    public static String getFormatDateTime(Date date, String format) {
        // A new formatter is made on each call in the default locale, so nothing is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 获取转换后的date
     *
     * @param format   yyyyMMdd
     * @param dateTime 20111201
     * @return date的类型
     * @throws ParseException
     */
    public static Date getStrToDate(String dateTime, String format)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(dateTime);
    }

    public static String strToStr(String dateStr) {
        // Dropping "-0" strips leading zeros, so "2014-03-05" becomes "2014-3-5" and then
        // "2014年3月5日".
        String date = dateStr.replaceAll("-0", "-");
        String[] strs = date.split("-");
        // split never returns null, so only input with fewer than three parts gives null.
        if (strs != null && strs.length > 2) {
            return String.format("%s年%s月%s日", strs[0], strs[1], strs[2]);
        } else {
            return null;
        }

    }
}
