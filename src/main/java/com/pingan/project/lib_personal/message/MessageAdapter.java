/*
 * Binds each MessageData to an item_message row: the content, the formatted push time, a title
 * chosen from the message type, the message's own title as subtitle, and a detail link with its
 * divider. The link and divider are shown only for redirect type "2". Each view is reset when its
 * value is missing, so a recycled row does not keep text or visibility from an earlier item.
 */
package com.pingan.project.lib_personal.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_personal.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter<MessageData> {

    private int[] colors = {0xfffd9240,0xffff757c,0xff68e0cf,0xffe7b2fb,0xff2ea0ef,0xff7ee7e4};
    /**
     * Indexed by getTitleAndColorIndexByType, whose results 0 to 5 all fall within these six
     * entries.
     */
    private String[] titles={"名师讲堂","系统消息","热门活动","家长课堂","校园消费","其他类型"};

    public MessageAdapter(Context context, List<MessageData> dataList) {
        super(context, dataList, R.layout.item_message);
    }

    /**
     * 根据消息类型获取对应的标题和小图标颜色的下标
     */
    private int getTitleAndColorIndexByType(String msg_type){
        
        // Checks run in order and use contains, so the first matching code wins; for example, a
        // type containing both "F25" and "F14" maps to 0. Null, empty or unmatched types fall back
        // to index 5, the last title.
        if (TextUtils.isEmpty(msg_type)){
            return 5;
        }else if (msg_type.contains("F14")){
            return 0;
        }else if (msg_type.contains("F25")){
            return 1;
        }else if (msg_type.contains("F28")){
            return 2;
        }else if (msg_type.contains("F13")){
            return 3;
        }else if (msg_type.contains("F33")){
            return 4;
        }else {
            return 5;
        }
    }

    /**
     * 设置标题
     */
    private void setText(final TextView tvTitle,final int index){

        tvTitle.setText(titles[index]);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<MessageData> dataList, final int position) {
        //标题
        TextView tvTitle=(TextView) holder.retrieveView(R.id.tv_msg_title);
        //小标题
        TextView tvSubTitle=(TextView) holder.retrieveView(R.id.tv_msg_subtitle);
        //时间
        TextView tvTime=(TextView) holder.retrieveView(R.id.tvTime);
        //内容
        TextView tvContent=(TextView) holder.retrieveView(R.id.tvContent);
        //查看详情
        TextView tvLook=(TextView) holder.retrieveView(R.id.tvLook);
        //底部线
        View vLine = holder.retrieveView(R.id.line);
       
        /**
         * 数据模型
         */
        MessageData data=dataList.get(position);
        // A null list entry leaves the row's views as they were.
        if (data!=null){
            /**
             * 内容
             */
            if (!TextUtils.isEmpty(data.getMsg_content())){
                tvContent.setText(data.getMsg_content());
            }else {
                tvContent.setText("");
            }
            /**
             * 时间
             */
            if(!TextUtils.isEmpty(data.getPush_time())){
                // The raw push time string is converted for display by DateUtils.getTime.
                tvTime.setText(DateUtils.getTime(data.getPush_time()));
            }else {
                tvTime.setText("");
            }
            /**
             * 是否显示跳转h5
             */
            if (data.getRedirect_type()!=null){
                // Only the exact string "2" shows the detail link; PersonalMessageActivity uses
                // the same test to decide whether a tap opens the web view.
                if ("2".equals(data.getRedirect_type())){
                    //显示查看详情
                    tvLook.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                }else {
                    tvLook.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                }
            }else {
                tvLook.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            }
            /**
             * 标题
             */
            setText(tvTitle,getTitleAndColorIndexByType(data.getMsg_type()));
            tvSubTitle.setText(data.getMsg_title());
        }
    }
}
