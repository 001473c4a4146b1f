/*
 * Shows a centred dialog with a single-choice list. newInstance stores the strings and the
 * preselected index in the arguments, and onCreate reads them back. onCreateView builds a
 * RecyclerView whose adapter checks the radio button at that index. Tapping a row reports its
 * position and text to the listener, if one was set through setOnItemClickListener, then dismisses
 * the dialog. The context saved in onAttach builds the list, adapter and divider.
 */
package com.pingan.project.lib_oa;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：居中弹出框，单选列表
 */

public class OADialogCenterSelectFragment extends DialogFragment {
    /**
     * Assigned in setLayout during onCreateView, and used by row clicks to dismiss.
     */
    private Dialog dialog;
    private static final String DATA_ARRAY = "DATA_ARRAY";
    private static final String DATA_SELECT = "DATA_SELECT";
    private String[] dataArray;
    /**
     * Index whose radio button is checked; getInt gives 0 when the key is absent, and an index
     * outside the list leaves every row unchecked.
     */
    private int dataSelectPos;
    private Context mContext;
    public OnItemClickListener onItemClickListener;

    /**
     * Item点击监听器
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter index and s is that row's text.
         */
        void onItemClick(int position, String s);
    }

    private List<String> arrayToList() {
        List<String> list = new ArrayList<>();
        // Copies the array into a new ArrayList so the adapter gets its own growable list.
        list.addAll(Arrays.asList(dataArray));
        return list;
    }

    private void initView(RecyclerView rvBlack) {
        rvBlack.setAdapter(new MAdapter(mContext));
        rvBlack.setLayoutManager(new LinearLayoutManager(mContext));
        rvBlack.setHasFixedSize(true);
        rvBlack.addItemDecoration(new DividerItemDecoration(mContext));
        // Full width and wrap-content height, so the dialog's height follows the number of rows.
        rvBlack.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adapter最原始的做法
     */
    public class MAdapter extends BaseAdapter<String> {

        public MAdapter(Context mContext) {
            // The list is built once here, so later changes to dataArray do not reach the adapter;
            // each row inflates tv_text_checkbox.
            super(mContext, arrayToList(), R.layout.tv_text_checkbox);
        }

        @Override
        public void onBindData(BaseViewHolder holder, final List<String> newList, final int position) {
            final TextView tv = (TextView) holder.retrieveView(R.id.tv_check);
            final RadioButton rb = (RadioButton) holder.retrieveView(R.id.rb_check);
            final String item = newList.get(position);
            tv.setText(item);
            // The click listener is rebound on every bind so that the captured position and item
            // match the row now shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, item);
                    }

                    // Dismisses even when no listener is set.
                    dialog.dismiss();
                }
            });
            // Both branches are needed because recycled view holders keep their old checked state;
            // tapping does not change dataSelectPos, since the dialog closes.
            if (dataSelectPos == position) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
        }
    }

    public static OADialogCenterSelectFragment newInstance(final String[] array, final int dataSelect) {
        OADialogCenterSelectFragment fragment = new OADialogCenterSelectFragment();
        Bundle args = new Bundle();
        // Values go through the arguments Bundle so onCreate can read them again after the
        // fragment is recreated.
        args.putStringArray(DATA_ARRAY, array);
        args.putInt(DATA_SELECT, dataSelect);
        fragment.setArguments(args);
        return fragment;
    }

    // 从中间划出
    private void setLayout() {
        // getDialog() is available here because DialogFragment creates its dialog before calling
        // onCreateView.
        dialog = getDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataArray = getArguments().getStringArray(DATA_ARRAY);
            dataSelectPos = getArguments().getInt(DATA_SELECT);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Kept for onCreateView, which builds its views from this context.
        this.mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The RecyclerView itself is the whole dialog content, with a shaped background.
        RecyclerView rvList = new RecyclerView(mContext);
        rvList.setBackgroundResource(R.drawable.shape_list_bg);
        initView(rvList);
        setLayout();
        return rvList;
    }

    /**
     * 设置Item点击监听器
     **/
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stored only in this field, not in the arguments; callers set it on the instance they
        // show.
        this.onItemClickListener = listener;
    }
}
