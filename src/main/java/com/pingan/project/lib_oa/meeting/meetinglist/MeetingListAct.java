/*
 * Lists the user's meeting approvals with refresh and paging from BaseRecyclerAct, loading pages
 * through MeetingListPresenter with the school id from the user's role. Tapping a row opens
 * MeetingDetailAct for that meeting with request code 100. A result code of 200 from that screen
 * reloads the list through pullDown.
 */
package com.pingan.project.lib_oa.meeting.meetinglist;

import android.content.Intent;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.TopItemDecoration;
import com.pingan.project.lib_oa.bean.MeetingListBean;
import com.pingan.project.lib_oa.meeting.meetingdetail.MeetingDetailAct;

/**
 * @desc  : 会议审批记录
 */
public class MeetingListAct extends BaseRecyclerAct<MeetingListBean, MeetingListPresenter, IMeetingList> implements IMeetingList {

    @Override
    protected BaseAdapter<MeetingListBean> getRecyclerAdapter() {
        // The adapter is given mDataList, so the click handler reads the same list that the rows
        // display.
        return new MeetingListAdapter(this, mDataList);
    }

    @Override
    protected MeetingListPresenter initPresenter() {
        return new MeetingListPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("会议审批记录");

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Request code 100 is matched in onActivityResult; the meeting id is sent under
                // the TaskId key, with task type "1".
                startActivityForResult(new Intent(MeetingListAct.this, MeetingDetailAct.class)
                        .putExtra("TaskId", mDataList.get(position).getMeeting_id())
                        .putExtra("TaskType", String.valueOf(1)), 100);
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        // Adds 10dp of top spacing through TopItemDecoration, converted to pixels for the device.
        mRvList.addItemDecoration(new TopItemDecoration(DensityUtils.dp2px(this, 10.0f)));

        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));
    }

    @Override
    protected void getHttpData() {
        mPresenter.getMeetingList();
    }

    @Override
    public String getSchoolId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        // With no stored role the school id is null, and the presenter then puts null as scl_id.
        if (userRoleBean == null) return null;
        return userRoleBean.getScl_id();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 200 result from the detail screen opened with request 100 reloads the list; any
        // other result leaves the list as it is.
        if (requestCode == 100 && resultCode == 200) {
            //刷新列表
            pullDown();
        }
    }

}
