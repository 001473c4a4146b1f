/*
 * Holds the short form of a meeting request (ID, branch school ID, name, times, status and
 * creation time) and can be passed between Android components as a Parcelable. writeToParcel
 * writes its seven strings in one fixed order, and the Parcel constructor, which CREATOR calls,
 * reads them back in that order. It shares field names with MeetingDetailBean but has no agenda,
 * place, host, update time or people lists.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingListBean implements Parcelable {
    private String meeting_id; //会议ID
    private String scl_id; //分校ID
    private String meeting_name; //会议标题
    private String start_time; //会议开始时间戳
    private String end_time; //会议结束时间戳
    private String task_status; //任务状态
    private String create_time; //申请发起时间戳

    public MeetingListBean() {
    }


    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMeeting_id() {
        return meeting_id;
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

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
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

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must stay identical to the reads in the Parcel constructor. A null field is
     * written as a null string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.meeting_id);
        dest.writeString(this.scl_id);
        dest.writeString(this.meeting_name);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.task_status);
        dest.writeString(this.create_time);
    }

    protected MeetingListBean(Parcel in) {
        this.meeting_id = in.readString();
        this.scl_id = in.readString();
        this.meeting_name = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.task_status = in.readString();
        this.create_time = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild the bean and newArray to allocate arrays of it.
     */
    public static final Creator<MeetingListBean> CREATOR = new Creator<MeetingListBean>() {
        @Override
        public MeetingListBean createFromParcel(Parcel source) {
            return new MeetingListBean(source);
        }

        @Override
        public MeetingListBean[] newArray(int size) {
            return new MeetingListBean[size];
        }
    };
}
