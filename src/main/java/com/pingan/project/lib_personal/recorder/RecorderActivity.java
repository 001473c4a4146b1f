/*
 * Shows a paged list of consumption records. Each fetch rebuilds the request map with the current
 * page and hands it to RecorderPresenter, and RecorderAdapter draws rows from the inherited
 * mDataList using a two-entry colour array.
 */
package com.pingan.project.lib_personal.recorder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_personal.R;

import java.util.LinkedHashMap;

/**
 * 查看消费记录
 * 
 */
@Route(path = "/personal/Recorder")
public class RecorderActivity extends BaseRecyclerAct<RecorderBean, RecorderPresenter, IRecorderView> implements IRecorderView {

    /**
     * Reused for every request, so it is cleared before each fill and only the current page
     * parameter is sent.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private int[] colors = new int[]{R.color.bg_recorder_one, R.color.bg_recorder_two};

    @Override
    protected void getHttpData() {
        map.clear();
        // page is inherited from the base activity and sent as its decimal string.
        map.put("page", page + "");
        mPresenter.getRecorderList(map);
    }

    @Override
    protected BaseAdapter<RecorderBean> getRecyclerAdapter() {
        return new RecorderAdapter(this, mDataList, colors);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("消费记录");
    }

    @Override
    protected RecorderPresenter initPresenter() {
        return new RecorderPresenter();
    }

}
