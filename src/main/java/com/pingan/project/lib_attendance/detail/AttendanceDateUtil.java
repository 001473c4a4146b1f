/*
 * Converts between the attendance date formats: 14-digit service strings such as "20180907095706",
 * epoch timestamps held as strings in seconds or milliseconds, and display text with Chinese
 * weekday and unit words. Service strings are cut at fixed character positions, while timestamps
 * go through SimpleDateFormat in the default locale. The weekday methods share one path:
 * getDayofweek returns Calendar's Sunday-first number, callers remap it so Monday is 1 and Sunday
 * is 7, and week2hz turns that into a character. Every method is static and keeps no state, and
 * each call builds its own formatter.
 */
package com.pingan.project.lib_attendance.detail;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AttendanceDateUtil {

    /**
     * 日期转化为时间戳
     */
    public static String date2TimeStamp(String date, String format) {
        String time = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat(format, Locale.getDefault());
            // The parsed milliseconds are divided by 1000, so the result is epoch seconds. Any
            // failure lands in the catch and returns the initial empty string, including null
            // input or text that does not match format.
            time = String.valueOf(sf.parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 根据考勤时间
     */
    public static String getAttendanceDate(String att_time) {
        //20180924145916
        String attendanceDate = "";
        // Only a non-empty, all-digit, exactly 14-character value is reformatted, e.g.
        // "20180924145916" becomes "2018-09-24 14:59:16"; anything else returns "".
        if (!TextUtils.isEmpty(att_time) && TextUtils.isDigitsOnly(att_time) && att_time.length() == 14) {
            attendanceDate += att_time.substring(0, 4) + "-";
            attendanceDate += att_time.substring(4, 6) + "-";
            attendanceDate += att_time.substring(6, 8) + " ";

            attendanceDate += att_time.substring(8, 10) + ":";
            attendanceDate += att_time.substring(10, 12) + ":";
            attendanceDate += att_time.substring(12, 14);
        }
        return attendanceDate;
    }

    public static String getCurrentDate(Context context) {
        // Passing the current time gives Android's relative-span text for the present moment.
        return getRelativeTime(context, System.currentTimeMillis());
    }

    public static String getCurrentYM() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentYM2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentYMD() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentYMD2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 返回日期和星期
     *
     * @param timeStamp 2018-07-17
     *                  周二
     */
    public static String getDateAndWeekBys(String timeStamp) {
        // timeStamp2Date yields "yyyy-MM-dd HH:mm:ss", and getDayofweek reads only the leading
        // date, so the time part is ignored.
        String date = AttendanceDateUtil.timeStamp2Date(timeStamp);
        int dayofweek = getDayofweek(date);
        // Calendar numbers Sunday as 1 and Saturday as 7; this shifts to Monday 1 through Sunday 7
        // for week2hz, e.g. Tuesday's 3 becomes 2 and prints "周二".
        if (dayofweek == 1) {
            dayofweek = 7;
        } else {
            dayofweek -= 1;
        }
        // If the timestamp could not be converted, date is "" and getDayofweek falls back to
        // today, so the result is just " 周" plus today's weekday.
        return date.split(" ")[0] + " 周" + AttendanceDateUtil.week2hz(dayofweek);

    }

    /**
     * 返回日期和星期
     *
     * @param serviceDate 20180907095706
     *                    2018-07-17
     */
    public static String getDateAndWeekByservice(String serviceDate) {
        // Expects a 14-character service string, e.g. "20180907095706" gives "2018-09-07 09:57:06"
        // and ends as "2018-09-07 周五".
        String date = AttendanceDateUtil.getDateByServiceDate(serviceDate);
        int dayofweek = getDayofweek(date);
        if (dayofweek == 1) {
            dayofweek = 7;
        } else {
            dayofweek -= 1;
        }
        return date.split(" ")[0] + " 周" + AttendanceDateUtil.week2hz(dayofweek);

    }

    /**
     * Slices by fixed positions with no checks. The input needs at least 14 characters or
     * substring throws, and non-digit characters are copied through unchanged.
     */
    public static String getDateByServiceDate(String serviceDate) {
        //20180907095706
        String attendanceDate = "";
        attendanceDate += serviceDate.substring(0, 4) + "-";
        attendanceDate += serviceDate.substring(4, 6) + "-";
        attendanceDate += serviceDate.substring(6, 8) + " ";

        attendanceDate += serviceDate.substring(8, 10) + ":";
        attendanceDate += serviceDate.substring(10, 12) + ":";
        attendanceDate += serviceDate.substring(12, 14);
        return attendanceDate;
    }

    /**
     * Parses only a leading "yyyy-MM-dd"; on ParseException the stack trace is printed and null is
     * returned.
     */
    public static Date getDateByStr2(String strDate) {
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取日期是星期几
     */
    public static int getDayofweek(String strDate) {
        Calendar c = Calendar.getInstance();
        // An empty string means today. Otherwise the text goes through getDateByStr2, which reads
        // only the leading date, so "2018-09-07 09:57:06" works as well as "2018-09-07".
        if (TextUtils.equals(strDate, "")) {
            c.setTime(new Date(System.currentTimeMillis()));
        } else {
            c.setTime(new Date(getDateByStr2(strDate).getTime()));
        }
        // Returns Calendar's raw value, where 1 is Sunday and 7 is Saturday; callers remap it
        // before week2hz.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    public static String getDayofweek2() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int w = c.get(Calendar.DAY_OF_WEEK);
        if (w == 1) {
            w = 7;
        } else {
            w -= 1;
        }

        // Builds text such as "今天是9月7日，星期五" for the current date; month and day are not
        // zero-padded.
        String week = "今天是" + month + "月" + day + "日，星期" + week2hz(w);
        return week;
    }

    public static String getDayofweek3() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int w = c.get(Calendar.DAY_OF_WEEK);
        if (w == 1) {
            w = 7;
        } else {
            w -= 1;
        }
        // Unpadded, e.g. "2018-9-7-星期五" for a Friday in September.
        return year + "-" + month + "-" + day + "-星期" + week2hz(w);
    }

    /**
     * 根据年月获取月起始日是星期几
     */
    public static int getFirstDayOfWeekByDate(int year, int month) {
        // The built string, e.g. "2018-9-01", has an unpadded month, which SimpleDateFormat
        // parsing accepts. The return is Calendar's Sunday-first number, not remapped.
        return getDayofweek(year + "-" + month + "-01");
    }


    /**
     * 根据年月获取月最后一日是星期几
     */
    public static int getLastDayOfWeekByDate(int year, int month) {
        // getTotalDays supplies the last day, e.g. (2018, 2) builds "2018-2-28".
        int totalDays = getTotalDays(year, month);
        return getDayofweek(year + "-" + month + "-" + totalDays);
    }

    /**
     * 获取直播中的时间显示样式
     *
     * @param startTime 时间戳
     * @param endTime   时间戳
     */
    public static String getLiveStyleTime(String startTime, String endTime) {
        String style = "";
        // Both ends are seconds timestamps formatted as "yyyy MM/dd HH:mm", so splitting on spaces
        // yields year, month/day and time.
        String start = timeStamp2Date(startTime, "yyyy MM/dd HH:mm");

        String end = timeStamp2Date(endTime, "yyyy MM/dd HH:mm");
        // A null, empty or "null" value on either side makes timeStamp2Date return "", which ends
        // here with "".
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return "";
        }
        String[] startsplit = start.split(" ");
        String[] endsplit = end.split(" ");
        // Same year and same month/day prints the date once, e.g. "07/17 09:00-10:30". Otherwise
        // both dates appear, e.g. "07/17 09:00-07/18 10:30".
        if (TextUtils.equals(startsplit[0], endsplit[0])) {
            if (TextUtils.equals(startsplit[1], endsplit[1])) {
                style = startsplit[1] + " " + startsplit[2] + "-" + endsplit[2];
            } else {
                style = startsplit[1] + " " + startsplit[2] + "-" + endsplit[1] + " " + endsplit[2];
            }
        } else {
            style = startsplit[1] + " " + startsplit[2] + "-" + endsplit[1] + " " + endsplit[2];
        }
        return style;
    }

    public static String getMSByServiceDate(Context context, String serviceDate) {
        //20180907095706
        String attendanceDate = null;
        // Returns null for null, empty or non-14-character input. Otherwise only hour and minute
        // are kept, e.g. "20180907095706" gives "09:57".
        if (TextUtils.isEmpty(serviceDate) || serviceDate.length() != 14
                ) {
            return attendanceDate;
        }
        try {
            String year = serviceDate.substring(0, 4);
            String month = serviceDate.substring(4, 6);
            String day = serviceDate.substring(6, 8);
            String hour = serviceDate.substring(8, 10);
            String minute = serviceDate.substring(10, 12);
            String second = serviceDate.substring(12, 14);
            attendanceDate = "";
            attendanceDate += hour + ":";
            attendanceDate += minute;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return attendanceDate;
    }

    /**
     * @param strDate 秒级时间戳String
     */
    public static String getRelativeDateByS(Context context, String strDate) {
        try {
            // Three appended zeros turn a seconds string into milliseconds, e.g. "1536285426"
            // becomes "1536285426000".
            strDate += "000";
            return getRelativeTime(context, Long.parseLong(strDate));

        } catch (NumberFormatException e) {
            return strDate;
        }
    }

    /**
     * 获取相对时间
     */
    public static String getRelativeTime(Context context, long timeLong) {
        // Android's DateUtils gives a span relative to now, such as minutes or days ago, in the
        // device language.
        String relativeTimeSpanString =
                DateUtils.getRelativeTimeSpanString(context, timeLong).toString();
        return relativeTimeSpanString;
    }

    public static String getRelativeTimeByServiceDate(Context context, String serviceDate) {
        //20180907095706
        String attendanceDate = null;
        // Null, empty or non-14-character input returns null.
        if (TextUtils.isEmpty(serviceDate) || serviceDate.length() != 14
                ) {
            return attendanceDate;
        }
        try {
            String year = serviceDate.substring(0, 4);
            String month = serviceDate.substring(4, 6);
            String day = serviceDate.substring(6, 8);
            String hour = serviceDate.substring(8, 10);
            String minute = serviceDate.substring(10, 12);
            String second = serviceDate.substring(12, 14);

            // Compares against today. The same day gives "09:57", the same month "05日09点", the
            // same year "08月05号", and an earlier year "2017-08-05". getTwoLength pads the Calendar
            // month and day so that 9 matches "09".
            Calendar c = Calendar.getInstance();
            int yearNow = c.get(Calendar.YEAR);
            int monthNow = c.get(Calendar.MONTH) + 1;
            int dayNow = c.get(Calendar.DAY_OF_MONTH);

            // month and day in serviceDate are zero-padded to two digits
            return TextUtils.equals(year, yearNow + "") ? TextUtils.equals(month, getTwoLength(monthNow)) ?
                    TextUtils.equals(day, getTwoLength(dayNow)) ? (hour + ":" + minute)
                            : (day + "日" + hour + "点") : (month + "月" + day + "号") : (year + "-" + month + "-" + day);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attendanceDate;
    }

    /**
     * month变成服务器格式
     */
    public static String getSendToServiceDate(int year, int month, int day) {
        String Y = String.valueOf(year);
        // month is zero-based as in Calendar, so it is incremented before padding, e.g. (2018, 8,
        // 7) gives "20180907".
        String M = String.valueOf(month + 1);
        String D = String.valueOf(day);
        if (month + 1 < 10) {
            M = "0" + M;
        }
        if (day < 10) {
            D = "0" + D;
        }
        return Y + M + D;
    }

    /**
     * month变成服务器格式
     */
    public static String getSendToServiceDate2(int year, int month) {
        String Y = String.valueOf(year);
        // Follows the same zero-based month rule without a day, e.g. (2018, 8) gives "201809".
        String M = String.valueOf(month + 1);
        if (month + 1 < 10) {
            M = "0" + M;
        }
        return Y + M;
    }

    /**
     * 获取当前日期
     */
    public static String getServiceTime() {
        Date date = new Date();
        // Produces the same 14-digit layout that the service-date methods slice, e.g.
        // "20180907095706", and also prints it to standard output.
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        String timenow = "";
        try {
            timenow = sdf.format(date);
            System.out.println(timenow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timenow;
    }

    /**
     * 获取月日期
     */
    public static int getTotalDays(int year, int month) {
        // Months 1 to 12 map to their lengths; any other value falls to the default and gives 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                // February gets 29 days whenever year divides by 4, e.g. 2020 gives 29 and 2019
                // gives 28.
                if (year % 4 == 0) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 30;
        }
    }

    /**
     * 时间拼装
     */
    private static String getTwoLength(final int data) {
        // Pads single digits, so 7 becomes "07", while values of 10 or more are returned
        // unchanged.
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    }

    /**
     * 返回星期和时分，例如 周二 08:04
     */
    public static String getWeekAndDateByservice(Context context, String serviceDate) {
        //星期
        int dayofweek = getDayofweek(getDateByServiceDate(serviceDate));
        // Uses the same Sunday-first to Monday-first remap as the other weekday methods.
        if (dayofweek == 1) {
            dayofweek = 7;
        } else {
            dayofweek -= 1;
        }
        //时分
        String s = getMSByServiceDate(context, serviceDate);

        // Joins weekday and time, e.g. "20180907095706" gives "周五 09:57".
        return "周" + week2hz(dayofweek) + " " + s;
    }

    public static String getYMDByServiceDate(String serviceDate) {
        //20180907095706
        String attendanceDate = "";
        // Keeps only the date part of a service string, e.g. "20180907095706" becomes
        // "2018-09-07"; input needs at least 8 characters.
        attendanceDate += serviceDate.substring(0, 4) + "-";
        attendanceDate += serviceDate.substring(4, 6) + "-";
        attendanceDate += serviceDate.substring(6, 8) + "";
        return attendanceDate;
    }

    /**
     * 毫秒转时间
     */
    public static String ms2time(long times) {
        // Milliseconds are truncated to whole seconds, then carried into minutes and hours. For
        // example, 3725000 gives 3725 s, which is 62 min 5 s, then "01:02:05". Hours are not
        // wrapped at 24.
        int second = (int) (times / 1000);
        int hour = 0;
        int minute = 0;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strHour = getTwoLength(hour);
        String strMinute = getTwoLength(minute);
        String strSecond = getTwoLength(second);
        return strHour + ":" + strMinute + ":" + strSecond;
    }

    //获取当前时间戳
    public static String timeStamp() {
        // Current time in epoch seconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 秒或毫秒时间戳 转yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String millsTimeStamp) {
        // Length decides the unit. Ten digits are seconds and get "000" appended, 13 digits are
        // milliseconds, and any other length or non-digit text returns "".
        if (TextUtils.isEmpty(millsTimeStamp) || !TextUtils.isDigitsOnly(millsTimeStamp))
            return "";
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date date;
        if (millsTimeStamp.length() == 10) {
            millsTimeStamp += "000";
            date = new Date(Long.valueOf(millsTimeStamp));
            return simpleDateFormat.format(date);
        } else if (millsTimeStamp.length() == 13) {

            date = new Date(Long.valueOf(millsTimeStamp));
            return simpleDateFormat.format(date);
        }
        return "";
    }

    public static String timeStamp2Date2(String millsTimeStamp) {
        // Keeps the text before the space, so a failed conversion stays "".
        return timeStamp2Date(millsTimeStamp).split(" ")[0];
    }

    public static String timeStamp2Date3(String millsTimeStamp) {
        // Follows the same 10- and 13-digit rule as timeStamp2Date, formatted only to the minute.
        if (TextUtils.isEmpty(millsTimeStamp) || !TextUtils.isDigitsOnly(millsTimeStamp))
            return "";
        String format = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date date;
        if (millsTimeStamp.length() == 10) {
            millsTimeStamp += "000";
            date = new Date(Long.valueOf(millsTimeStamp));
            return simpleDateFormat.format(date);
        } else if (millsTimeStamp.length() == 13) {

            date = new Date(Long.valueOf(millsTimeStamp));
            return simpleDateFormat.format(date);
        }
        return "";
    }

    /**
     * 秒级时间戳
     */
    public static String timeStamp2DateLive(String millsTimeStamp, String format) {
        // Input is always taken as seconds and gets "000" appended. Null, empty and the literal
        // "null" return "", and other non-numeric text makes Long.valueOf throw.
        if (millsTimeStamp == null || millsTimeStamp.isEmpty() || millsTimeStamp.equals("null"))
            return "";
        if (format == null || format.isEmpty()) {
            // A missing format defaults to month, day and minute without the year.
            format = "MM月dd日HH:mm";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());

        Date date = new Date(Long.valueOf(millsTimeStamp + "000"));
        return simpleDateFormat.format(date);
    }

    /**
     * 秒级时间戳
     */
    public static String timeStamp2DateLiveComment(String millsTimeStamp, String format) {
        if (millsTimeStamp == null || millsTimeStamp.isEmpty() || millsTimeStamp.equals("null"))
            return "";
        if (format == null || format.isEmpty()) {
            // Same as timeStamp2DateLive, except the default format includes the year.
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());

        Date date = new Date(Long.valueOf(millsTimeStamp + "000"));
        return simpleDateFormat.format(date);
    }

    /**
     * 秒级时间戳 转指定格式
     */
    public static String timeStamp2Date(String millsTimeStamp, String format) {
        // Seconds-only counterpart of the one-argument timeStamp2Date, with a caller-chosen
        // pattern that defaults to the full date and time.
        if (millsTimeStamp == null || millsTimeStamp.isEmpty() || millsTimeStamp.equals("null"))
            return "";
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());

        Date date = new Date(Long.valueOf(millsTimeStamp + "000"));
        return simpleDateFormat.format(date);
    }

    /**
     * 阿拉伯数字 转汉字
     */
    public static String num2hz(int num) {
        // Covers 1 to 12, the month numbers; 0 and out-of-range values return "".
        if (num > 12 || num < 0) {
            return "";
        }
        String str = "";
        switch (num) {
            case 1:
                str = "一";
                break;
            case 2:
                str = "二";
                break;
            case 3:
                str = "三";
                break;
            case 4:
                str = "四";
                break;
            case 5:
                str = "五";
                break;
            case 6:
                str = "六";
                break;
            case 7:
                str = "七";
                break;
            case 8:
                str = "八";
                break;
            case 9:
                str = "九";
                break;
            case 10:
                str = "十";
                break;
            case 11:
                str = "十一";
                break;
            case 12:
                str = "十二";
                break;
        }
        return str;
    }

    /**
     * 阿拉伯星期 转汉字
     */
    public static String week2hz(int week) {
        // Expects the Monday-first numbering the callers produce, so 7 is "日" for Sunday; 0 and
        // values outside 1 to 7 return "".
        if (week > 7 || week < 0) {
            return "";
        }
        String str = "";
        switch (week) {
            case 1:
                str = "一";
                break;
            case 2:
                str = "二";
                break;
            case 3:
                str = "三";
                break;
            case 4:
                str = "四";
                break;
            case 5:
                str = "五";
                break;
            case 6:
                str = "六";
                break;
            case 7:
                str = "日";
                break;
        }
        return str;
    }

}
