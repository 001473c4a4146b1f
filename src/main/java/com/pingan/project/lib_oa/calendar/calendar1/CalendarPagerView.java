package com.pingan.project.lib_oa.calendar.calendar1;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager of day grids (months or weeks) around today's page, keeping one selected date across
 * its pages. Paging to another page picks the matching date there; a tap picks the tapped date.
 * Either is reported to the date listener (the ScheduleLayout); dates set from outside are not.
 * Pages, once made, are kept, so their task hints survive paging away and back.
 */
public abstract class CalendarPagerView<V extends DayGridView> extends ViewPager {

    private static final int ROW_HEIGHT_DP = 46;

    private final SparseArray<V> mPages = new SparseArray<>();
    private DayGridView.OnDayTapListener mOnDateSelectListener;
    private boolean mSyncing;
    protected int mSelectYear;
    protected int mSelectMonth;
    protected int mSelectDay;

    public CalendarPagerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelectYear = today.get(java.util.Calendar.YEAR);
        mSelectMonth = today.get(java.util.Calendar.MONTH);
        mSelectDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CalendarUtils.PAGES_EACH_SIDE * 2 + 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                V page = getPage(position);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(CalendarUtils.PAGES_EACH_SIDE, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mSyncing) {
                    int[] date = getDateOnPage(position);
                    select(date[0], date[1], date[2]);
                    notifyDate();
                }
            }
        });
    }

    /** The grid of the page (page PAGES_EACH_SIDE holds today). */
    protected abstract V createPage(int position);

    /** The page that holds the date. */
    protected abstract int getPosition(int year, int month, int day);

    /** The date a page change to this page picks, given the current selection. */
    protected abstract int[] getDateOnPage(int position);

    protected abstract int getRows();

    protected V getPage(int position) {
        V page = mPages.get(position);
        if (page == null) {
            page = createPage(position);
            page.setOnDayTapListener((year, month, day) -> {
                select(year, month, day);
                int target = getPosition(year, month, day);
                if (target != getCurrentItem()) {
                    mSyncing = true;
                    setCurrentItem(target, true);
                    mSyncing = false;
                }
                notifyDate();
            });
            page.setSelectedDate(mSelectYear, mSelectMonth, mSelectDay);
            mPages.put(position, page);
        }
        return page;
    }

    protected V getCurrentPage() {
        return getPage(getCurrentItem());
    }

    public void setOnDateSelectListener(DayGridView.OnDayTapListener listener) {
        mOnDateSelectListener = listener;
    }

    /** Shows and selects the date without reporting it. */
    public void setSelectedDate(int year, int month, int day) {
        select(year, month, day);
        mSyncing = true;
        setCurrentItem(getPosition(year, month, day), false);
        mSyncing = false;
    }

    private void select(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setSelectedDate(year, month, day);
        }
    }

    private void notifyDate() {
        if (mOnDateSelectListener != null) {
            mOnDateSelectListener.onDayTap(mSelectYear, mSelectMonth, mSelectDay);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (getRows() * ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
