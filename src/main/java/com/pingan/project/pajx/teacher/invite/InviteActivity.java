/*
 * Lists the classmates of the user's class and lets the user pick some of them and send an
 * invitation. getHttpData asks InvitePresenter for the list, which the base class places in
 * mDataList. Item clicks and the select-all toolbar text toggle each row's select flag and keep
 * selectNum and isAllSelect in step. The confirm button opens a dialog whose send action posts the
 * chosen student ids through the presenter, and inviteSuccess closes the screen. Both requests
 * share one parameter map, which is cleared before each use.
 */
package com.pingan.project.pajx.teacher.invite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.ScreenUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.MyClassBean;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

@Route(path = "/main/InviteActivity")
public class InviteActivity extends BaseRecyclerAct<MyClassBean, InvitePresenter, IInviteView>
        implements IInviteView {

    private TextView tvSelectNum, tvSure;
    /**
     * Shared request parameters, cleared before each use so that cls_id from the list request
     * never carries into the invite request, or the reverse.
     */
    private LinkedHashMap<String,String> map = new LinkedHashMap<>();
    /**
     * Count shown in tvSelectNum; item clicks move it by one, and selectAll sets it outright.
     */
    private int selectNum = 0;
    /**
     * Whether every row is selected; it also decides which way the next select-all press goes.
     */
    private boolean isAllSelect;
    private TextView mRightTv;

    @Override
    protected InvitePresenter initPresenter() {
        return new InvitePresenter();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_my_invite);
    }

    @Override
    protected BaseAdapter<MyClassBean> getRecyclerAdapter() {
        return new InviteAdapter(mContext, mDataList);
    }

    @Override
    protected boolean isShowStateWithHead() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected void getHttpData() {
        UserRoleBean roleBean = getUserRoleBean();
        map.clear();
        // cls_id is sent only when the role has one; otherwise the list request goes out with no
        // parameters.
        if (roleBean.getCls_id() != null) {
            map.put("cls_id",roleBean.getCls_id());
        }
        mPresenter.getStuList(map);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("邀请");
        tvSelectNum = findViewById(R.id.tvSelectNum);
        tvSure = findViewById(R.id.tvSure);
        mRightTv = setToolBarViewStubText("全选");
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

            public boolean flag = true;

            @Override
            public void onItemClick(int position) {

                // Toggles the row and moves the count with it, then rescans every row to decide
                // isAllSelect. With 3 rows, 2 of them already selected, clicking the third gives
                // selectNum 3 and isAllSelect true.
                mDataList.get(position).setSelect(!mDataList.get(position).isSelect());
                if(mDataList.get(position).isSelect()) {
                    selectNum++;
                } else {
                    selectNum--;
                }
                tvSelectNum.setText("已选" + selectNum + "人");
                flag = true;
                for(int i = 0; i < mDataList.size(); i++) {
                    if(!mDataList.get(i).isSelect()){
                        flag = false;
                    }
                }
                isAllSelect = flag;
                mAdapter.notifyDataSetChanged();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when at least one row is selected.
                if (selectNum != 0) {
                    showDialog();
                } else {
                    T("请先选择邀请的人");
                }

            }
        });

    }

    /**
     * 全选
     */
    private void selectAll() {
        // Flips the stored flag rather than reading the rows. After rows are selected one by one
        // until all are chosen, the next press clears them all.
        isAllSelect = !isAllSelect;
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(isAllSelect);
        }
        if (isAllSelect) {
            selectNum = mDataList.size();
        } else {
            selectNum = 0;
        }
        tvSelectNum.setText("已选" + selectNum + "人");
        mAdapter.notifyDataSetChanged();
    }

    private void showDialog() {
        CardView view;
        view = (CardView)LayoutInflater.from(mContext).inflate(R.layout.pop_invite,null);
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is 80% of the screen width (864 px on a 1080 px wide screen) and wraps its
        // content in height; the custom view and the size are applied after show().
        dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvSend = (TextView)view.findViewById(R.id.tvSend);
        TextView tvCancel = (TextView)view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the map for the invite request: fixed to_type and invite_type values,
                // plus stu_id as a JSON array string of the selected rows' ids, appended in list
                // order.
                map.clear();
                map.put("to_type", "4");
                map.put("invite_type", "1");
                JSONArray array = new JSONArray();
                for(int i = 0; i < mDataList.size(); i++) {
                    if(mDataList.get(i).isSelect()) {
                        try {
                            array.put(array.length(), mDataList.get(i).getStu_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                map.put("stu_id", array.toString());
                mPresenter.toInvite(map);
                // The dialog closes as soon as the request is sent, before any reply arrives.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void inviteSuccess() {
        // Called by the presenter after a successful invite; it leaves the screen.
        finish();
    }
}
