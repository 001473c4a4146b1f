/*
 * Overlays a state view (empty, error or loading) while toggling a separate content view, which is
 * never added as a child, to the opposite visibility. Each show call clears the children and adds
 * just the one state view. Empty and loading get default layouts in init, but the error view has
 * none until a setter supplies it.
 */
package com.pingan.project.lib_oa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.project.lib_oa.R;

public class LoadingLayout extends FrameLayout {
    private View mContentView;

    private View mErrorView;

    private View mEmptyView;

    private View mLoadingView;

    private Context mContext;

    public LoadingLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        // Inflated with attachToRoot false, so nothing is added to the layout until a show call
        // adds it.
        mEmptyView = LayoutInflater.from(context).inflate(R.layout.loading_layout_empty, this, false);
        mLoadingView = LayoutInflater.from(context).inflate(R.layout.loading_layout_loading, this, false);
    }


    /**
     * The content view sits elsewhere in the hierarchy; this class only switches its visibility.
     */
    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setEmptyView(int layoutId) {
        mEmptyView = LayoutInflater.from(mContext).inflate(layoutId, this, false);
    }

    public void setEmptyView(View view) {
        mEmptyView = view;
    }

    public void setErrorView(int layoutId) {
        mErrorView = LayoutInflater.from(mContext).inflate(layoutId, this, false);
    }

    public void setErrorView(View view) {
        mErrorView = view;
    }

    public void setLoadingView(int layoutId) {
        mLoadingView = LayoutInflater.from(mContext).inflate(layoutId, this, false);
    }

    public void setLoadingView(View view) {
        mLoadingView = view;
    }

    public void showContentView() {
        // Showing content hides the whole overlay rather than removing its children.
        this.setVisibility(View.GONE);

        if (null != mContentView) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyView() {
        this.setVisibility(View.VISIBLE);

        // Clearing first keeps one state view at a time and detaches a view added earlier, so the
        // same view can be added again later.
        this.removeAllViews();

        if (null != mEmptyView) {
            this.addView(mEmptyView);
        }

        hideContentView();
    }


    public void showErrorView() {
        this.setVisibility(View.VISIBLE);

        this.removeAllViews();

        if (null != mErrorView) {
            this.addView(mErrorView);
        }

        hideContentView();
    }


    public void showLoadingView() {
        this.setVisibility(View.VISIBLE);

        this.removeAllViews();

        if (null != mLoadingView) {
            this.addView(mLoadingView);
        }

        hideContentView();
    }


    /**
     * Also makes this layout visible, as each caller has already done.
     */
    private void hideContentView() {
        if (null != mContentView) {
            mContentView.setVisibility(View.GONE);
        }

        this.setVisibility(View.VISIBLE);
    }

}
