/*
 * Maps each of the 42 cells in six rows to a date in the year and month fixed at construction.
 * Leading cells take the previous month's last days and trailing cells the next month's first
 * days, and every date of another month counts as outside, so DayGridView greys it.
 */
package com.pingan.project.lib_oa.calendar.calendar1.month;

import android.content.Context;

import com.pingan.project.lib_oa.calendar.calendar1.CalendarUtils;
import com.pingan.project.lib_oa.calendar.calendar1.DayGridView;

/**
 * One month in six rows, with the ends of the months before and after greyed; the task hints are
 * day numbers of this month.
 */
public class MonthView extends DayGridView {

    private final int mYear;
    private final int mMonth;

    public MonthView(Context context, int year, int month) {
        super(context, year, month);
        mYear = year;
        mMonth = month;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    @Override
    protected int getRows() {
        return 6;
    }

    @Override
    protected int[] getDateAt(int row, int column) {
        // The cell's day number counted from the month's first: e.g. a month starting on Wednesday
        // has offset 3, so row 0 column 0 gives -2 and row 0 column 3 gives 1.
        int day = row * 7 + column - CalendarUtils.getFirstDayOffset(mYear, mMonth) + 1;
        int days = CalendarUtils.getDaysInMonth(mYear, mMonth);
        if (day < 1) {
            int[] before = mMonth == 0 ? new int[]{mYear - 1, 11} : new int[]{mYear, mMonth - 1};
            // A day below 1 counts back from the end of the previous month: with 30 days there,
            // day -2 becomes the 28th. January wraps to December of the year before, just as
            // December wraps to January below.
            return new int[]{before[0], before[1], CalendarUtils.getDaysInMonth(before[0], before[1]) + day};
        }
        if (day > days) {
            int[] after = mMonth == 11 ? new int[]{mYear + 1, 0} : new int[]{mYear, mMonth + 1};
            return new int[]{after[0], after[1], day - days};
        }
        return new int[]{mYear, mMonth, day};
    }

    @Override
    protected boolean isOutside(int year, int month) {
        return year != mYear || month != mMonth;
    }
}
