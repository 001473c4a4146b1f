/*
 * Row-action callbacks set on the praise list adapter; each gets the row's position.
 */
package com.pingan.project.lib_circle.praise;

import com.pingan.project.lib_circle.bean.PraiseBean;

public interface OnCancelListener {
    void cancelPraise(int position);

    void praiseToDetail(PraiseBean item, int position);

    void toDetail(int position);
}
