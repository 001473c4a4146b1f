package com.pingan.project.lib_oa.meeting.meetinglist;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.MeetingListBean;

/**
 * @desc  : 会议审批记录-接口
 */
public interface IMeetingList extends IBaseRefreshView<MeetingListBean> {

    /**
     * 获取学校id
     */
    String getSchoolId();

}
