/*
 * Plain holder for one homework comment: its id, its text, the commenter's nick name and avatar,
 * the student's name and avatar, and a star level, all stored as strings with getter and setter
 * pairs.
 */
package com.pingan.project.lib_homework.bean;

public class HomeworkCommentBean {
    private String ct_id;
    private String ct_content;
    private String nick_name;
    private String avatar_url;

    private String stu_name;
    private String stu_avatar_url;
    /**
     * The rating is kept as a String. The comment screen sends its rating as "1", "2" or "3".
     */
    private String ct_star_level;

    public String getCt_id() {
        return ct_id;
    }

    public String getCt_content() {
        return ct_content;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * The accessor pair for avatar_url is spelled getAvatar_Url and setAvatar_Url, and callers
     * must use those names.
     */
    public String getAvatar_Url() {
        return avatar_url;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getStu_avatar_url() {
        return stu_avatar_url;
    }

    public void setCt_id(String ct_id) {
        this.ct_id = ct_id;
    }

    public void setCt_content(String ct_content) {
        this.ct_content = ct_content;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAvatar_Url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public void setStu_avatar_url(String stu_avatar_url) {
        this.stu_avatar_url = stu_avatar_url;
    }

    public String getCt_star_level() {
        return ct_star_level;
    }

    public void setCt_star_level(String ct_star_level) {
        this.ct_star_level = ct_star_level;
    }
}
