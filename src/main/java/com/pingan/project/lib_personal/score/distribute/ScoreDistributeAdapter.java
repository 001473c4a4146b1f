/*
 * Binds each account row's name, phone and amount field, and records whatever is typed in a map
 * keyed by row position. The activity reads that map to build the submission and empties it
 * through clear() after a submit or a result.
 */
package com.pingan.project.lib_personal.score.distribute;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_personal.R;

import java.util.HashMap;
import java.util.List;

public class ScoreDistributeAdapter extends BaseAdapter<DistributeBean> {
    /**
     * Position to typed text; it lives here rather than in the views, so entries survive view
     * recycling.
     */
    private HashMap<Integer,String> editMap;
    private int mTouchItemPosition;
    public ScoreDistributeAdapter(Context context, List<DistributeBean> data) {
        super(context, data, R.layout.item_distribute);
        editMap = new HashMap<>();
        mTouchItemPosition = -1;

    }

    @Override
    public void onBindData(BaseViewHolder holder, final List<DistributeBean> data, int position) {
        TextView tvName = holder.retrieveView(R.id.tvName);
        TextView tvPhone = holder.retrieveView(R.id.tvPhone);
        EditText etScore = holder.retrieveView(R.id.etScore);

        final int pos = position;
        DistributeBean bean = data.get(pos);

        // A null name or phone becomes empty text, so a recycled row never keeps the previous
        // row's text.
        if (bean.getNick_name() != null){
            tvName.setText(bean.getNick_name());
        }else {
            tvName.setText("");
        }

        if (bean.getMobile() != null){
           tvPhone.setText(bean.getMobile());
        }else {
            tvPhone.setText("");
        }

        // 移除复用视图上之前绑定的监听
        if(etScore.getTag() instanceof TextWatcher) {
            etScore.removeTextChangedListener((TextWatcher) etScore.getTag());
        }

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editMap.put(pos, s.toString());
            }
        };

        // The watcher is kept in the tag so the next bind of this recycled view can remove it;
        // otherwise an old watcher would keep writing this row's text under its old position.
        etScore.addTextChangedListener(mTextWatcher);
        etScore.setTag(mTextWatcher);

        // Setting the text fires the new watcher, so a row with no entry is stored as an empty
        // string rather than left absent; setText(null) shows empty text.
        etScore.setText(editMap.get(pos));

    }
    public void clear(){
        editMap.clear();
    }

    public HashMap<Integer, String> getEditMap() {
        return editMap;
    }

    public void setEditMap(HashMap<Integer, String> editMap) {
        this.editMap = editMap;
    }
}
