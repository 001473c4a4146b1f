/*
 * Converts between Unix timestamps in seconds or milliseconds, 14-character server strings laid
 * out as yyyyMMddHHmmss, and display strings, and builds Chinese weekday and numeral labels. Each
 * formatting method creates its own SimpleDateFormat or Calendar per call, in the device's default
 * time zone, so no state is shared between calls. The weekday helpers parse a date with
 * getDayofweek, which returns Calendar's Sunday=1 numbering. Callers then remap it to
 * Monday=1…Sunday=7 before week2hz turns it into a character. Bad input becomes an empty string,
 * null, the raw input or a thrown exception, depending on the method.
 */
package com.pingan.project.lib_oa;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 类描述：时间工具类
 */

public class OADateUtil {

    /**
     * 格式化日期转时间戳(S)
     *
     * @param dataString 2017-11-01 22:02:25
     */
    public static String date2TimeStamp(final String dataString, final String pattern) {
        // Parses with the caller's pattern and divides the milliseconds by 1000, dropping the
        // remainder, so "2017-11-01 22:02:25" with "yyyy-MM-dd HH:mm:ss" gives that instant's
        // epoch seconds in the device time zone; an invalid pattern or unmatched text is printed
        // and "" is returned.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return String.valueOf(sdf.parse(dataString).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * 获取相对时间
     */
    public static String getCurrentDate(Context context) {
        // Passes the current instant, so the text describes the present moment relative to itself.
        return getRelativeTime(context, System.currentTimeMillis());
    }

    /**
     * 获取系统当前时间（yyyy-MM）
     */
    public static String getCurrentYM() {
        // The pattern zero-pads the month, so month 3 is written "-03".
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        return SDF.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取系统当前时间（yyyyMM）
     */
    public static String getCurrentYM2() {
        SimpleDateFormat SDF = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        return SDF.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取系统当前时间（yyyy-MM-dd）
     */
    public static String getCurrentYMD() {
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return SDF.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取系统当前时间（yyyyMMdd）
     */
    public static String getCurrentYMD2() {
        SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return SDF.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The timestamp goes through timeStamp2Date, the date part is parsed for its weekday, and the
     * result reads "yyyy-MM-dd 周X"; an input that timeStamp2Date rejects yields "", which
     * getDayofweek treats as today, giving " 周" plus today's weekday.
     */
    public static String getDateAndWeekBys(String timestamp) {
        String date = timeStamp2Date(timestamp);
        int dayofweek = getDayofweek(date);
        // Calendar numbers Sunday as 1 and Saturday as 7; this shifts to Monday=1…Sunday=7, the
        // numbering week2hz expects, e.g. Calendar's 2 (Monday) becomes 1 and prints "一".
        if (dayofweek == 1) {
            // 美国的习惯
            dayofweek = 7;
        } else {
            dayofweek = dayofweek - 1;
        }

        // Keeps only the yyyy-MM-dd part before the first space.
        String datestr = date.split(" ")[0];
        return datestr + " 周" + week2hz(dayofweek);

    }

    /**
     * Same as getDateAndWeekBys, but the input is a 14-character server string expanded by
     * getDateByServiceDate.
     */
    public static String getDateAndWeekByservice(String timestamp) {
        String date = getDateByServiceDate(timestamp);
        int dayofweek = getDayofweek(date);
        if (dayofweek == 1) {
            // 美国的习惯
            dayofweek = 7;
        } else {
            dayofweek = dayofweek - 1;
        }

        String datestr = date.split(" ")[0];
        return datestr + " 周" + week2hz(dayofweek);

    }

    /**
     * Slices fixed positions without checking for digits, e.g. "20171101220225" becomes
     * "2017-11-01 22:02:25"; the input needs at least 14 characters or substring throws, and
     * anything after the 14th character is ignored.
     */
    public static String getDateByServiceDate(String servicedata) {
        String date_yyyy = servicedata.substring(0, 4);
        String date_MM = servicedata.substring(4, 6);
        String date_dd = servicedata.substring(6, 8);

        String date_HH = servicedata.substring(8, 10);
        String date_mm = servicedata.substring(10, 12);
        String date_ss = servicedata.substring(12, 14);
        return date_yyyy + "-" + date_MM + "-" + date_dd + " " + date_HH + ":" + date_mm + ":" + date_ss;
    }


    /**
     * parse(String) matches only the leading yyyy-MM-dd and ignores trailing text such as "
     * 22:02:25"; numeric fields also accept single digits, so "2017-2-1" parses. Returns null when
     * the text does not match.
     */
    public static Date getDateByStr2(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取星期几
     */
    public static int getDayofweek(String time) {
        Calendar calendar = Calendar.getInstance();
        // Only the exact empty string selects today; TextUtils.equals(null, "") is false, so null
        // takes the parsing branch.
        if (TextUtils.equals(time, "")) {
            // 当前时间
            Date date = new Date(System.currentTimeMillis());
            calendar.setTime(date);
        } else {
            // 指定时间
            Date date = getDateByStr2(time);
            Date date1 = new Date(date.getTime());
            calendar.setTime(date1);
        }
        // Result is in Calendar numbering, 1 = Sunday through 7 = Saturday, and is not remapped
        // here.
        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * 获取月份和星期几
     */
    public static String getDayofweek2() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence +1; the result reads like "今天是3月5日，星期二".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            dayOfWeek = 7;
        } else {
            dayOfWeek = dayOfWeek - 1;
        }
        String week = week2hz(dayOfWeek);

        return "今天是" + month + "月" + day + "日，" + "星期" + week;
    }

    /**
     * 获取年月日星期几
     */
    public static String getDayofweek3() {
        // Fields are not zero-padded, so a March 5th reads "yyyy-3-5-星期X".
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            dayOfWeek = 7;
        } else {
            dayOfWeek = dayOfWeek - 1;
        }
        String week = week2hz(dayOfWeek);

        return year + "-" + month + "-" + day + "-" + "星期" + week;
    }


    /**
     * month is 1-based here, and "year-month-01" is built unpadded, which getDateByStr2 still
     * parses; the return value stays in Calendar numbering (Sunday = 1).
     */
    public static int getFirstDayOfWeekByDate(int year, int month) {
        String d = year + "-" + month + "-01";
        int dayofweek = OADateUtil.getDayofweek(d);
        return dayofweek;
    }

    public static int getLastDayOfWeekByDate(int year, int month) {
        // The last day comes from getTotalDays, e.g. February in a year divisible by 4 gives
        // "year-2-29".
        String d = year + "-" + month + "-" + getTotalDays(year, month);
        int dayofweek = OADateUtil.getDayofweek(d);
        return dayofweek;
    }


    /**
     * Both inputs are second timestamps formatted as "yyyy MM/dd HH:mm" and split on spaces into
     * year, MM/dd and HH:mm; the same year and day give "11/01 09:00-11:30", while any other pair
     * gives "11/01 09:00-11/02 10:00".
     */
    public static String getLiveStyleTime(String startTime, String endTime) {
        String startDate = OADateUtil.timeStamp2Date(startTime, "yyyy MM/dd HH:mm");
        String endDate = OADateUtil.timeStamp2Date(endTime, "yyyy MM/dd HH:mm");
        // timeStamp2Date(String, String) returns "" for null, empty or "null" input, which this
        // guard passes through.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return "";
        }
        String[] leftTime = startDate.split(" ");
        String[] rightTime = endDate.split(" ");
        if (TextUtils.equals(leftTime[0], rightTime[0]) && TextUtils.equals(leftTime[1], rightTime[1])) {
            return leftTime[1] + " " + leftTime[2] + "-" + rightTime[2];
        }
        return leftTime[1] + " " + leftTime[2] + "-" + rightTime[1] + " " + rightTime[2];
    }

    public static String getMSByServiceDate(Context context, String servicedata) {
        // Only a non-empty string of exactly 14 characters is sliced; the result is the HH:mm
        // part, e.g. "20171101220225" gives "22:02". Anything else gives null.
        if ((!TextUtils.isEmpty(servicedata)) && (servicedata.length() == 14)) {
            try {
                String date_yyyy = servicedata.substring(0, 4);
                String date_MM = servicedata.substring(4, 6);
                String date_dd = servicedata.substring(6, 8);

                String date_HH = servicedata.substring(8, 10);
                String date_mm = servicedata.substring(10, 12);
                String date_ss = servicedata.substring(12, 14);
                return date_HH + ":" + date_mm;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static String getRelativeDateByS(Context context, String Timestamp) {
        try {
            // Appends "000" as text to turn seconds into milliseconds; non-numeric input makes
            // parseLong throw, and the input comes back unchanged (null becomes "null000", so null
            // is returned).
            String String = Timestamp + "000";
            return getRelativeTime(context, Long.parseLong(String));
        } catch (NumberFormatException e) {
            return Timestamp;
        }
    }

    /**
     * 获取相对时间
     */
    public static String getRelativeTime(Context context, long millis) {

        // Android's DateUtils phrases the instant relative to the current time, in the device's
        // language.
        return DateUtils.getRelativeTimeSpanString(context, millis).toString();
    }

    public static String getRelativeTimeByServiceDate(Context context, String servicedata) {
        // Builds the shortest label that is unambiguous against today: the same day gives "HH:mm";
        // the same month gives "dd日HH点"; the same year gives "MM月dd号"; otherwise "yyyy-MM-dd".
        // Non-14-character input gives null.
        if ((!TextUtils.isEmpty(servicedata)) && (servicedata.length() == 14)) {
            try {
                String date_yyyy = servicedata.substring(0, 4);
                String date_MM = servicedata.substring(4, 6);
                String date_dd = servicedata.substring(6, 8);

                String date_HH = servicedata.substring(8, 10);
                String date_mm = servicedata.substring(10, 12);
                String date_ss = servicedata.substring(12, 14);


                // Today is taken in the device's default time zone.
                Calendar localCalendar = Calendar.getInstance();
                int cur_year = localCalendar.get(Calendar.YEAR);
                int cur_moth = localCalendar.get(Calendar.MONTH) + 1;
                int cur_day = localCalendar.get(Calendar.DAY_OF_MONTH);

                // The fields are compared as strings, so the current month and day are zero-padded
                // with getTwoLength to match the server's two-digit fields, e.g. day 5 becomes
                // "05".
                if (TextUtils.equals(date_yyyy, "" + cur_year)) {
                    if (TextUtils.equals(date_MM, getTwoLength(cur_moth))) {
                        if (TextUtils.equals(date_dd, getTwoLength(cur_day))) {
                            return date_HH + ":" + date_mm;
                        } else
                            return date_dd + "日" + date_HH + "点";
                    } else
                        return date_MM + "月" + date_dd + "号";
                } else
                    return date_yyyy + '-' + date_MM + '-' + date_dd;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * 拼接发给服务器的日期（yyyyMMdd），month从0开始
     */
    public static String getSendToServiceDate(int year, int month, int day) {
        // month is zero-based, as Calendar and date pickers supply it, and day is 1-based, so
        // (year, 0, 5) gives year + "0105".
        StringBuilder stringBuilder = new StringBuilder();
        String year_string = String.valueOf(year);
        String month_string = String.valueOf(month + 1);
        String day_string = String.valueOf(day);
        // Month and day are padded to two digits; the year is used as given.
        if (month + 1 < 10) {//判断月份少于10需要在前面加0
            month_string = '0' + String.valueOf(month + 1);
        }
        if (day < 10) {
            day_string = '0' + String.valueOf(day);
        }
        stringBuilder.append(year_string).append(month_string).append(day_string);
        return stringBuilder.toString();
    }

    /**
     * 拼接发给服务器的年月（yyyyMM），month从0开始
     */
    public static String getSendToServiceDate2(int year, int month) {
        // Same padding as getSendToServiceDate without the day, so (year, 10) gives year + "11".
        StringBuilder stringBuilder = new StringBuilder();
        String year_string = String.valueOf(year);
        String month_string = String.valueOf(month + 1);
        if (month + 1 < 10) {//判断月份少于10需要在前面加0
            month_string = '0' + String.valueOf(month + 1);
        }
        stringBuilder.append(year_string).append(month_string);
        return stringBuilder.toString();
    }

    public static String getServiceTime() {
        Date date = new Date();
        // Produces the same 14-character yyyyMMddHHmmss layout that the service-date parsers
        // slice, using the default locale.
        DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String ServiceTime = "";
        try {
            ServiceTime = sdf.format(date);
            System.out.println(ServiceTime);
        } catch (Exception E) {
            E.printStackTrace();
        }
        return ServiceTime;
    }

    /**
     * 获取月份天数
     */
    public static int getTotalDays(int year, int month) {
        // month is 1-based; any value outside 1–12 falls through to the final return of 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // February has 29 days exactly when year % 4 == 0, e.g. 2024 gives 29 and 2023
                // gives 28.
                if (year % 4 == 0) {
                    return 29;
                } else {
                    return 28;
                }
        }
        return 30;
    }

    /**
     * 0-9的数字前添0
     */
    private static String getTwoLength(final int s) {
        // Pads 0–9 with a leading zero, e.g. 5 gives "05" and 12 gives "12".
        return s < 10 ? "0" + s : s + "";
    }


    /**
     * Produces "周X HH:mm", e.g. a Wednesday "…220225" gives "周三 22:02". Input shorter than 14
     * characters throws in getDateByServiceDate before getMSByServiceDate can return null.
     */
    public static String getWeekAndDateByservice(Context context, String servicedata) {
        String date = getDateByServiceDate(servicedata);
        int dayofweek = getDayofweek(date);
        if (dayofweek == 1) {
            // 美国的习惯
            dayofweek = 7;
        } else {
            dayofweek = dayofweek - 1;
        }

        return "周" + week2hz(dayofweek) + " " + getMSByServiceDate(context, servicedata);

    }

    public static String getYMDByServiceDate(String servicedata) {
        // Uses the first eight characters only, so "20171101220225" gives "2017-11-01".
        String date_yyyy = servicedata.substring(0, 4);
        String date_MM = servicedata.substring(4, 6);
        String date_dd = servicedata.substring(6, 8);

        return date_yyyy + "-" + date_MM + "-" + date_dd;
    }


    /**
     * 时间格式化 毫秒-时分秒
     * 毫秒数转时分秒
     *
     * @param milliseconds 毫秒
     */
    public static String ms2time(final long milliseconds) {
        // Truncates to whole seconds and carries into minutes and hours, e.g. 3725000 ms becomes
        // 3725 s, then 62 min 5 s, then "01:02:05"; hours are not capped at 24.
        int seconds = (int) (milliseconds / 1000);
        int minutes = 0;
        int hours = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        return getTwoLength(hours) + ":" + getTwoLength(minutes) + ":" + getTwoLength(seconds);
    }

    /**
     * 时间戳(S)
     */
    public static String timeStamp() {
        // 毫秒时间戳 / 1000
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 时间戳(S或MS)转时间
     *
     * @param timeStamp  1509438011
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String timeStamp) {
        String date = "";
        // Seconds versus milliseconds is chosen by digit count: 10 digits get "000" appended
        // ("1509438011" becomes 1509438011000 ms), and 13 are used as milliseconds. Any other
        // length, or a non-digit, leaves "".
        if (!TextUtils.isEmpty(timeStamp) && TextUtils.isDigitsOnly(timeStamp)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            if (timeStamp.length() == 10) {
                String timestamp = timeStamp + "000";
                date = sdf.format(new Date(Long.valueOf(timestamp)));
            } else if (timeStamp.length() == 13) {
                date = sdf.format(new Date(Long.valueOf(timeStamp)));
            }
        }
        return date;
    }

    /**
     * 时间戳(S)转日期
     *
     * @param timeStamp 1509438011
     * @return yyyy-MM-dd
     */
    public static String timeStamp2Date2(String timeStamp) {
        String date = timeStamp2Date(timeStamp);
        // For rejected input the date is "", and splitting it yields [""], so "" is returned.
        return date.split(" ")[0];
    }

    /**
     * 时间戳(S或MS)转时间
     *
     * @param timeStamp 1509438011
     * @return yyyy-MM-dd HH:mm
     */
    public static String timeStamp2Date3(String timeStamp) {
        String date = "";
        // Same length rules as timeStamp2Date(String), with minute precision.
        if (!TextUtils.isEmpty(timeStamp) && TextUtils.isDigitsOnly(timeStamp)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            if (timeStamp.length() == 10) {
                String timestamp = timeStamp + "000";
                date = sdf.format(new Date(Long.valueOf(timestamp)));
            } else if (timeStamp.length() == 13) {
                date = sdf.format(new Date(Long.valueOf(timeStamp)));
            }
        }
        return date;
    }

    /**
     * 时间戳(S)转时间，默认格式 MM月dd日HH:mm
     *
     * @param timeStamp  1509438011
     */
    public static String timeStamp2DateLive(String timeStamp, String format) {
        // The input is always treated as seconds; a non-numeric string other than "null" makes
        // Long.valueOf throw NumberFormatException, which is not caught.
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "MM月dd日HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String date = sdf.format(new Date(Long.valueOf(timeStamp + "000")));
        return date;
    }

    /**
     * 时间戳(S)转时间，默认格式 yyyy-MM-dd HH:mm
     *
     * @param timeStamp  1509438011
     */
    public static String timeStamp2DateLiveComment(String timeStamp, String format) {
        // Same rules as timeStamp2DateLive, with the default format "yyyy-MM-dd HH:mm".
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String date = sdf.format(new Date(Long.valueOf(timeStamp + "000")));
        return date;
    }

    /**
     * 时间戳(S)转时间 带格式，默认格式 yyyy-MM-dd HH:mm:ss
     *
     * @param timeStamp  1509438011
     */
    public static String timeStamp2Date(String timeStamp, String format) {
        // Input is taken as seconds and "000" is appended; getLiveStyleTime relies on the ""
        // returned for null, empty or "null".
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String date = sdf.format(new Date(Long.valueOf(timeStamp + "000")));
        return date;
    }


    /**
     * 将阿拉伯数字转换成汉字
     */
    public static String num2hz(int num) {
        String hz = "";
        // Maps 1–12 to Chinese numerals; 0 passes the range check but hits the default case, so it
        // also gives "".
        if (num > 12 || num < 0) {
            return hz;
        }
        switch (num) {
            case 1:
                hz = "一";
                break;
            case 2:
                hz = "二";
                break;
            case 3:
                hz = "三";
                break;
            case 4:
                hz = "四";
                break;
            case 5:
                hz = "五";
                break;
            case 6:
                hz = "六";
                break;
            case 7:
                hz = "七";
                break;
            case 8:
                hz = "八";
                break;
            case 9:
                hz = "九";
                break;
            case 10:
                hz = "十";
                break;
            case 11:
                hz = "十一";
                break;
            case 12:
                hz = "十二";
                break;

            default:
                break;
        }
        return hz;
    }

    /**
     * 将星期的阿拉伯数字转换成汉字
     */
    public static String week2hz(int week) {
        String hz = "";
        // Expects Monday=1…Sunday=7, so 7 gives "日" rather than "七"; 0 and out-of-range values
        // give "".
        if (week > 7 || week < 0) {
            return hz;
        }
        switch (week) {
            case 1:
                hz = "一";
                break;
            case 2:
                hz = "二";
                break;
            case 3:
                hz = "三";
                break;
            case 4:
                hz = "四";
                break;
            case 5:
                hz = "五";
                break;
            case 6:
                hz = "六";
                break;
            case 7:
                hz = "日";
                break;
            default:
                break;
        }
        return hz;
    }

}
