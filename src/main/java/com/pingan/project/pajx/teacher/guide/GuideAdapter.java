/*
 * Serves a fixed list of prebuilt views to a ViewPager. A page's view is attached when the pager
 * asks for it and removed when that page is destroyed. The view itself is the page key, so
 * isViewFromObject is a plain identity check.
 */
package com.pingan.project.pajx.teacher.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter{

    private Activity activity;
    private List<View> views;
    private Context context;

    public GuideAdapter(Context context, List<View> views) {
        super();
        this.context = context;
        this.views = views;
        // Requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object arg2) {
        container.removeView(views.get(position));
    }

    @Override
    public void finishUpdate(ViewGroup arg0) {}

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    /**
     * 实例化Item方法
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the same stored view each time, so a page is reattached, not rebuilt.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {}

    @Override
    public Parcelable saveState() {
        // Returns no state, so nothing about the pages is saved.
        return null;
    }

    @Override
    public void startUpdate(ViewGroup arg0) {}
}
