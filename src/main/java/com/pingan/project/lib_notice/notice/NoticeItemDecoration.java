/*
 * Draws dividers for the notice list from per-position builder settings.
 */
package com.pingan.project.lib_notice.notice;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class NoticeItemDecoration extends Y_DividerItemDecoration {

    public NoticeItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // The first item gets a line on both its top and bottom edges, and every later item only
        // on its bottom. Each item is then split from the next by one line, and the list gets a
        // top edge; all lines use the same 24F settings.
        if (itemPosition == 0) {
            return new Y_DividerBuilder()
                    .setTopSideLine(true, 0, 24F, 0F, 0F)
                    .setBottomSideLine(true, 0, 24F, 0F, 0F)
                    .create();
        } else {
            return new Y_DividerBuilder()
                    .setBottomSideLine(true, 0, 24F, 0F, 0F)
                    .create();
        }
    }
}
