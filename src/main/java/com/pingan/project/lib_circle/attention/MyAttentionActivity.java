/*
 * Shows the followed list with a search header, paging, taps that open a person page and a per-row
 * cancel action. Every request is built in the one shared map and handed to MyAttentionPresenter,
 * whose success callbacks fill the list or call refreshStatus, which uses the row index saved in
 * pos.
 */
package com.pingan.project.lib_circle.attention;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.adapter.AttentionAdapter;
import com.pingan.project.lib_circle.bean.AttentionBean;
import com.pingan.project.lib_circle.list.utils.CommonUtils;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.utils.FastClickUtils;

import java.util.LinkedHashMap;

@Route(path = "/circle/Attention")
public class MyAttentionActivity extends BaseRecyclerAct<AttentionBean, MyAttentionPresenter, IMyAttentionView>
        implements IMyAttentionView {

    private AttentionAdapter adapter;
    /**
     * Request parameters reused by list, search and cancel; each caller clears it first so no key
     * from an earlier request leaks into the next.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap();
    private EditText etSearch;
    /**
     * Row index of the latest cancel tap, read by refreshStatus after the request succeeds.
     */
    private int pos;

    /**
     * Loads the current page of the full list: only the "page" key is sent, built from the
     * inherited page counter.
     */
    private void getList() {
        map.clear();
        map.put("page", page + "");
        mPresenter.getAttentionList(map);
    }

    @Override
    protected View addHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_attention_search, mRvList, false);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action key is handled; returning false for any other action
                // leaves it unconsumed so the widget applies its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideSoftInput(mContext, etSearch);
                    // Blank or whitespace-only input never reaches the presenter; otherwise the
                    // trimmed text is sent under "key".
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        T("搜索不能为空");
                    } else {
                        map.clear();
                        map.put("key", etSearch.getText().toString().trim());
                        mPresenter.searchList(map);
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including clearing the box, restarts paging at 1 and reloads the full
                // list without the search key.
                page = 1;
                getList();
            }
        });
        return view;
    }

    @Override
    protected void getHttpData() {
        getList();
    }

    @Override
    protected BaseAdapter<AttentionBean> getRecyclerAdapter() {
        // The field is assigned only here, so the listener setup in initView depends on this
        // having run before it.
        return adapter = new AttentionAdapter(mContext, mDataList);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("关注的");
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the person route with the tapped row's uid.
                ARouter.getInstance().build("/circle/Person")
                        .withString("uid", mDataList.get(position).getUid())
                        .navigation();
            }
        });

        adapter.setmListener(new OnCancelListener() {
            @Override
            public void cancel(int position) {
                // Taps for which isFastClick reports true are dropped, so a rapid double tap sends
                // one request.
                if (!FastClickUtils.isFastClick()) {
                    pos = position;
                    map.clear();
                    map.put("someone_uid", mDataList.get(position).getUid());
                    mPresenter.cancel(map);
                }
            }
        });
    }

    @Override
    protected MyAttentionPresenter initPresenter() {
        return new MyAttentionPresenter();
    }

    @Override
    public void refreshStatus() {
        // Toggles within pairs: "0" and "1" swap, "2" and "3" swap, and any other value is left as
        // is. For example a row at "2" becomes "3", and a second successful cancel returns it to
        // "2".
        AttentionBean bean = mDataList.get(pos);
        if ("0".equals(bean.getRelation())) {
            bean.setRelation("1");
        } else if ("1".equals(bean.getRelation())) {
            bean.setRelation("0");
        } else if ("2".equals(bean.getRelation())) {
            bean.setRelation("3");
        } else if ("3".equals(bean.getRelation())) {
            bean.setRelation("2");
        }
        mDataList.set(pos, bean);
        adapter.notifyDataSetChanged();
    }
}
