/*
 * Binds each document row: title, formatted creation time, a delete link visible only to managers,
 * and a read-list link. Taps on both links are forwarded with the row's document id, plus its
 * position for delete, to the single OnClickCallBackListener the list screen registers.
 */
package com.pingan.project.lib_oa.document.doclist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OADocumentBean;

import java.util.List;

public class OADocumentListAdapter extends BaseAdapter<OADocumentBean> {
    private boolean isManager;

    public OADocumentListAdapter(Context context, List<OADocumentBean> dataList) {
        super(context, dataList, R.layout.item_oa_document);
        // Manager status is read once here, so a role change needs a new adapter to show or hide
        // the delete links.
        isManager = CommonUtil.isManager(context);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<OADocumentBean> dataList, final int position) {
        TextView tvDocTitle = viewHolder.retrieveView(R.id.tv_doc_title);
        TextView tvDocTime = viewHolder.retrieveView(R.id.tv_doc_time);
        TextView tvDocDelete = viewHolder.retrieveView(R.id.tv_doc_delete);
        TextView tvDocReadPerson = viewHolder.retrieveView(R.id.tv_doc_read_person);
        final OADocumentBean bean = dataList.get(position);
        tvDocTitle.setText(bean.getDoc_title());
        tvDocTime.setText(DateUtils.getFormatData(bean.getCreate_time()));
        if (isManager) {
            tvDocDelete.setVisibility(View.VISIBLE);
        } else {
            tvDocDelete.setVisibility(View.GONE);
        }
        // The listener is set even when the link is hidden; bean and position are those of this
        // bind.
        tvDocDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, taps do nothing.
                if (onClickCallBackListener != null) {
                    onClickCallBackListener.delete(bean.getDoc_id(), position);
                }
            }
        });
        tvDocReadPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBackListener != null) {
                    onClickCallBackListener.toCheckReadPerson(bean.getDoc_id());
                }
            }
        });
    }

    /**
     * Package-private, so only classes in this package can implement or register it.
     */
    interface OnClickCallBackListener {
        void toCheckReadPerson(String docId);

        void delete(String docId, int pos);
    }

    OnClickCallBackListener onClickCallBackListener;

    void setOnClickCallBackListener(OnClickCallBackListener callBackListener) {
        onClickCallBackListener = callBackListener;
    }
}
