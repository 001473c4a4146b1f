/*
 * Binds each attachment row. The first row hides its divider, the icon is looked up by file type
 * in the file picker's type registry, and the file name and size fill the two text views.
 */
package com.pingan.project.lib_oa.general.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.filepickerlibrary.FileType;
import com.lsh.filepickerlibrary.PickerManager;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OaDetailAttachmentBean;

import java.util.List;

public class OADetailAttAdapter extends BaseAdapter<OaDetailAttachmentBean> {
    public OADetailAttAdapter(Context mContext, List<OaDetailAttachmentBean> mData) {
        super(mContext, mData, R.layout.item_oa_detail_att);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<OaDetailAttachmentBean> mDataX, int position) {
        OaDetailAttachmentBean data = mDataX.get(position);
        View line = viewHolder.retrieveView(R.id.line);
        ImageView ivItemDetailAtt = (ImageView) viewHolder.retrieveView(R.id.iv_item_detail_att);
        TextView tvName = (TextView) viewHolder.retrieveView(R.id.tv_item_detail_att_name);
        TextView tvSize = (TextView) viewHolder.retrieveView(R.id.tv_item_detail_att_size);
        // Only the first row hides its divider, so dividers fall between rows; the else branch
        // resets rows that are bound again.
        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Stays 0 when no registered type title matches the attachment's file type.
        int resID = 0;
        // Fills the registry with document types when it is empty.
        if (PickerManager.getInstance().getFileTypes().size() == 0) {
            PickerManager.getInstance().addDocTypes();
        }
        // The loop does not stop at a match, so if several titles match, the last one's drawable
        // is used.
        for (FileType mFile : PickerManager.getInstance().getFileTypes()) {
            if (TextUtils.equals(mFile.title, data.getFile_type())) {
                resID = mFile.drawable;
            }
        }
        ivItemDetailAtt.setImageResource(resID);
        tvName.setText(data.getFile_name());
        tvSize.setText(data.getFile_size());
    }

}
