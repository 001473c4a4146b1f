/*
 * Grid spacing that gives every cell a right and bottom line spacingDp thick, with colour 0 (fully
 * transparent), so cells are separated by gaps rather than visible lines.
 */
package com.pingan.project.lib_comm.base.send;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 描述:留边间距
 */
public class BaseSendPhotoItemDEc extends Y_DividerItemDecoration {

    private int count = 4;
    private int spacingDp;//间距-DP

    /**
     * 构造器
     * @param spacingDp 间距-DP
     */
    public BaseSendPhotoItemDEc(Context context, int count,int spacingDp) {
        super(context);
        this.count = count;
        this.spacingDp = spacingDp;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        Y_DividerBuilder builder = new Y_DividerBuilder();
        //1.右边线,right line
        builder.setRightSideLine(true, 0, spacingDp, 0, 0);
        //2.下边线,bottom line
        builder.setBottomSideLine(true, 0, spacingDp, 0, 0);
        divider = builder.create();
        return divider;
    }
}
