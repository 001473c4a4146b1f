package com.pingan.project.lib_oa.calendar.calendar1.month;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.project.lib_oa.calendar.calendar1.CalendarPagerView;
import com.pingan.project.lib_oa.calendar.calendar1.CalendarUtils;

/**
 * The month calendar: one MonthView a page. Paging to another month picks the same day there (the
 * month's last day when it is shorter).
 */
public class MonthCalendarView extends CalendarPagerView<MonthView> {

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The month shown now; never null. */
    public MonthView getCurrentMonthView() {
        return getCurrentPage();
    }

    @Override
    protected MonthView createPage(int position) {
        int[] month = CalendarUtils.monthFromToday(position - CalendarUtils.PAGES_EACH_SIDE);
        return new MonthView(getContext(), month[0], month[1]);
    }

    @Override
    protected int getPosition(int year, int month, int day) {
        return CalendarUtils.PAGES_EACH_SIDE + CalendarUtils.monthsFromToday(year, month);
    }

    @Override
    protected int[] getDateOnPage(int position) {
        int[] month = CalendarUtils.monthFromToday(position - CalendarUtils.PAGES_EACH_SIDE);
        int day = Math.min(mSelectDay, CalendarUtils.getDaysInMonth(month[0], month[1]));
        return new int[]{month[0], month[1], day};
    }

    @Override
    protected int getRows() {
        return 6;
    }
}
