/*
 * Shows a paged list of exams for one class and opens the class score screen for a tapped exam.
 * getHttpData builds the request map for the current page and hands it to ScoreListPresenter. The
 * cls_id it resolves is kept in a field and reused by the item click handler, so a tap always
 * carries the class of the most recent request.
 */
package com.pingan.project.pajx.teacher.score.list;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.pajx.teacher.bean.ScoreListBean;

import java.util.LinkedHashMap;

@Route(path = "/main/ScoreListActivity")
public class ScoreListActivity extends BaseRecyclerAct<ScoreListBean, ScoreListPresenter, IScoreListView> implements IScoreListView {

    /**
     * Reused for every request and cleared first, so no key from an earlier request survives into
     * the next one.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private String cls_id;
    @Override
    protected ScoreListPresenter initPresenter() {
        return new ScoreListPresenter();
    }

    @Override
    protected void getHttpData() {
        map.clear();
        // Managers receive the class through the cls_id intent extra; other users take it from
        // their stored role, and when no role is stored the previous cls_id value is sent again.
        if (CommUtil.isManager(mContext))
        {
            Intent intent = getIntent();
            cls_id = intent.getStringExtra("cls_id");
        }
        else
        {
            UserRoleBean userRoleBean = getUserRoleBean();
            if(userRoleBean!=null)
                cls_id = userRoleBean.getCls_id();
        }
        map.put("cls_id",cls_id);
        // page comes from the base activity and is sent as a decimal string.
        map.put("page",page+"");
        mPresenter.getData(map);
    }

    @Override
    protected BaseAdapter<ScoreListBean> getRecyclerAdapter() {
        return new ScoreListAdapter(this,mDataList);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("成绩");

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ARouter.getInstance()
                        .build("/score/ClassScoreListActivity")
                        .withString("cls_id", cls_id)
                        .withString("title", mDataList.get(position).getExam_name())
                        .withString("exam_id", mDataList.get(position).getId())
                        .navigation();
            }
        });
    }
}
