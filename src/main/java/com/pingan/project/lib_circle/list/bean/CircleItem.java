/*
 * Carries one circle post as Gson parses it from the list response, with its author, counters,
 * pictures, tags and a list of comments. Counters and flags are kept as strings, and
 * ClassCircleFragment parses or rewrites them after likes, comment refreshes and deletions.
 */
package com.pingan.project.lib_circle.list.bean;

import java.io.Serializable;
import java.util.List;

public class CircleItem implements Serializable {

    private String uid;
    private String id;
    private String content;
    private String create_time;
    /**
     * Decimal text. After a like the fragment parses it with Integer.parseInt and writes back one
     * more or one less, so "5" becomes "6" or "4"; a non-numeric value makes that update throw.
     */
    private String support_num;
    /**
     * Also decimal text. It is replaced by the first comment's num when comments are refreshed,
     * and decremented after a comment delete when it is neither null nor empty.
     */
    private String comment_num;
    private String view_num;
    private String support_status;//0未点赞 1已点赞
    private String user_type_tag;
    private String nick_name;
    private String avatar_url;
    private String top_flag;
    private String hot_status;
    private List<String> pic_list;
    /**
     * The fragment looks entries up by position and removes one in place after a comment delete,
     * and an event can replace the whole list.
     */
    private List<CommentItem> comment_list;
    private List<String> tags;//标签

    public String getAvatar_url() {
        return avatar_url;
    }

    public List<CommentItem> getComment_list() {
        return comment_list;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHot_status() {
        return hot_status;
    }

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public String getSupport_num() {
        return support_num;
    }

    public String getSupport_status() {
        return support_status;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTop_flag() {
        return top_flag;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_type_tag() {
        return user_type_tag;
    }

    public String getView_num() {
        return view_num;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setComment_list(List<CommentItem> comment_list) {
        this.comment_list = comment_list;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHot_status(String hot_status) {
        this.hot_status = hot_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public void setSupport_status(String support_status) {
        this.support_status = support_status;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTop_flag(String top_flag) {
        this.top_flag = top_flag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_type_tag(String user_type_tag) {
        this.user_type_tag = user_type_tag;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
