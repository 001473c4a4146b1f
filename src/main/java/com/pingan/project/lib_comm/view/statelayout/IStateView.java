/*
 * Contract for swapping a view's screen slot between content and state layouts.
 */
package com.pingan.project.lib_comm.view.statelayout;

import android.view.View;

public interface IStateView {
    void resetView();

    void showLayout(View view);

    void showLayout(int layoutId);
}
