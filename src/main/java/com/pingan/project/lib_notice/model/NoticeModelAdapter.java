/*
 * Binds each template's title and content into item_notice_model rows, and sends each row's delete
 * and use buttons to one LetterModelListener set by the owning screen.
 */
package com.pingan.project.lib_notice.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.NoticeModeBean;

import java.util.List;

public class NoticeModelAdapter extends BaseAdapter<NoticeModeBean> {

    /**
     * Read at click time, not bind time, so it must be set before any button is pressed; rows
     * already bound use the newest listener.
     */
    private LetterModelListener letterModelListener;

    public NoticeModelAdapter(Context context, List<NoticeModeBean> list) {
        super(context, list, R.layout.item_notice_model);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<NoticeModeBean> list, int position) {

        // This row's handlers capture the final bean and are replaced on every bind, so a recycled
        // view acts on the item it now shows.
        final NoticeModeBean bean = list.get(position);


        TextView tv_letter_title = (TextView) holder.retrieveView(R.id.tv_letter_title);
        TextView tv_letter_content = (TextView) holder.retrieveView(R.id.tv_letter_content);
        TextView tv_delete = (TextView) holder.retrieveView(R.id.tv_delete);
        TextView tv_use_model = (TextView) holder.retrieveView(R.id.tv_use_model);

        tv_letter_title.setText(bean.getTitle());
        tv_letter_content.setText(bean.getContent());

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                letterModelListener.deleteModel(bean.getId());
            }
        });

        tv_use_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                letterModelListener.useModel(bean);
            }
        });

    }

    /**
     * Implemented by the hosting activity: deleteModel gets only the template id, while useModel
     * gets the whole bean.
     */
    public interface LetterModelListener {

        /**
         * 删除模板
         */
        public void deleteModel(String id);

        /**
         * 使用模板
         */
        public void useModel(NoticeModeBean bean);

    }

    public void setModelListener(LetterModelListener letterModelListener) {
        this.letterModelListener = letterModelListener;
    }
}
