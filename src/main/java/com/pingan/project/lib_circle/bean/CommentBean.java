/*
 * Plain holder for one comment with its author's uid, nick name and avatar, text fields and a list
 * of picture strings.
 */
package com.pingan.project.lib_circle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentBean implements Parcelable {

    /**
     * Kept as a string; no parsing into a date happens in this class.
     */
    private String comment_time;
    private String comment;
    private String comment_uid;
    private String tid;
    private String comment_avatar_url;
    private String comment_nick_name;
    private String content;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this bean.
     */
    private List<String> pic_list;

    public String getComment() {
        return comment;
    }

    public String getComment_avatar_url() {
        return comment_avatar_url;
    }

    public String getComment_nick_name() {
        return comment_nick_name;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getComment_uid() {
        return comment_uid;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public String getTid() {
        return tid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_avatar_url(String comment_avatar_url) {
        this.comment_avatar_url = comment_avatar_url;
    }

    public void setComment_nick_name(String comment_nick_name) {
        this.comment_nick_name = comment_nick_name;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
