/*
 * Holds one message-center entry as Gson deserializes it in PersonalMessagePresenter. Gson fills
 * each field by matching a JSON key to its snake_case name, so renaming a field stops that key
 * from being read. All values are kept as strings; when redirect_type is "2", redirect_to is
 * passed to skip2WebView on tap.
 */
package com.pingan.project.lib_personal.message;

/**
 * 消息中心
 */
public class MessageData {

    private String msg_content;
    private String msg_id;
    private String msg_title;
    private String msg_type;
    private String push_time;
    private String redirect_to;
    private String redirect_type;

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getRedirect_to() {
        return redirect_to;
    }

    public void setRedirect_to(String redirect_to) {
        this.redirect_to = redirect_to;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }
}
