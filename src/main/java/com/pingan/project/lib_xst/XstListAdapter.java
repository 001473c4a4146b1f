/*
 * Turns the flat XstBean list shared with XstActivity into header rows and camera rows for a
 * SwipeMenuRecyclerView. getItemViewType resolves each bean to a type from its view_type, the
 * teacher and manager flags read at construction, camera_tea_status and camera_status. That one
 * type selects the layout in onCreateContentView, the holder in onCompatCreateViewHolder, the
 * binding in onBindViewHolder and the swipe menu built by the activity. Row taps and header on/off
 * taps go back out through the two listener interfaces.
 */
package com.pingan.project.lib_xst;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_xst.bean.XstBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * desc: 摄像头列表数据适配器
 */
public class XstListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, used directly without a copy; whoever mutates it must notify the adapter.
     */
    private List<XstBean> mDataList;
    private Context mContext;
    /**
     * A bean whose view_type is 0 is a camera row whose type is computed in getItemViewType. Any
     * other view_type is returned as is, so headers carry 1 or 2 directly.
     */
    static final int TYPE_CLASS_HEAD = 1;
    static final int TYPE_COMM_HEAD = 2;
    static final int TYPE_ITEM_CLOSED = 0;
    static final int TYPE_ITEM_OPEN = 3;
    static final int TYPE_TEACHER_OPEN = 4;
    static final int TYPE_TEACHER_CLOSED = 5;
    /**
     * Read once in the constructor; getItemViewType uses these snapshots, while onBindViewHolder
     * and initClassHolder query XstUtils on every bind.
     */
    private boolean isTeacher;
    private boolean isManager;

    private OnItemClickListener onItemClickListener;
    private OnClickOnOffListener onClickOnOffListener;

    void setOnClickOnOffListener(OnClickOnOffListener onClickOnOffListener) {
        this.onClickOnOffListener = onClickOnOffListener;
    }

    XstListAdapter(Context context, List<XstBean> dataList) {
        mContext = context;
        mDataList = dataList;
        isTeacher = XstUtils.isTeacher(context);
        isManager = XstUtils.isManager(context);
    }

    @Override
    public int getItemViewType(int position) {
        XstBean bean = mDataList.get(position);
        if (bean.getView_type() == 0) {
            if (isTeacher) {
                if (TextUtils.equals(bean.getCamera_tea_status(), "1")) {
                    if (TextUtils.equals(bean.getCamera_status(), "1")) {
                        return TYPE_ITEM_OPEN;
                    } else {
                        return TYPE_ITEM_CLOSED;
                    }
                } else {
                    if (TextUtils.equals(bean.getCamera_status(), "1")) {
                        return TYPE_TEACHER_OPEN;
                    } else {
                        return TYPE_TEACHER_CLOSED;
                    }
                }
            } else {
                if (TextUtils.equals(bean.getCamera_status(), "1")) {
                    return TYPE_ITEM_OPEN;
                } else {
                    return TYPE_ITEM_CLOSED;
                }
            }
        } else {
            return bean.getView_type();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final XstBean bean = mDataList.get(position);
        // The holder casts below depend on this type matching the one used in
        // onCompatCreateViewHolder for this position.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CLASS_HEAD) {
            initClassHolder((ClassViewHolder) holder, bean);
        } else if (viewType == TYPE_COMM_HEAD) {
            ((CommViewHolder) holder).title.setText(bean.getCamera_name() + "（" + bean.getCamera_id() + "个）");
        } else {
            DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;
            defaultHolder.title.setText(bean.getCamera_name());
            // Open rows use dark text and closed rows grey text. Lock icons appear only for users
            // who are not normal teachers, and only when camera_tea_status is "0".
            if (TextUtils.equals(bean.getCamera_status(), "1")) {
                if (XstUtils.isNormalTeacher(mContext)) {
                    setDrawableLeft(defaultHolder.title, R.drawable.ic_xst_open);
                } else {
                    if (TextUtils.equals(bean.getCamera_tea_status(), "0")) {
                        setDrawableLeft(defaultHolder.title, R.drawable.ic_xst_open_lock);
                    } else {
                        setDrawableLeft(defaultHolder.title, R.drawable.ic_xst_open);
                    }
                }
                setColor(defaultHolder.title, R.color.grey3);
            } else {
                setColor(defaultHolder.title, R.color.grey9);
                if (XstUtils.isNormalTeacher(mContext)) {
                    setDrawableLeft(defaultHolder.title, R.drawable.ic_xst_close);
                } else {
                    if (TextUtils.equals(bean.getCamera_tea_status(), "0")) {
                        setDrawableLeft(defaultHolder.title, R.drawable.ic_xst_close_lock);
                    } else {
                        setDrawableLeft(defaultHolder.title, R.drawable.ic_xst_close);
                    }
                }
            }
            // The listener is set again on every bind so a recycled view always reports the bean
            // now bound to it.
            defaultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                    }
                }
            });
        }
    }

    private void setColor(TextView textView, int color) {
        textView.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * setCompoundDrawables draws using the drawable's existing bounds, so the bounds are set to
     * the drawable's minimum size first.
     */
    private void setDrawableLeft(TextView textView, int img) {
        Drawable drawable = mContext.getResources().getDrawable(img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Wraps the content view made by onCreateContentView for the same type. All four
        // camera-row types share DefaultViewHolder.
        if (viewType == TYPE_CLASS_HEAD) {
            return new ClassViewHolder(realContentView);
        } else if (viewType == TYPE_COMM_HEAD) {
            return new CommViewHolder(realContentView);
        }
        return new DefaultViewHolder(realContentView);
    }

    private class CommViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        CommViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_xst_comm);
        }
    }

    private class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        DefaultViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_xst_title);
        }
    }

    private class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView offIcon;
        ImageView onIcon;

        ClassViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_xst_class);
            offIcon = (ImageView) itemView.findViewById(R.id.iv_xst_off);
            onIcon = (ImageView) itemView.findViewById(R.id.iv_xst_on);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initClassHolder(ClassViewHolder holder, final XstBean bean) {
        holder.title.setText(bean.getCamera_name() + "（" + bean.getCamera_id() + "个）");
        if (XstUtils.isManager(mContext)) {
            holder.offIcon.setVisibility(View.VISIBLE);
            holder.onIcon.setVisibility(View.VISIBLE);
        } else {
            holder.offIcon.setVisibility(View.GONE);
            holder.onIcon.setVisibility(View.GONE);
        }

        holder.onIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickOnOffListener != null) {
                    onClickOnOffListener.onClickOn();
                }
            }
        });

        holder.offIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickOnOffListener != null) {
                    onClickOnOffListener.onClickOff();
                }
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the view the parent's layout
        // params; RecyclerView attaches it itself.
        if (viewType == TYPE_CLASS_HEAD) {
            return LayoutInflater.from(mContext).inflate(R.layout.xst_class_head, parent, false);
        }
        if (viewType == TYPE_COMM_HEAD) {
            return LayoutInflater.from(mContext).inflate(R.layout.xst_comm_head, parent, false);
        }
        return LayoutInflater.from(mContext).inflate(R.layout.item_xst, parent, false);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(XstBean xstBean);
    }

    public interface OnClickOnOffListener {
        void onClickOn();

        void onClickOff();
    }
}
