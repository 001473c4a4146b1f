/*
 * Supplies RecyclerView dividers for notice lists: every item gets a line under it, and the first
 * item also gets one above, all with the same line settings.
 */
package com.pingan.project.lib_notice.mine;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 通知里的分割线
 */
public class NoticeItemDecoration extends Y_DividerItemDecoration {

    public NoticeItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // For example, position 0 gets top and bottom lines while position 5 gets only a bottom
        // one, so adjacent items share a single line and the list gets one line above its first
        // item.
        switch (itemPosition) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, 0, 24, 0, 0)
                        .setBottomSideLine(true, 0, 24, 0, 0)
                        .create();
                break;
            default:
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 24, 0, 0)
                        .create();
                break;
        }
        return divider;
    }

}
