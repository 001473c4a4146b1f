/*
 * Carries the full record of a meeting request, including its agenda items, place, host, times,
 * status and the approver and copy lists, and can be sent between Android components as a
 * Parcelable. writeToParcel writes fourteen fields in the order they are declared, and the Parcel
 * constructor reads them back in exactly that order. The three lists go through writeList and
 * readList, so their elements must be types a Parcel can write as values. MeetingAgendaBean meets
 * this by being Serializable. CREATOR connects the Parcel constructor to Android's unparceling.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MeetingDetailBean implements Parcelable {
    private List<MeetingAgendaBean> meeting_agenda; //会议议程列表
    private String meeting_id; //会议ID
    private String meeting_name; //会议标题
    private String meeting_location; //会议地点
    private String meeting_host; //会议主持人
    private String start_time; //会议开始时间戳
    private String end_time; //会议结束时间戳
    private String update_time; //会议更新时间戳
    private List<ApprovalListBean> approval_list; //审批人列表
    private List<CcListBean> cc_list; //抄送人的列表
    private String scl_id; //分校ID
    private String apply_user_id; //申请人ID
    private String task_status; //任务状态
    private String create_time; //申请发起时间戳

    public String getApply_user_id() {
        return apply_user_id;
    }

    public List<ApprovalListBean> getApproval_list() {
        return approval_list;
    }

    public List<CcListBean> getCc_list() {
        return cc_list;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public List<MeetingAgendaBean> getMeeting_agenda() {
        return meeting_agenda;
    }

    public String getMeeting_host() {
        return meeting_host;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMeeting_location() {
        return meeting_location;
    }

    public String getMeeting_name() {
        return meeting_name;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTask_status() {
        return task_status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public void setApproval_list(List<ApprovalListBean> approval_list) {
        this.approval_list = approval_list;
    }

    public void setCc_list(List<CcListBean> cc_list) {
        this.cc_list = cc_list;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMeeting_agenda(List<MeetingAgendaBean> meeting_agenda) {
        this.meeting_agenda = meeting_agenda;
    }

    public void setMeeting_host(String meeting_host) {
        this.meeting_host = meeting_host;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public void setMeeting_location(String meeting_location) {
        this.meeting_location = meeting_location;
    }

    public void setMeeting_name(String meeting_name) {
        this.meeting_name = meeting_name;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * An agenda item made of two strings. Implementing Serializable is what lets writeList put
     * these items into the parcel.
     */
    public static class MeetingAgendaBean implements java.io.Serializable {
        private String spokesman; //议程主讲人
        private String theme;  //议程主题

        public String getSpokesman() {
            return spokesman;
        }

        public String getTheme() {
            return theme;
        }

        public void setSpokesman(String spokesman) {
            this.spokesman = spokesman;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }
    }

    /**
     * Returning 0 states that the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here has a matching read at the same position in the Parcel constructor.
     * Inserting a field in only one of the two would make every later read pick up the wrong
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The agenda list is written first, so it is also the first value the constructor reads
        // back.
        dest.writeList(this.meeting_agenda);
        dest.writeString(this.meeting_id);
        dest.writeString(this.meeting_name);
        dest.writeString(this.meeting_location);
        dest.writeString(this.meeting_host);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.update_time);
        // approval_list and cc_list are written as generic values, so ApprovalListBean and
        // CcListBean must be types Parcel.writeValue accepts, or this call throws at runtime.
        dest.writeList(this.approval_list);
        dest.writeList(this.cc_list);
        dest.writeString(this.scl_id);
        dest.writeString(this.apply_user_id);
        dest.writeString(this.task_status);
        dest.writeString(this.create_time);
    }

    /**
     * The empty constructor leaves every field null, for callers that fill the bean through
     * setters.
     */
    public MeetingDetailBean() {
    }

    /**
     * Rebuilds a bean from a Parcel. Each list is created empty first because readList adds into
     * an existing list. Each read passes the element class's loader so the stored objects can be
     * resolved.
     */
    protected MeetingDetailBean(Parcel in) {
        this.meeting_agenda = new ArrayList<>();
        in.readList(this.meeting_agenda, MeetingAgendaBean.class.getClassLoader());
        this.meeting_id = in.readString();
        this.meeting_name = in.readString();
        this.meeting_location = in.readString();
        this.meeting_host = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.update_time = in.readString();
        this.approval_list = new ArrayList<>();
        in.readList(this.approval_list, ApprovalListBean.class.getClassLoader());
        this.cc_list = new ArrayList<>();
        in.readList(this.cc_list, CcListBean.class.getClassLoader());
        this.scl_id = in.readString();
        this.apply_user_id = in.readString();
        this.task_status = in.readString();
        this.create_time = in.readString();

    }

    /**
     * Android calls createFromParcel to rebuild one bean and newArray when it needs an array of
     * them.
     */
    public static final Creator<MeetingDetailBean> CREATOR = new Creator<MeetingDetailBean>() {
        @Override
        public MeetingDetailBean createFromParcel(Parcel source) {
            return new MeetingDetailBean(source);
        }

        @Override
        public MeetingDetailBean[] newArray(int size) {
            return new MeetingDetailBean[size];
        }
    };
}
