/*
 * Binds each BoardBean to an item_list_board row, showing its formatted creation time, its title
 * and its content. The list given to the constructor is the one that onBindData indexes by
 * position.
 */
package com.pingan.project.pajx.teacher.board;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.BoardBean;

import java.util.List;

/**
 * 公告板状态 Adapter
 */
public class BoardListAdapter extends BaseAdapter<BoardBean> {

    public BoardListAdapter(Context context, List<BoardBean> dataList) {
        super(context, dataList, R.layout.item_list_board);
    }

    @Override
    public void onBindData(BaseViewHolder helper, List<BoardBean> dataList, int position) {
        BoardBean bean = dataList.get(position);
        TextView tvBoardTime = (TextView) helper.retrieveView(R.id.tv_board_time);
        TextView tvBoardTitle = (TextView) helper.retrieveView(R.id.tv_board_title);
        TextView tvBoardDes = (TextView) helper.retrieveView(R.id.tv_board_des);

        // create_time passes through DateUtils.getFormatData before display. Title and content are
        // shown as stored.
        tvBoardTime.setText(DateUtils.getFormatData(bean.getCreate_time()));
        tvBoardTitle.setText(bean.getTitle());
        tvBoardDes.setText(bean.getContent());
    }
}
