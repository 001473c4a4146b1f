/*
 * Shows a paged message list on top of the recycler base activity. getHttpData asks the presenter
 * for the current page, the presenter parses the reply into MessageData, and MessageAdapter
 * renders mDataList. Tapping an entry with redirect type "2" opens its redirect target in a web
 * view, and a new intent calls pullDown.
 */
package com.pingan.project.lib_personal.message;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;

import java.util.LinkedHashMap;

/**
 * 消息中心
 */
@Route(path = "/personal/Message")
public class PersonalMessageActivity extends BaseRecyclerAct<MessageData, PersonalMessagePresenter, IPersonalMessageView>
        implements IPersonalMessageView {

    /**
     * Shared across requests and cleared each time, so only the current page number is sent.
     */
    private LinkedHashMap<String,String> map = new LinkedHashMap<>();

    @Override
    protected void getHttpData() {
        map.clear();

        map.put("page",page+"");
        mPresenter.getMessageList(map);
    }

    @Override
    protected BaseAdapter<MessageData> getRecyclerAdapter() {
        return new MessageAdapter(mContext, mDataList);
    }

    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("消息中心");

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转h5详情
                try {
                    // Exceptions, such as an IndexOutOfBoundsException from a position outside
                    // mDataList, are printed instead of propagating out of the click handler.
                    if ("2".equals(mDataList.get(position).getRedirect_type())){
                        //跳转外链
                        skip2WebView("详情页", mDataList.get(position).getRedirect_to(), "", "", "");
                    } 
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pullDown();
    }

    @Override
    protected PersonalMessagePresenter initPresenter() {
        return new PersonalMessagePresenter();
    }


}
