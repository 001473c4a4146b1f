/*
 * Draws rows of seven day cells whose dates come from a subclass through getRows, getDateAt and
 * isOutside, and turns a tap on a cell into a picked date. The view holds the selected date, which
 * is compared field by field with each cell's date on every draw. It also holds a set of hinted
 * day numbers that count only for cells whose year and month equal the hint month. A tap is
 * recognised in onTouchEvent, mapped to a cell in tapAt and passed to tapDate, which selects the
 * date before calling the listener, so the listener already sees the new selection through the
 * getters.
 */
package com.pingan.project.lib_oa.calendar.calendar1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of seven day cells (Sunday first), as the month and week views draw them: the selected day
 * on a filled circle, today in the accent colour, days of other months greyed, and a dot under
 * the days that have events (the task hints, day numbers of the hint month). A tap on a cell
 * picks that date.
 */
public abstract class DayGridView extends View {

    public interface OnDayTapListener {
        void onDayTap(int year, int month, int day);
    }

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_OTHER_MONTH = 0xFFBBBBBB;
    private static final int COLOR_ACCENT = 0xFF2B8AE6;
    private static final int COLOR_HINT = 0xFFFF9800;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Day numbers only, with no year or month; a number matches only cells of mHintYear and
     * mHintMonth, so hint 5 dots the 5th of the hint month but not a greyed 5th of the next month.
     */
    private final Set<Integer> mHints = new HashSet<>();
    private int mHintYear;
    private int mHintMonth;
    /**
     * -1 means nothing is selected: no cell has year -1, so no circle is drawn until
     * setSelectedDate runs.
     */
    private int mSelectYear = -1;
    private int mSelectMonth = -1;
    private int mSelectDay = -1;
    private OnDayTapListener mOnDayTapListener;
    /**
     * Where the last ACTION_DOWN landed, kept so that ACTION_UP can tell a tap from a drag.
     */
    private float mDownX;
    private float mDownY;

    public DayGridView(Context context, int hintYear, int hintMonth) {
        super(context);
        mHintYear = hintYear;
        mHintMonth = hintMonth;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 15 times scaledDensity, so it follows the user's font scale as well as the
        // screen density.
        mTextPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The rows of this view. */
    protected abstract int getRows();

    /** {year, month, day} of the cell. */
    protected abstract int[] getDateAt(int row, int column);

    /** Whether the date lies outside the month this view shows (drawn greyed). */
    protected abstract boolean isOutside(int year, int month);

    public void setOnDayTapListener(OnDayTapListener listener) {
        mOnDayTapListener = listener;
    }

    /** The month whose day numbers the task hints name. */
    public void setHintMonth(int year, int month) {
        // Hints belong to one month, so switching months drops them; setting the same month again
        // keeps them and skips the redraw.
        if (year != mHintYear || month != mHintMonth) {
            mHintYear = year;
            mHintMonth = month;
            mHints.clear();
            invalidate();
        }
    }

    public void setSelectedDate(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        invalidate();
    }

    public int getSelectYear() {
        return mSelectYear;
    }

    public int getSelectMonth() {
        return mSelectMonth;
    }

    public int getSelectDay() {
        return mSelectDay;
    }

    /** Replaces the task hints with these day numbers. */
    public void setTaskHintList(List<Integer> days) {
        mHints.clear();
        if (days != null) {
            mHints.addAll(days);
        }
        invalidate();
    }

    public void addTaskHint(int day) {
        // Set.add returns false for a day that is already hinted, so a duplicate causes no redraw;
        // remove below works the same way for a day that is not hinted.
        if (mHints.add(day)) {
            invalidate();
        }
    }

    public void removeTaskHint(int day) {
        if (mHints.remove(day)) {
            invalidate();
        }
    }

    /** Whether the day of the hint month carries a task hint. */
    public boolean hasTaskHint(int day) {
        return mHints.contains(day);
    }

    private float rowHeight() {
        return getHeight() / (float) getRows();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float rowHeight = rowHeight();
        // The circle takes 38% of the smaller cell side: e.g. a 1080 px wide view has 154.3 px
        // cells, and with 100 px rows the radius is 38 px.
        float radius = Math.min(cellWidth, rowHeight) * 0.38f;
        float density = getResources().getDisplayMetrics().density;
        for (int row = 0; row < getRows(); row++) {
            for (int column = 0; column < 7; column++) {
                int[] date = getDateAt(row, column);
                float cx = cellWidth * column + cellWidth / 2;
                float cy = rowHeight * row + rowHeight / 2;
                // Selection is tested first, so a selected day that is outside the month or is
                // today still draws white on the accent circle.
                boolean selected = date[0] == mSelectYear && date[1] == mSelectMonth && date[2] == mSelectDay;
                int color;
                if (selected) {
                    mFillPaint.setColor(COLOR_ACCENT);
                    canvas.drawCircle(cx, cy, radius, mFillPaint);
                    color = Color.WHITE;
                } else if (isOutside(date[0], date[1])) {
                    color = COLOR_OTHER_MONTH;
                } else if (CalendarUtils.isToday(date[0], date[1], date[2])) {
                    color = COLOR_ACCENT;
                } else {
                    color = COLOR_TEXT;
                }
                mTextPaint.setColor(color);
                // Centres the text on cy: ascent is negative, so subtracting half of descent plus
                // ascent moves the baseline down by half the glyph height.
                float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(date[2]), cx, baseline, mTextPaint);
                // The dot sits 70% of the radius below the centre, with a 2.5 dp radius, and is
                // white on the selected circle so it stays visible there.
                if (date[0] == mHintYear && date[1] == mHintMonth && mHints.contains(date[2])) {
                    mFillPaint.setColor(selected ? Color.WHITE : COLOR_HINT);
                    canvas.drawCircle(cx, cy + radius * 0.7f, 2.5f * density, mFillPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true on ACTION_DOWN makes the view receive the rest of the gesture,
            // including the ACTION_UP that does the tap.
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A move under 10 dp on both axes counts as a tap; a longer move selects nothing.
                float slop = 10 * getResources().getDisplayMetrics().density;
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    tapAt(event.getX(), event.getY());
                    // Called after the date is set, so click listeners see the new selection.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tapAt(float x, float y) {
        // Before layout the width or height is zero and no cell can be located, so a tap then does
        // nothing.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Clamping keeps edge touches in range: e.g. x = 1080 on a 1080 px wide view gives column
        // 7, which becomes 6; the row is clamped to 0 through rows - 1 in the same way.
        int column = Math.min(6, Math.max(0, (int) (x / (getWidth() / 7f))));
        int row = Math.min(getRows() - 1, Math.max(0, (int) (y / rowHeight())));
        int[] date = getDateAt(row, column);
        tapDate(date[0], date[1], date[2]);
    }

    /** Picks the date as a tap on its cell does. */
    public void tapDate(int year, int month, int day) {
        setSelectedDate(year, month, day);
        if (mOnDayTapListener != null) {
            mOnDayTapListener.onDayTap(year, month, day);
        }
    }
}
