/*
 * Holds one answer to a question as read by Gson: the author's identity, the content, the creation
 * time, a like count and flags, plus image URLs. Three fields take JSON keys that differ from
 * their Java names through @SerializedName. OnlineAnswerCommentAdapter reads the bean to bind a
 * row. The detail activity changes is_supported and support_num in place after a like toggle
 * succeeds.
 */
package com.pingan.project.lib_answer_online.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 问题的答案
 */
public class OnlineAnswerCommentBean {

    private String uid;
    private String avatar_url;
    private String nick_name;
    private String ques_status;
    private String create_time;
    private String ans_id;
    private String ans_content;

    /**
     * Filled from support_status. The adapter and the activity treat exactly "1" as liked, and any
     * other value, null included, as not liked.
     */
    @SerializedName("support_status")
    private String is_supported;

    /**
     * Defaults to 0 when the key is absent. It changes locally by plus or minus one on each
     * successful like toggle.
     */
    private int support_num;

    /**
     * Filled from adopt_status. Only "1" makes the adapter show the adopted label.
     */
    @SerializedName("adopt_status")
    private String is_adopted;

    /**
     * Filled from pic_list. A null or empty list hides the row's image grid.
     */
    @SerializedName(value = "pic_list")
    private List<String> pic_url;

    public String getAns_content() {
        return ans_content;
    }

    public String getAns_id() {
        return ans_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_adopted() {
        return is_adopted;
    }

    public String getIs_supported() {
        return is_supported;
    }

    public String getNick_name() {
        return nick_name;
    }

    public List<String> getPic_url() {
        return pic_url;
    }

    public String getQues_status() {
        return ques_status;
    }

    public int getSupport_num() {
        return support_num;
    }

    public String getUid() {
        return uid;
    }

    public void setAns_content(String ans_content) {
        this.ans_content = ans_content;
    }

    public void setAns_id(String ans_id) {
        this.ans_id = ans_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIs_adopted(String is_adopted) {
        this.is_adopted = is_adopted;
    }

    public void setIs_supported(String is_supported) {
        this.is_supported = is_supported;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }

    public void setQues_status(String ques_status) {
        this.ques_status = ques_status;
    }

    public void setSupport_num(int support_num) {
        this.support_num = support_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


}
