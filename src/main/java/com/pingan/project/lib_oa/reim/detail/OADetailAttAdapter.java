/*
 * Binds each attachment row of a detail screen: a divider, an icon chosen by file type, and the
 * file's name and size. The icon comes from the shared PickerManager file-type list, which is
 * filled with document types the first time a row is bound while that list is empty.
 */
package com.pingan.project.lib_oa.reim.detail;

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

    public OADetailAttAdapter(Context context, List<OaDetailAttachmentBean> data) {
        super(context, data, R.layout.item_oa_detail_att);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<OaDetailAttachmentBean> data, int position) {
        OaDetailAttachmentBean bean = data.get(position);
        View line = holder.retrieveView(R.id.line);
        ImageView ivIcon = (ImageView) holder.retrieveView(R.id.iv_item_detail_att);
        TextView tvName = (TextView) holder.retrieveView(R.id.tv_item_detail_att_name);
        TextView tvSize = (TextView) holder.retrieveView(R.id.tv_item_detail_att_size);
        // The first row hides its divider, so no line is drawn above the first attachment; later
        // rows show it.
        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Stays 0 when no file type's title equals the bean's file type, and that 0 is what gets
        // passed to setImageResource.
        int iconRes = 0;
        // Populates the shared type list only when it is empty, so repeated binds do not add
        // document types again.
        if (PickerManager.getInstance().getFileTypes().size() == 0) {
            PickerManager.getInstance().addDocTypes();
        }
        List<FileType> fileTypes = PickerManager.getInstance().getFileTypes();

        // The loop has no break, so if several titles match, the last matching type's drawable_2
        // is used.
        for (FileType fileType : fileTypes) {
            if (TextUtils.equals(fileType.title, bean.getFile_type()))
                iconRes = fileType.drawable_2;
        }
        ivIcon.setImageResource(iconRes);
        tvName.setText(bean.getFile_name());
        tvSize.setText(bean.getFile_size());
    }
}
