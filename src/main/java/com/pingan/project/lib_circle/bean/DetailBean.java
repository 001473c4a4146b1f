/*
 * Holds one post for a detail view: author fields, post id fields, counters, support state,
 * pictures and tags, all as strings or string lists.
 */
package com.pingan.project.lib_circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and objects serialized before the change no longer deserialize.
 */
public class DetailBean implements Serializable {

    private String uid;
    private String avatar_url;
    private String nick_name;
    private String user_type_tag;
    private String id;
    private String scl_id;
    /**
     * top_flag is a raw string with no range check here.
     */
    private String top_flag;
    private String create_time;
    private String content;
    /**
     * Counts are strings, so a caller must parse them before arithmetic and handle a null or
     * non-numeric value.
     */
    private String view_num;
    private String comment_num;
    private String support_num;
    /**
     * Kept as a raw string; this class does not constrain its values.
     */
    private String support_status;
    /**
     * Both list setters store the reference passed in and the getters return that same list, so a
     * caller can change the bean's lists from outside.
     */
    private List<String> pic_list;
    private List<String> tags;

    public String getAvatar_url() {
        return avatar_url;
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

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public String getScl_id() {
        return scl_id;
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

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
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
