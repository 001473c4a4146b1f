/*
 * Builds one zoomable PhotoView per image URL in the constructor and serves those same views as
 * pager pages, so a page position is simply an index into the built list. Images load
 * asynchronously. The first successful load creates the shared attacher, and later loads only
 * refresh it.
 */
package com.pingan.project.lib_homework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryAdapter extends PagerAdapter {
    /**
     * Stays null until some image finishes loading. After that, each success calls update on it
     * instead of creating another attacher.
     */
    private PhotoViewAttacher mAttacher;
    private List<View> mDataList = new ArrayList<>();

    /**
     * Every image load starts here at once, not when its page is first shown. An empty URL list
     * yields a pager with zero pages.
     */
    public GalleryAdapter(Context ctx, List<String> imgList) {
        for (String url : imgList) {
            final PhotoView photoView = new PhotoView(ctx);
            photoView.setLayoutParams(new ViewPager.LayoutParams());
            BaseImageUtils.setImage(ctx, url, photoView, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (mAttacher != null) {
                        mAttacher.update();
                    } else {
                        mAttacher = new PhotoViewAttacher(photoView);
                    }
                }
            });
            mDataList.add(photoView);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the views themselves, so reference equality is enough.
        return view == o;
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in the list for reuse when the page is instantiated
        // again.
        container.removeView(mDataList.get(position));
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    //初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view itself as the page key, which isViewFromObject relies on.
        container.addView(mDataList.get(position));
        return mDataList.get(position);
    }
}
