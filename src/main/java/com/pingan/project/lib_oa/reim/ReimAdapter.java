/*
 * Binds each expense row: a numbered title, amount, category and description fields, and a delete
 * button on every row after the first. Edits are written straight into the bean of the shared
 * list, and amount edits and deletions call the OnPriceListener so the owner can recompute the
 * total. Because row views are recycled, each EditText keeps its current watcher in its tag so the
 * watcher can be removed before the field is refilled. Description fields get touch handling so
 * they can scroll inside the outer ScrollView.
 */
package com.pingan.project.lib_oa.reim;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.SimpleTextWatcher;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.ReimDetailBean.ReimbDetailBean;

import java.util.List;

public class ReimAdapter extends BaseAdapter<ReimbDetailBean> {
    /**
     * Same list object the activity passes in, kept so the activity can read rows through
     * getDataList and the handlers below can edit it.
     */
    private List<ReimbDetailBean> dataList;
    /**
     * Outer scroll view whose touch interception is switched off while a description field
     * scrolls.
     */
    ScrollView scrollView;

    public ReimAdapter(Context context, List<ReimbDetailBean> dataList, ScrollView scrollView) {
        super(context, dataList, R.layout.item_oa_reim);
        this.dataList = dataList;
        this.scrollView=scrollView;
    }

    public List<ReimbDetailBean> getDataList() {
        return dataList;
    }

    @Override
    public void onBindData(BaseViewHolder holder,final List<ReimbDetailBean> data,final int position) {
        final ReimbDetailBean bean = data.get(position);

        TextView tvTitle = (TextView) holder.retrieveView(R.id.tv_meeting_title);
        TextView tvDelete = (TextView) holder.retrieveView(R.id.tv_meeting_delete);

        LinearLayout inNum = (LinearLayout) holder.retrieveView(R.id.include_reim_num);
        TextView tvTypeNum = (TextView) inNum.findViewById(R.id.tv_oa_et_title);
        EditText etNum = (EditText) inNum.findViewById(R.id.et_oa_leave_day);

        LinearLayout inType = (LinearLayout) holder.retrieveView(R.id.include_reim_type);
        TextView tvType = (TextView) inType.findViewById(R.id.tv_oa_et_title);
        EditText etType = (EditText) inType.findViewById(R.id.et_oa_leave_day);

        TextView tvDes = (TextView) holder.retrieveView(R.id.tv_oa_et_des);
        EditText etDes = (EditText) holder.retrieveView(R.id.editText);

        // Titles are numbered from the bound position, so the whole list has to be rebound after
        // an insert or delete to renumber.
        tvTitle.setText("报销明细(" + (position + 1) + ")");
        tvTypeNum.setText("报销金额");
        etNum.setHint("请输入数字(必填)");
        // Decimal number keyboard, limited to 15 characters.
        etNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        tvType.setText("报销类别");
        etType.setHint("如：采购经费、活动经费(必填)");

        tvDes.setText("费用明细");
        etDes.setHint("请输入费用明细描述(必填)");

        // The first row has no delete button, so this button can never empty the list.
        if (position == 0) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row at the position captured at bind time; notifyDataSetChanged then
                // rebinds every row with fresh positions, and the owner's total is recomputed.
                dataList.remove(position);
                notifyDataSetChanged();
                onEditPrice();
            }
        });

        View view = ((Activity) mContext).getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }

        // Old watchers are detached before setText; otherwise refilling a recycled view would
        // write this row's values through the previous row's watcher into that row's bean.
        removeListener(etNum);
        removeListener(etType);
        removeListener(etDes);

        etNum.setText(bean.getAmount());
        etType.setText(bean.getType());
        etDes.setText(bean.getDesc());

        SimpleTextWatcher watchernum = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Writes the typed amount into the bean and asks the owner to recompute the total
                // on every keystroke.
                ReimbDetailBean reimBean = data.get(position);
                reimBean.setAmount(s.toString());
                dataList.set(position, reimBean);
                onEditPrice();
            }
        };

        SimpleTextWatcher watchertype = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ReimbDetailBean reimBean = data.get(position);
                reimBean.setType(s.toString());
                dataList.set(position, reimBean);
            }
        };

        SimpleTextWatcher watcherdes = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ReimbDetailBean reimBean = data.get(position);
                reimBean.setDesc(s.toString());
                dataList.set(position, reimBean);
            }
        };

        addListener(etNum, watchernum);
        addListener(etType, watchertype);
        addListener(etDes, watcherdes);

        setEditScroll(etDes);
    }

    protected void setEditScroll(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // When the text cannot scroll, the touch gets normal handling; otherwise the outer
                // ScrollView and the field's grandparent are told not to intercept until the
                // finger lifts. Returning false still leaves the event to the EditText.
                if (!canVerticalScroll(editText)) {
                    return false;
                }
                scrollView.requestDisallowInterceptTouchEvent(true);
                editText.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    editText.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Example: content 300 px tall in a 100 px view gives a difference of 200, and scrollY 0
        // passes 0 < 199, so it can scroll; content 50 px tall in a 100 px view gives −50, and
        // scrollY 0 fails both tests.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * The tag holds the watcher last attached by addListener; a tag of any other type is left
     * alone.
     */
    private void removeListener(EditText editText) {
        if (editText.getTag() instanceof SimpleTextWatcher) {
            editText.removeTextChangedListener((SimpleTextWatcher) editText.getTag());
        }
    }

    private void addListener(EditText editText, SimpleTextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

    public interface OnPriceListener {
        void onEditPrice();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnPriceListener(OnPriceListener onPriceListener) {
        this.onPriceListener = onPriceListener;
    }

    public OnPriceListener onPriceListener;

    /**
     * Does nothing until a listener has been set.
     */
    private void onEditPrice() {
        if (onPriceListener != null) {
            onPriceListener.onEditPrice();
        }
    }
}
