/*
 * Pages a list of attendance photo URLs as zoomable PhotoViews for a ViewPager. The constructor
 * builds one view per URL up front and starts its image load, so the pager only adds and removes
 * these stored views and never creates new ones. Once a load succeeds or fails, a tap on the photo
 * calls the registered PhotoGalleryMonitor, which the hosting screen uses to close the gallery.
 */
package com.pingan.project.lib_attendance.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AttGalleryAdapter extends PagerAdapter {

    /**
     * Holds one prebuilt view per URL, in the same order as the list passed in, so the pager
     * position indexes it directly.
     */
    private List<View> mDataList = new ArrayList<>();
    private PhotoGalleryMonitor photoGalleryMonitor;
    /**
     * One attacher is shared by all pages: the first successful load creates it for that page's
     * view, and later successes only call update on the existing one.
     */
    private PhotoViewAttacher mAttacher;

    AttGalleryAdapter(final Context context, List<String> photoUrlList) {

        for (final String attUrl : photoUrlList) {
            final PhotoView photoView = new PhotoView(context);
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            photoView.setLayoutParams(lp);
            BaseImageUtils.setAttImage(context, attUrl, photoView, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (mAttacher != null) {
                        mAttacher.update();
                    } else {
                        mAttacher = new PhotoViewAttacher(photoView);
                    }
                    // The tap listener is set after every successful load; photoGalleryMonitor
                    // must be set by then, because it is called without a null check.
                    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            photoGalleryMonitor.setPhotoGalleryDismiss();
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    // When a load fails, the tap listener goes on the PhotoView itself, so the
                    // user can still tap to leave.
                    photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            photoGalleryMonitor.setPhotoGalleryDismiss();
                        }
                    });
                }
            });
            mDataList.add(photoView);
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in mDataList, so the same instance is added back if the
        // page returns.
        container.removeView(mDataList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mDataList.get(position));
        return mDataList.get(position);
    }

    public interface PhotoGalleryMonitor {
        void setPhotoGalleryDismiss();
    }

    public void setPhotoGalleryMonitor(PhotoGalleryMonitor photoGalleryMonitor) {
        this.photoGalleryMonitor = photoGalleryMonitor;
    }
}
