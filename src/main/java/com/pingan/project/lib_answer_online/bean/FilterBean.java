/*
 * Holds four lists of FilterItemBean options, one each for sort, stages, status and subject,
 * through plain getters and setters with no checks.
 */
package com.pingan.project.lib_answer_online.bean;

import java.util.List;

public class FilterBean {
    /**
     * Each list stays null until its setter runs, and each getter returns the stored list itself,
     * so changes made through it show in this object.
     */
    private List<FilterItemBean> sort;
    private List<FilterItemBean> stages;
    private List<FilterItemBean> status;
    private List<FilterItemBean> subject;

    public List<FilterItemBean> getSort() {
        return sort;
    }

    public List<FilterItemBean> getStages() {
        return stages;
    }

    public List<FilterItemBean> getStatus() {
        return status;
    }

    public List<FilterItemBean> getSubject() {
        return subject;
    }

    public void setSort(List<FilterItemBean> sort) {
        this.sort = sort;
    }

    public void setStages(List<FilterItemBean> stages) {
        this.stages = stages;
    }

    public void setStatus(List<FilterItemBean> status) {
        this.status = status;
    }

    public void setSubject(List<FilterItemBean> subject) {
        this.subject = subject;
    }
}
