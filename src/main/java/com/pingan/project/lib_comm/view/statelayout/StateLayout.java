/*
 * Replaces whichever view currently fills the content view's slot in its parent with another view,
 * keeping the same child index. The parent is looked up lazily, so the content view must be
 * attached to a parent before the first swap or inflation.
 */
package com.pingan.project.lib_comm.view.statelayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StateLayout implements IStateView {
    private ViewGroup parentView;
    private View currentView;  //当前view
    private View contentView;

    private ViewGroup.LayoutParams layoutParams;

    public StateLayout(View contentView) {
        this.contentView = contentView;
        currentView = contentView;
        layoutParams = contentView.getLayoutParams();
        init();
    }

    private void init() {
        if (null != contentView.getParent()) {
            parentView = (ViewGroup) contentView.getParent();
        }
    }

    public View inflaterView(int layoutId) {
        if (null == parentView) {
            init();
        }
        // Passing false gives the inflated view the parent's layout params but leaves attaching it
        // to showLayout.
        return LayoutInflater.from(contentView.getContext()).inflate(layoutId, parentView, false);
    }


    @Override
    public void resetView() {//恢复状态
        // A call while the content is already showing does nothing.
        if (contentView != currentView) showLayout(contentView);
    }

    @Override
    public void showLayout(View view) {
        if (null == parentView) {
            init();
        }
        //显示layout
        int index = parentView.indexOfChild(currentView);
        parentView.removeView(currentView);
        parentView.addView(view, index);
        currentView = view;
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflaterView(layoutId));
    }

}
