/*
 * Carries one comment on a circle post: the sending and receiving users, the text and time, and a
 * count. Instances arrive inside CircleItem's comment list.
 */
package com.pingan.project.lib_circle.list.bean;

import java.io.Serializable;

public class CommentItem implements Serializable {

    /**
     * Sent as the pid or id parameter when replying to or deleting this comment, and matched
     * against the pid given to deleteComment.
     */
    private String id;
    /**
     * Compared with the signed-in user's uid. A match opens the delete dialog; otherwise the
     * fragment opens the detail page with this comment as the reply target.
     */
    private String from_uid;
    private String from_nickname;
    private String to_uid;
    private String to_nickname;
    private String comment;
    private String comment_time;
    private String comment_pid;
    private String from_avatar_url;
    /**
     * When comments are refreshed, the fragment takes num from the first comment only and uses it
     * as the post's comment total.
     */
    private int num;

    public String getComment() {
        return comment;
    }

    public String getComment_pid() {
        return comment_pid;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getFrom_avatar_url() {
        return from_avatar_url;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_pid(String comment_pid) {
        this.comment_pid = comment_pid;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public void setFrom_avatar_url(String from_avatar_url) {
        this.from_avatar_url = from_avatar_url;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }
}
