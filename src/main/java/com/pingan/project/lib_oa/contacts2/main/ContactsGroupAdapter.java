/*
 * Shows contact groups in a swipe-enabled RecyclerView, one row per OAGroupBean, each reading
 * "name(member count)". The constructor keeps the given list itself rather than a copy, so remove
 * and update also change the caller's list, and each change redraws every row. Row clicks go to
 * the single OnItemClickListener with the holder's adapter position.
 */
package com.pingan.project.lib_oa.contacts2.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ContactsGroupAdapter extends SwipeMenuAdapter<ContactsGroupAdapter.DefaultViewHolder> {

    private List<OAGroupBean> mDataList;
    private Context mContext;

    /**
     * Holds the two row text views; onBindViewHolder fills only mTvDes.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvDes;
        private TextView mTvOfficeNum;

        DefaultViewHolder(View itemView) {
            super(itemView);
            mTvDes = itemView.findViewById(R.id.tv_office_address_book_des);
            mTvOfficeNum = itemView.findViewById(R.id.tv_office_num);
        }
    }

    public ContactsGroupAdapter(Context context, List<OAGroupBean> datas) {
        this.mContext = context;
        this.mDataList = datas;
    }

    public List<OAGroupBean> getDataList(){
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_office_address_book, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, final int position) {
        // The holder's current adapter position is used instead of the position argument, and the
        // click listener captures it; e.g. after remove(0) and a full refresh, the row that showed
        // old item 1 is rebound and reports 0.
        final int adapterPos = holder.getAdapterPosition();
        OAGroupBean groupBean = mDataList.get(adapterPos);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(adapterPos);
                }
            }
        });
        // Example: a group named "Teachers" with member count 12 shows "Teachers(12)".
        holder.mTvDes.setText(groupBean.getGroup_name()+"("+groupBean.getMember_count()+")");
    }

    /**
     * Removes the item at adapterPos and refreshes the whole list; an index outside the list
     * throws from the list itself.
     */
    public void remove(int adapterPos){
        mDataList.remove(adapterPos);
        notifyDataSetChanged();
    }

    /**
     * Renames the bean in place; set puts the same object back, and the full refresh rebinds the
     * new name.
     */
    public void update(int adapterPos, String groupName){
        OAGroupBean groupBean = mDataList.get(adapterPos);
        groupBean.setGroup_name(groupName);
        mDataList.set(adapterPos,groupBean);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * Null until setOnItemClickListener is called; until then row clicks do nothing.
     */
    OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
