/*
 * Carries one question and makes it Parcelable, so it can travel between Android components in an
 * Intent or Bundle. It holds the question's id, text, status, author, creation time, answer count,
 * invite flag, image URLs and tags. writeToParcel and the Parcel constructor handle all eleven
 * fields in one fixed order, and CREATOR ties the two together for the framework. The detail
 * activity's showDetail reads the bean to fill the list header: tag_list drives the subject and
 * school labels, pic_list the image grid, and answer_num the count text.
 */
package com.pingan.project.lib_answer_online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问题列表
 */
public class OnlineAnswerListBean implements Parcelable {

    private String ques_id;
    private String ques_content;
    private String ques_status;
    //答案数量
    private int answer_num;
    private String create_time;
    private String uid;
    private String avatar_url;
    private String nick_name;
    //是否已经邀请过回答
    private int invite_status;

    //问题其他信息
    private List<String> pic_list;
    private List<String> tag_list;

    /**
     * Leaves every reference field null and both ints at 0. Callers fill it through the setters.
     */
    public OnlineAnswerListBean() {
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getInvite_status() {
        return invite_status;
    }

    public String getNick_name() {
        return nick_name;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public String getQues_content() {
        return ques_content;
    }

    public String getQues_id() {
        return ques_id;
    }

    public String getQues_status() {
        return ques_status;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public String getUid() {
        return uid;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setInvite_status(int invite_status) {
        this.invite_status = invite_status;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public void setQues_content(String ques_content) {
        this.ques_content = ques_content;
    }

    public void setQues_id(String ques_id) {
        this.ques_id = ques_id;
    }

    public void setQues_status(String ques_status) {
        this.ques_status = ques_status;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them. Adding, removing
     * or reordering a field on one side only would shift every later read and corrupt the rebuilt
     * object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ques_id);
        dest.writeString(this.ques_content);
        dest.writeString(this.ques_status);
        dest.writeInt(this.answer_num);
        dest.writeString(this.create_time);
        dest.writeString(this.uid);
        dest.writeString(this.avatar_url);
        dest.writeString(this.nick_name);
        dest.writeInt(this.invite_status);
        // writeStringList records a null list as null, so a missing pic_list or tag_list comes
        // back as null, not as an empty list.
        dest.writeStringList(this.pic_list);
        dest.writeStringList(this.tag_list);
    }

    /**
     * Reads in the same sequence writeToParcel wrote: three strings, answer_num, four strings,
     * invite_status, then the two lists.
     */
    protected OnlineAnswerListBean(Parcel in) {
        this.ques_id = in.readString();
        this.ques_content = in.readString();
        this.ques_status = in.readString();
        this.answer_num = in.readInt();
        this.create_time = in.readString();
        this.uid = in.readString();
        this.avatar_url = in.readString();
        this.nick_name = in.readString();
        this.invite_status = in.readInt();
        this.pic_list = in.createStringArrayList();
        this.tag_list = in.createStringArrayList();
    }

    /**
     * Parcel and Intent extras use this to rebuild single instances and typed arrays. The
     * framework looks for a public static field with this exact name.
     */
    public static final Creator<OnlineAnswerListBean> CREATOR = new Creator<OnlineAnswerListBean>() {
        @Override
        public OnlineAnswerListBean createFromParcel(Parcel source) {
            return new OnlineAnswerListBean(source);
        }

        @Override
        public OnlineAnswerListBean[] newArray(int size) {
            return new OnlineAnswerListBean[size];
        }
    };
}
