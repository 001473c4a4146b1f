package com.pingan.project.lib_oa.meeting.meetingdetail;

import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.MeetingDetailBean;

/**
 * @desc  : 会议审批详情-接口
 */
public interface IMeetingDetail extends IOADetail {

    /**
     * 详情
     */
    void showDetail(MeetingDetailBean detailBean);

}
