/*
 * Pages the week calendar around today's week: position PAGES_EACH_SIDE is this week, and each
 * step is one week earlier or later. Each WeekView page is built from the Sunday of its week.
 */
package com.pingan.project.lib_oa.calendar.calendar1.week;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.project.lib_oa.calendar.calendar1.CalendarPagerView;
import com.pingan.project.lib_oa.calendar.calendar1.CalendarUtils;

import java.util.Calendar;

/**
 * The week calendar: one WeekView a page. Paging to another week picks the same weekday there.
 */
public class WeekCalendarView extends CalendarPagerView<WeekView> {

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The week shown now; never null. */
    public WeekView getCurrentWeekView() {
        return getCurrentPage();
    }

    @Override
    protected WeekView createPage(int position) {
        // E.g. position 598 is two weeks before this week: weekStartFromToday(-2) gives the Sunday
        // 14 days before this week's Sunday.
        return new WeekView(getContext(), CalendarUtils.weekStartFromToday(position - CalendarUtils.PAGES_EACH_SIDE));
    }

    @Override
    protected int getPosition(int year, int month, int day) {
        return CalendarUtils.PAGES_EACH_SIDE + CalendarUtils.weeksFromToday(year, month, day);
    }

    @Override
    protected int[] getDateOnPage(int position) {
        Calendar selected = Calendar.getInstance();
        selected.clear();
        selected.set(mSelectYear, mSelectMonth, mSelectDay);
        // The selected date's weekday, 0 for Sunday through 6 for Saturday. It indexes the target
        // page's dates, so a Wednesday stays a Wednesday after paging.
        int weekday = selected.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        return getPage(position).getDate(weekday);
    }

    @Override
    protected int getRows() {
        return 1;
    }
}
