/*
 * Carries six string fields for one invite entry: an id, avatar URL, nick name, tea_name,
 * pajx_uuid and an invite status. It offers only plain getters and setters. No field is renamed,
 * so under Gson's default naming each field name is also its JSON key.
 */
package com.pingan.project.lib_answer_online.bean;

public class InviteBean {

    private String id;
    private String avatar_url;
    private String nick_name;
    private String tea_name;
    private String pajx_uuid;
    /**
     * Kept as a String here, while OnlineAnswerListBean keeps its invite_status as an int, so the
     * two cannot be compared directly.
     */
    private String invite_status;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getId() {
        return id;
    }

    public String getInvite_status() {
        return invite_status;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPajx_uuid() {
        return pajx_uuid;
    }

    public String getTea_name() {
        return tea_name;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvite_status(String invite_status) {
        this.invite_status = invite_status;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPajx_uuid(String pajx_uuid) {
        this.pajx_uuid = pajx_uuid;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }
}
