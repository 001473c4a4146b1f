/*
 * Renders each procurement detail row as five labelled text fields (name, spec, quantity, unit,
 * total price) and writes every edit straight back into the row's bean in the shared list. Each
 * EditText keeps its current TextWatcher in its tag, so a rebind can detach the old watcher before
 * loading new text. Deleting a row, or editing a price, fires OnPriceListener so the owner can
 * recompute the total.
 */
package com.pingan.project.lib_oa.procurement;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.SimpleTextWatcher;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_xst.bean.XstBean.OAProListBean;

import java.util.List;

public class OAProListAdapter extends BaseAdapter<OAProListBean> {

    /**
     * The same list object passed to the base adapter; callers read and change rows through it, so
     * both always see the same data.
     */
    private List<OAProListBean> list;

    public OAProListAdapter(Context context, List<OAProListBean> list) {
        super(context, list, R.layout.item_oa_pro_list);
        this.list = list;
    }

    public OnPriceListener onPriceListener;

    /**
     * Returns the live list, not a copy, so the screen's validation and JSON see each keystroke
     * already stored.
     */
    public List<OAProListBean> getList() {
        return list;
    }


    private void onPrice() {
        if (onPriceListener != null) {
            onPriceListener.onPrice();
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, final List<OAProListBean> list, final int position) {
        final OAProListBean bean = list.get(position);

        TextView tv_meeting_title = holder.retrieveView(R.id.tv_meeting_title);
        TextView tv_meeting_delete = holder.retrieveView(R.id.tv_meeting_delete);

        LinearLayout linearLayout1 = holder.retrieveView(R.id.include_oa_pro_name);
        TextView tv_oa_et_title1 = linearLayout1.findViewById(R.id.tv_oa_et_title);
        final EditText editText1 = linearLayout1.findViewById(R.id.et_oa_leave_day);

        LinearLayout linearLayout2 = holder.retrieveView(R.id.include_oa_pro_spec);
        TextView tv_oa_et_title2 = linearLayout2.findViewById(R.id.tv_oa_et_title);
        final EditText editText2 = linearLayout2.findViewById(R.id.et_oa_leave_day);

        LinearLayout linearLayout3 = holder.retrieveView(R.id.include_oa_pro_num);
        TextView tv_oa_et_title3 = linearLayout3.findViewById(R.id.tv_oa_et_title);
        final EditText editText3 = linearLayout3.findViewById(R.id.et_oa_leave_day);

        LinearLayout linearLayout4 = holder.retrieveView(R.id.include_oa_pro_unit);
        TextView tv_oa_et_title4 = linearLayout4.findViewById(R.id.tv_oa_et_title);
        final EditText editText4 = linearLayout4.findViewById(R.id.et_oa_leave_day);

        LinearLayout linearLayout5 = holder.retrieveView(R.id.include_oa_pro_price);
        TextView tv_oa_et_title5 = linearLayout5.findViewById(R.id.tv_oa_et_title);
        final EditText editText5 = linearLayout5.findViewById(R.id.et_oa_leave_day);

        // The first row has no delete button, so at least one detail row always remains.
        if (position == 0) {
            tv_meeting_delete.setVisibility(View.GONE);
        } else {
            tv_meeting_delete.setVisibility(View.VISIBLE);
        }

        tv_meeting_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the bound position and then rebinds everything, which renumbers the
                // titles and refreshes every captured position; onPrice then recomputes the total
                // without the removed price.
                OAProListAdapter.this.list.remove(position);
                notifyDataSetChanged();
                onPrice();
            }
        });

        // Titles are 1-based, so the row at index 2 shows "(3)".
        tv_meeting_title.setText("采购明细" + "(" + (position + 1) + ")");
        tv_oa_et_title1.setText("名称");
        tv_oa_et_title2.setText("规格");
        tv_oa_et_title3.setText("数量");
        tv_oa_et_title4.setText("单位");
        tv_oa_et_title5.setText("总价");

        // The watcher from the previous bind must be detached first, or the setText calls below
        // would fire it and copy this row's values into the bean that was bound before.
        editText1.removeTextChangedListener((TextWatcher) editText1.getTag());
        editText2.removeTextChangedListener((TextWatcher) editText2.getTag());
        editText3.removeTextChangedListener((TextWatcher) editText3.getTag());
        editText4.removeTextChangedListener((TextWatcher) editText4.getTag());
        editText5.removeTextChangedListener((TextWatcher) editText5.getTag());

        // Text is loaded while no watcher is attached, so loading neither writes back into the
        // bean nor triggers onPrice.
        editText1.setText(bean.getName());
        editText2.setText(bean.getSpec());
        editText3.setText(bean.getNum());
        editText4.setText(bean.getUnit());
        editText5.setText(bean.getPrice());

        // Quantity and total price accept digits and a decimal point only.
        editText3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Total price is capped at 15 characters.
        editText5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});


        // Each watcher writes its field into the captured bean and stores it back at the captured
        // position, keeping the shared list in step with the screen.
        final SimpleTextWatcher textWatcher1 = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                bean.setName(editable.toString());
                OAProListAdapter.this.list.set(position, bean);
            }
        };
        final SimpleTextWatcher textWatcher2 = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                bean.setSpec(editable.toString());
                OAProListAdapter.this.list.set(position, bean);
            }
        };
        final SimpleTextWatcher textWatcher3 = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                bean.setNum(editable.toString());
                OAProListAdapter.this.list.set(position, bean);
            }
        };
        final SimpleTextWatcher textWatcher4 = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                bean.setUnit(editable.toString());
                OAProListAdapter.this.list.set(position, bean);
            }
        };
        // Only the price watcher also calls onPrice, so the total refreshes on each price
        // keystroke.
        final SimpleTextWatcher textWatcher5 = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                bean.setPrice(editable.toString());
                OAProListAdapter.this.list.set(position, bean);
                onPrice();
            }
        };

        // Storing each watcher in its tag lets the next bind of this view find and detach it.
        editText1.addTextChangedListener(textWatcher1);
        editText1.setTag(textWatcher1);

        editText2.addTextChangedListener(textWatcher2);
        editText2.setTag(textWatcher2);

        editText3.addTextChangedListener(textWatcher3);
        editText3.setTag(textWatcher3);

        editText4.addTextChangedListener(textWatcher4);
        editText4.setTag(textWatcher4);

        editText5.addTextChangedListener(textWatcher5);
        editText5.setTag(textWatcher5);
    }

    public interface OnPriceListener {
        void onPrice();
    }

    public void setOnPriceListener(OnPriceListener listener) {
        this.onPriceListener = listener;
    }
}
