package com.pingan.project.lib_comm.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times for display. The server sends a time either as epoch seconds
 * ("1577836800") or as a 14-digit yyyyMMddHHmmss string ("20151029190334", the attendance and
 * leave records); every formatter here reads both. Empty, null or unreadable input gives "".
 */
public class DateUtils {

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses epoch seconds or yyyyMMddHHmmss; null when the text is neither.
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        if (!TextUtils.isDigitsOnly(t)) {
            return null;
        }
        if (t.length() == 14) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                sdf.setLenient(false);
                return sdf.parse(t);
            } catch (ParseException e) {
                return null;
            }
        }
        try {
            return new Date(Long.parseLong(t) * 1000L);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? "" : format(date, pattern);
    }

    /** Date only, "yyyy-MM-dd". */
    public static String getFormatData(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** The time in the caller's SimpleDateFormat pattern. */
    public static String getFormatData(String time, String pattern) {
        return format(time, pattern);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentYMDHMS(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String getCurrentYMDHM(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Leave record times, "yyyy-MM-dd HH:mm". */
    public static String getLeaveInfoTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String getYMDHMTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Attendance (card swipe) time, "yyyy-MM-dd HH:mm". */
    public static String getAttTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Notice time, "yyyy-MM-dd HH:mm". */
    public static String getMainNoticeTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Time with seconds, "yyyy-MM-dd HH:mm:ss". */
    public static String getSecendDate(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** Message push time, "yyyy-MM-dd HH:mm"; an empty time gives "". */
    public static String getTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Month and day, "MM月dd日". Same text as getFormatData(time, "MM月dd日"): the sign-in list
     * groups days by comparing the two, and the circle timeline splits it at "月".
     */
    public static String getDateFormatText(String time) {
        return format(time, "MM月dd日");
    }

    /**
     * Circle post and comment times, relative to now: "刚刚" under a minute, "N分钟前" under an
     * hour, "N小时前" under a day, then "MM-dd HH:mm" within this year and "yyyy-MM-dd HH:mm"
     * before it.
     */
    public static String getCircleTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** Today, "yyyy-MM-dd" (the daily-credit key and the date part of upload names). */
    public static String getCurrentYMD() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /** Now as "yyyyMMddHHmmss", used as a file name. */
    public static String getCurrentTime() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    /** A duration in seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
