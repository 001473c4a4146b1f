/*
 * Holds one homework entry (subject, content, creator details, view state and picture lists) and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same sequence, and CREATOR is what Android uses to rebuild
 * instances from a parcel. Only the eight strings plus pic_list and looked_list go into the
 * parcel, so a rebuilt bean has looked_num and pic_url left null.
 */
package com.pingan.project.lib_homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeworkBean implements Parcelable{
    private String hw_id;
    private String hw_subject;
    private String hw_content;
    private String create_time;
    private String uid;
    private String nick_name;
    private String avatar_url;
    private String is_looked;//是否查看过
    /**
     * Typed Object, so any reader must check or cast the runtime type before using the count.
     */
    private Object looked_num;//查看人数
    private List<String> looked_list;//查看人列表
    private List<String> pic_list;
    private List<String> pic_url;


    public String getHw_id() {
        return hw_id;
    }

    public String getHw_subject() {
        return hw_subject;
    }

    public String getHw_content() {
        return hw_content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUid() {
        return uid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getIs_looked() {
        return is_looked;
    }

    public Object getLooked_num() {
        return looked_num;
    }

    public List<String> getLooked_list() {
        return looked_list;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public List<String> getPic_url() {
        return pic_url;
    }

    public void setHw_id(String hw_id) {
        this.hw_id = hw_id;
    }

    public void setHw_subject(String hw_subject) {
        this.hw_subject = hw_subject;
    }

    public void setHw_content(String hw_content) {
        this.hw_content = hw_content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setIs_looked(String is_looked) {
        this.is_looked = is_looked;
    }

    public void setLooked_num(Object looked_num) {
        this.looked_num = looked_num;
    }

    public void setLooked_list(List<String> looked_list) {
        this.looked_list = looked_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings first, then pic_list before looked_list. writeStringList also records
     * each list's length, or a null marker, so the reader can rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hw_id);
        dest.writeString(this.hw_subject);
        dest.writeString(this.hw_content);
        dest.writeString(this.create_time);
        dest.writeString(this.uid);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar_url);
        dest.writeString(this.is_looked);
        dest.writeStringList(this.pic_list);
        dest.writeStringList(this.looked_list);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public HomeworkBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding or moving a field on one side only
     * would shift every later value into the wrong field. createStringArrayList gives null for a
     * list written as null and a new ArrayList otherwise.
     */
    protected HomeworkBean(Parcel in) {
        this.hw_id = in.readString();
        this.hw_subject = in.readString();
        this.hw_content = in.readString();
        this.create_time = in.readString();
        this.uid = in.readString();
        this.nick_name = in.readString();
        this.avatar_url = in.readString();
        this.is_looked = in.readString();
        this.pic_list = in.createStringArrayList();
        this.looked_list = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by name to recreate beans. createFromParcel
     * delegates to the protected constructor, and newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<HomeworkBean> CREATOR = new Creator<HomeworkBean>() {
        @Override
        public HomeworkBean createFromParcel(Parcel source) {
            return new HomeworkBean(source);
        }

        @Override
        public HomeworkBean[] newArray(int size) {
            return new HomeworkBean[size];
        }
    };
}
