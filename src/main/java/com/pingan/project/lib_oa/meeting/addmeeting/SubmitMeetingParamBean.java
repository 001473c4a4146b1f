/*
 * Holds the nine string fields of a meeting submission, one per key that MeetingAct.submit puts
 * into its request map, with a plain getter and setter for each. Every value, including the times
 * and the agenda, is kept as text, matching that map.
 */
package com.pingan.project.lib_oa.meeting.addmeeting;

public class SubmitMeetingParamBean {
    private String scl_id;
    private String meeting_name;
    private String location;
    /**
     * As a string this can carry the time value that submit sends after dividing by 1000.
     */
    private String start_time;
    private String end_time;
    /**
     * As a string this can carry agenda JSON such as the "[]" or array text from getMeetingTheme.
     */
    private String meeting_agenda;
    private String meeting_host;
    /**
     * Like task_approval, this can carry the Gson JSON array of people that submit builds.
     */
    private String task_cc;
    private String task_approval;

    public String getEnd_time() {
        return end_time;
    }

    public String getLocation() {
        return location;
    }

    public String getMeeting_agenda() {
        return meeting_agenda;
    }

    public String getMeeting_host() {
        return meeting_host;
    }

    public String getMeeting_name() {
        return meeting_name;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTask_approval() {
        return task_approval;
    }

    public String getTask_cc() {
        return task_cc;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMeeting_agenda(String meeting_agenda) {
        this.meeting_agenda = meeting_agenda;
    }

    public void setMeeting_host(String meeting_host) {
        this.meeting_host = meeting_host;
    }

    public void setMeeting_name(String meeting_name) {
        this.meeting_name = meeting_name;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTask_approval(String task_approval) {
        this.task_approval = task_approval;
    }

    public void setTask_cc(String task_cc) {
        this.task_cc = task_cc;
    }
}
