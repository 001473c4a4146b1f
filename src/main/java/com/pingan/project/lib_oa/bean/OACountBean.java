/*
 * Holds four task counts as strings, exactly as received. It implements neither Parcelable nor
 * Serializable, so it cannot be put into a Bundle directly.
 */
package com.pingan.project.lib_oa.bean;

public class OACountBean {

    /**
     * The counts stay strings, so callers must parse them and handle null or non-numeric values
     * themselves.
     */
    private String applied_task;
    private String completed_task;
    private String doing_task;
    private String pending_task;

    public String getApplied_task() {
        return applied_task;
    }

    public String getCompleted_task() {
        return completed_task;
    }

    public String getDoing_task() {
        return doing_task;
    }

    public String getPending_task() {
        return pending_task;
    }


    public void setApplied_task(String applied_task) {
        this.applied_task = applied_task;
    }

    public void setCompleted_task(String completed_task) {
        this.completed_task = completed_task;

    }

    public void setDoing_task(String doing_task) {
        this.doing_task = doing_task;
    }



    public void setPending_task(String pending_task) {
        this.pending_task = pending_task;
    }
}
