/*
 * Holds one circle post for listing, with author, counters, support and hot state, pictures and
 * its comments as CommentItem entries. It can also carry nested MyCircleBean entries in
 * circleBeen, so the type forms a tree whose depth this class does not limit.
 */
package com.pingan.project.lib_circle.bean;

import com.pingan.project.lib_circle.list.bean.CommentItem;

import java.util.List;

public class MyCircleBean {

    private String uid;
    private String nick_name;
    private String top_flag;
    private String create_time;
    private String content;
    private String id;
    private String avatar_url;
    /**
     * Counters are strings and must be parsed before arithmetic; a null or non-numeric value is
     * possible, as nothing here checks them.
     */
    private String view_num;
    private String comment_num;
    private String support_num;
    private String support_status;
    /**
     * hot_status and support_status are raw strings with no value check here.
     */
    private String hot_status;
    /**
     * dateStr is not tied to create_time; nothing in this class derives one from the other or
     * keeps them in step.
     */
    private String dateStr;
    private List<String> pic_list;
    /**
     * Lists are stored and returned by reference, never copied, so a bean added to its own
     * circleBeen would form a cycle that a recursive walk would not finish.
     */
    private List<MyCircleBean> circleBeen;
    private List<CommentItem> comment_list;

    public String getAvatar_url() {
        return avatar_url;
    }

    public List<MyCircleBean> getCircleBeen() {
        return circleBeen;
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

    public String getDateStr() {
        return dateStr;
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

    public String getTop_flag() {
        return top_flag;
    }

    public String getUid() {
        return uid;
    }

    public String getView_num() {
        return view_num;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCircleBeen(List<MyCircleBean> circleBeen) {
        this.circleBeen = circleBeen;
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

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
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

    public void setTop_flag(String top_flag) {
        this.top_flag = top_flag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
