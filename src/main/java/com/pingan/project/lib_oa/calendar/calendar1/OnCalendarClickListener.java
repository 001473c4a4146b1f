package com.pingan.project.lib_oa.calendar.calendar1;

/**
 * A date was picked in the month or week calendar, by a tap or by paging to another month or
 * week. The month is 0-based, as in {@link java.util.Calendar#MONTH}.
 */
public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);
}
