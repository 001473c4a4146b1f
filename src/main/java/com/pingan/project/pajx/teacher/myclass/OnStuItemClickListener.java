/*
 * Callback for a tap or a long press on a student row, keyed by position.
 */
package com.pingan.project.pajx.teacher.myclass;

import android.view.View;

public interface OnStuItemClickListener {
    void setOnClickListener(View v, int pos);

    void OnLongClickListener(int pos);
}
