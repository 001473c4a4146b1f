/*
 * Shows the paged homework list for one class and opens the detail, status and publish screens
 * through ARouter routes. getList builds the request from a class id and a student id plus the
 * current page, then hands it to the presenter. Managers take the class from the launching intent;
 * other users take both ids from a stored user-role JSON. Detail and publish are started for a
 * result with request code 102. When one of them returns result code 103, the list goes back to
 * page one and is requested again.
 */
package com.pingan.project.lib_homework.homework.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_homework.adapter.HomeworkAdapter;
import com.pingan.project.lib_homework.bean.HomeworkBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/hw/HomeworkActivity")
public class HomeworkActivity extends BaseRecyclerAct<HomeworkBean, HomeworkPresenter, IHomeworkView> implements IHomeworkView {
    /**
     * Shared by every request: getList clears it, then refills it with cls_id, stu_id and page, in
     * that insertion order.
     */
    LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
    private HomeworkAdapter adapter;
    private String stu_id;
    private String cls_id;
    private int pos;
    private boolean isBack;
    private TextView mTvRight;

    /**
     * Hex colour strings passed to HomeworkAdapter together with the list.
     */
    private String[] colors = {"#FD9240", "#FF757C", "#68E0CF", "#E7B2FB", "#2EA0EF", "#7EE7E4", "#6AE6B8", "#55C1F5", "#FDB145"};
    private OnHomeWorkClickListener mOnHomeWorkClickListener = new OnHomeWorkClickListener() {
        @Override
        public void onItemClick(HomeworkBean bean, int position) {
            isBack = true;
            // hw_id and the looked list come from mDataList at position, so position must be a
            // valid index there. getLooked_list must return an ArrayList for the cast to succeed.
            // Request code 102 lets onActivityResult reload the list when this screen returns 103.
            ARouter.getInstance().build("/hw/HomeworkDetail")
                    .withString("hw_id", mDataList.get(position).getHw_id())
                    .withString("cls_id", cls_id)
                    .withStringArrayList("lock_list",
                            (ArrayList<String>) mDataList.get(position).getLooked_list())
                    .navigation(HomeworkActivity.this, 102);
        }

        @Override
        public void statusList(HomeworkBean bean, int position) {
            // Started without a request code, so returning from the status screen never triggers a
            // reload.
            ARouter.getInstance().build("/hw/HomeworkStatus")
                    .withString("hw_id", mDataList.get(position).getHw_id())
                    .withString("cls_id", cls_id)
                    .navigation();
        }

        // Confirm, long click, big picture and avatar events are accepted here and do nothing.
        @Override
        public void confirmClick(HomeworkBean bean, int position) {

        }

        @Override
        public void onItemLongClick(HomeworkBean bean, int position) {

        }

        @Override
        public void showBigPic(List<String> list, int position) {

        }

        @Override
        public void clickAvatar(String s) {

        }
    };

    private void getList() {
        requestParams.clear();
        // Managers read the class from the intent extra and send an empty stu_id.
        if (CommUtil.isManager(mContext)) {
            cls_id = getIntent().getStringExtra("cls_id");
            stu_id = "";
        } else {
            String userRole = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");
            // If no role is stored, cls_id and stu_id keep their earlier values (null on the first
            // call), and the map stores those nulls.
            if (!TextUtils.isEmpty(userRole)) {
                // A malformed stored role makes Gson throw JsonSyntaxException, and nothing
                // catches it here.
                UserRoleBean userRoleBean = new Gson().fromJson(userRole, UserRoleBean.class);
                cls_id = userRoleBean.getCls_id();
                stu_id = userRoleBean.getStu_id();
            }
        }
        requestParams.put("cls_id", cls_id);
        requestParams.put("stu_id", stu_id);
        // The page counter from the base class is sent as a decimal string, so page 2 becomes "2".
        requestParams.put("page", page + "");
        mPresenter.getHomeworkList(requestParams);
    }

    @Override
    protected HomeworkPresenter initPresenter() {
        return new HomeworkPresenter();
    }

    @Override
    protected void getHttpData() {
        getList();
    }

    @Override
    protected BaseAdapter<HomeworkBean> getRecyclerAdapter() {
        // Kept in a field because initView attaches the click listener to it after
        // super.initView(), so the base class must have built the adapter by then.
        adapter = new HomeworkAdapter(this, mDataList, colors);
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("作业");
        mTvRight = setToolBarViewStubText("发布");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cls_id that getList stored most recently.
                ARouter.getInstance().build("/hw/PublishActivity")
                        .withString("CLASS_ID", cls_id)
                        .navigation(HomeworkActivity.this, 102);
            }
        });
        adapter.setmOnHomeWorkListener(mOnHomeWorkClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the detail and publish screens use code 102, and any other pair of codes is
        // ignored.
        if (requestCode == 102 && resultCode == 103) {
            // The page is reset before getList so the new request asks for the first page.
            page = 1;
            getList();
        }
    }
}
