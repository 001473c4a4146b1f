/*
 * RecyclerView adapter for a list of picked attachment documents, one row per document with type
 * icon, title, readable size and a delete button. Deleting removes the row's entry from the list
 * kept in the field and refreshes the whole list.
 */
package com.pingan.project.lib_oa;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.filepickerlibrary.bean.Document;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;

import java.util.List;

public class AttAdapter extends BaseAdapter<Document> {

    /**
     * Reference to the list handed to the constructor; the delete button removes entries from this
     * list.
     */
    private List<Document> list;

    public AttAdapter(Context context, List<Document> data) {
        super(context, data, R.layout.item_oa_doc);
        list = data;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<Document> list, final int position) {
        // Binds from the list parameter passed in by the base adapter, not from the field.
        Document bean = list.get(position);

        ImageView iv_oa_file = (ImageView) holder.retrieveView(R.id.iv_oa_file);
        TextView tv_oa_file_name = (TextView) holder.retrieveView(R.id.tv_oa_file_name);
        TextView tv_oa_file_size = (TextView) holder.retrieveView(R.id.tv_oa_file_size);
        ImageView iv_oa_delete = (ImageView) holder.retrieveView(R.id.iv_oa_delete);

        iv_oa_file.setImageResource(bean.getFileType().getDrawable());
        tv_oa_file_name.setText(bean.getTitle());
        // getSize must hold a whole number of bytes; Long.parseLong throws NumberFormatException
        // on null or non-numeric text. formatShortFileSize turns the byte count into a short
        // readable size for the current locale.
        tv_oa_file_size.setText(Formatter.formatShortFileSize(mContext, Long.parseLong(bean.getSize())));

        iv_oa_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // row, so the remaining rows get listeners with their new positions.
                AttAdapter.this.list.remove(position);
                notifyDataSetChanged();
            }
        });
    }
}
