package com.pingan.project.lib_oa.calendar.calendar1.week;

import android.content.Context;

import com.pingan.project.lib_oa.calendar.calendar1.DayGridView;

import java.util.Calendar;

/**
 * One week, Sunday to Saturday, in one row; the task hints are day numbers of the month of the
 * selected day.
 */
public class WeekView extends DayGridView {

    private final int[][] mDates = new int[7][];

    public WeekView(Context context, Calendar weekStart) {
        super(context, weekStart.get(Calendar.YEAR), weekStart.get(Calendar.MONTH));
        Calendar day = (Calendar) weekStart.clone();
        for (int i = 0; i < 7; i++) {
            mDates[i] = new int[]{day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)};
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** {year, month, day} of the week's days, Sunday first. */
    public int[] getDate(int index) {
        return mDates[index];
    }

    @Override
    protected int getRows() {
        return 1;
    }

    @Override
    protected int[] getDateAt(int row, int column) {
        return mDates[column];
    }

    @Override
    protected boolean isOutside(int year, int month) {
        return false;
    }

    @Override
    public void setSelectedDate(int year, int month, int day) {
        super.setSelectedDate(year, month, day);
        setHintMonth(year, month);
    }
}
