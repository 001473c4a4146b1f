/*
 * Android list adapter for the comments under a post. Each row shows "from 回复 to : comment" with
 * the nicknames tinted blue, in a TextView that uses a CircleMovementMethod. Rows are recycled
 * through a ViewHolder that keeps its own movement method. A tap on the text reaches the
 * OnCommentItemClickListener only when that method's isPassToTv() is true. Callers set the
 * comments with setDatasource and the listener with setmListener, then notify the adapter.
 */
package com.pingan.project.lib_circle.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.detail.OnCommentItemClickListener;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_circle.list.view.spannable.CircleMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {


    /**
     * Starts as an empty list and setDatasource ignores null, so getCount and getView can read it
     * without a null check.
     */
    private List<CommentItem> datasource;
    private Context mContext;
    private OnCommentItemClickListener mListener;

    public CommentAdapter(Context context) {
        datasource = new ArrayList<>();
        mContext = context;
    }

    // 处理点击状态
    @NonNull
    private SpannableString setClickableSpan(String content, final int index) {
        // Colors the whole text with tv_blue; no click span is attached here.
        SpannableString tempSpanableString = new SpannableString(content);
        tempSpanableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tv_blue)), 0, tempSpanableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tempSpanableString;
    }

    @Override
    public int getCount() {
        return datasource.size();
    }

    public List<CommentItem> getDatasource() {
        return datasource;
    }

    @Override
    public Object getItem(int position) {
        return datasource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.im_social_item_comment, null);
            holder.commentTv = (TextView) convertView.findViewById(R.id.commentTv);
            // The movement method is made once per inflated view and reused each time that view is
            // rebound.
            holder.movementMethod = new CircleMovementMethod(R.color.windowBackground2, R.color.bg_circle_comment_color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentItem commentItem = datasource.get(position);
        // Null nicknames become empty strings, so the appends below always get a string.
        String fromName = commentItem.getFrom_nickname() != null ? commentItem.getFrom_nickname() : "";
        String toName = commentItem.getTo_nickname() != null ? commentItem.getTo_nickname() : "";

        // 处理点击状态
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(setClickableSpan(fromName, 0));

        // The reply part is added only for a non-empty target, e.g. A replying to B gives "A 回复 B
        // : text", and no target gives "A : text".
        if (!TextUtils.isEmpty(toName)) {
            ssb.append(" 回复 ");
            ssb.append(setClickableSpan(toName, 1));
        }
        ssb.append(" : ");
        ssb.append(commentItem.getComment());


        // A null sender blanks the row, even though the text above was built with an empty name.
        if (commentItem.getFrom_nickname() != null) {
            holder.commentTv.setText(ssb);
        } else {
            holder.commentTv.setText("");
        }

        // 保证TextView只相应点击响应事件,ListView的Item点击
        final CircleMovementMethod movementMethod = holder.movementMethod;

        holder.commentTv.setMovementMethod(movementMethod);
        holder.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured on each bind, so a recycled view reports the row it
                // currently shows.
                if (movementMethod.isPassToTv()) {
                    //这句保证原有的响应事件继续工作
                    mListener.onItemClickListener(position);
                }
            }
        });
        return convertView;
    }


    public OnCommentItemClickListener getmListener() {
        return mListener;
    }

    /**
     * Keeps the caller's list reference; a null argument leaves the previous list in place.
     */
    public void setDatasource(List<CommentItem> datasource) {
        if (datasource != null) {
            this.datasource = datasource;
        }
    }

    public void setmListener(OnCommentItemClickListener mListener) {
        this.mListener = mListener;
    }

    class ViewHolder {
        TextView commentTv;
        CircleMovementMethod movementMethod;
    }

    public interface ICommentItemClickListener {
        void onItemClick(int position);
    }
}
