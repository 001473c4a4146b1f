/*
 * Holds the id, title and content of one event on a school-calendar day, each a string that stays
 * null until set.
 */
package com.pingan.project.lib_oa.calendar.bean;

/**
 * One event of a school-calendar day.
 */
public class CalendarItemBean {

    /**
     * A text id, so compare it with equals rather than ==.
     */
    private String event_id; //事件id
    private String event_title; //事件标题
    private String event_content; //事件内容

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_title() {
        return event_title;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public String getEvent_content() {
        return event_content;
    }

    public void setEvent_content(String event_content) {
        this.event_content = event_content;
    }
}
