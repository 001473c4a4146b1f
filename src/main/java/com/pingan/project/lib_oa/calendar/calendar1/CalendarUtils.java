package com.pingan.project.lib_oa.calendar.calendar1;

import java.util.Calendar;

/**
 * Date arithmetic of the month and week calendars. Months are 0-based; weeks start on Sunday.
 */
public class CalendarUtils {

    /** Pages either side of today's month or week. */
    public static final int PAGES_EACH_SIDE = 600;

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 0 when the month starts on a Sunday, 6 on a Saturday. */
    public static int getFirstDayOffset(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** The number of months from today's month to the given one. */
    public static int monthsFromToday(int year, int month) {
        Calendar today = Calendar.getInstance();
        return (year - today.get(Calendar.YEAR)) * 12 + month - today.get(Calendar.MONTH);
    }

    /** {year, month} of the month the given number of months from today's. */
    public static int[] monthFromToday(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)};
    }

    /** The Sunday that starts the week of the given date. */
    public static Calendar getWeekStart(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        return calendar;
    }

    /** The number of weeks from the week of today to the week of the given date. */
    public static int weeksFromToday(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        Calendar thisWeek = getWeekStart(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Calendar thatWeek = getWeekStart(year, month, day);
        long days = Math.round((thatWeek.getTimeInMillis() - thisWeek.getTimeInMillis()) / 86400000d);
        return (int) (days / 7);
    }

    /** The Sunday of the week the given number of weeks from today's. */
    public static Calendar weekStartFromToday(int weeks) {
        Calendar today = Calendar.getInstance();
        Calendar start = getWeekStart(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        start.add(Calendar.DAY_OF_MONTH, weeks * 7);
        return start;
    }

    public static boolean isToday(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month
                && today.get(Calendar.DAY_OF_MONTH) == day;
    }
}
