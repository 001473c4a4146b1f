/*
 * Stacks the month calendar, the week calendar and the list vertically, with one of the two
 * calendars visible at a time. Each calendar's date listener copies the pick to the other
 * calendar, then stores it and forwards it to the OnCalendarClickListener, so both show the same
 * selection. Vertical drags are caught in onInterceptTouchEvent, and once a drag switches the mode
 * the rest of that gesture is consumed in onTouchEvent. onFinishInflate must run before
 * setWeekMode or any drag, because both use the views it looks up.
 */
package com.pingan.project.lib_oa.calendar.calendar1.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.calendar.calendar1.OnCalendarClickListener;
import com.pingan.project.lib_oa.calendar.calendar1.month.MonthCalendarView;
import com.pingan.project.lib_oa.calendar.calendar1.week.WeekCalendarView;

import java.util.Calendar;

/**
 * The school calendar's frame: the month calendar (mcvCalendar) or, folded, the week calendar
 * (wcvCalendar) above the day's list (rvScheduleList). Dragging up folds the month to the week of
 * the selected day; dragging down with the list at its top unfolds it. Both calendars keep the
 * same selected date, which starts on today; each pick is reported to the
 * OnCalendarClickListener.
 */
public class ScheduleLayout extends LinearLayout {

    private MonthCalendarView mMonthCalendar;
    private WeekCalendarView mWeekCalendar;
    private ScheduleRecyclerView mScheduleRecyclerView;
    private OnCalendarClickListener mOnCalendarClickListener;
    /**
     * Starts on today's date in the constructor and changes only through a calendar's date
     * listener.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private boolean mWeekMode;
    private boolean mFolding;
    private float mDownX;
    private float mDownY;
    /**
     * The system touch slop in pixels; a drag that moves no further than this vertically never
     * folds or unfolds.
     */
    private final int mTouchSlop;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Calendar today = Calendar.getInstance();
        mCurrentSelectYear = today.get(Calendar.YEAR);
        mCurrentSelectMonth = today.get(Calendar.MONTH);
        mCurrentSelectDay = today.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMonthCalendar = findViewById(R.id.mcvCalendar);
        mWeekCalendar = findViewById(R.id.wcvCalendar);
        mScheduleRecyclerView = findViewById(R.id.rvScheduleList);
        // Each listener updates the other calendar first, so both calendars already show the
        // picked date when the outer listener runs.
        mMonthCalendar.setOnDateSelectListener((year, month, day) -> {
            mWeekCalendar.setSelectedDate(year, month, day);
            onDateSelected(year, month, day);
        });
        mWeekCalendar.setOnDateSelectListener((year, month, day) -> {
            mMonthCalendar.setSelectedDate(year, month, day);
            onDateSelected(year, month, day);
        });
        // The layout starts unfolded, with only the month calendar shown, which matches mWeekMode
        // starting as false.
        mWeekCalendar.setVisibility(View.GONE);
    }

    private void onDateSelected(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(year, month, day);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mOnCalendarClickListener = listener;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return mScheduleRecyclerView;
    }

    public MonthCalendarView getMonthCalendar() {
        return mMonthCalendar;
    }

    public WeekCalendarView getWeekCalendar() {
        return mWeekCalendar;
    }

    public int getCurrentSelectYear() {
        return mCurrentSelectYear;
    }

    public int getCurrentSelectMonth() {
        return mCurrentSelectMonth;
    }

    public int getCurrentSelectDay() {
        return mCurrentSelectDay;
    }

    public boolean isWeekMode() {
        return mWeekMode;
    }

    /** Shows the week calendar (true) or the month calendar (false). */
    public void setWeekMode(boolean weekMode) {
        // Only visibility changes here; the selected date is left alone because both calendars
        // already share it.
        mWeekMode = weekMode;
        mWeekCalendar.setVisibility(weekMode ? View.VISIBLE : View.GONE);
        mMonthCalendar.setVisibility(weekMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Every new gesture starts as not folding; only a qualifying move below sets the
                // flag.
                mFolding = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A move counts only when it passes the slop and is more vertical than horizontal:
                // e.g. dx 40 and dy -30 is left to the children.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (!mWeekMode && dy < 0) {
                        setWeekMode(true);
                        mFolding = true;
                    } else if (mWeekMode && dy > 0 && mScheduleRecyclerView.isScrollTop()) {
                        setWeekMode(false);
                        mFolding = true;
                    }
                }
                // Returning true takes the gesture: the children get ACTION_CANCEL, and the later
                // events of the drag come to onTouchEvent here.
                return mFolding;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the rest of a folding drag
        return mFolding || super.onTouchEvent(event);
    }
}
