/*
 * Holds an id and a cname, both strings that read null until set.
 */
package com.pingan.project.pajx.teacher.bean;

public class ParentLearnBean {

    private String cname;
    private String id;

    public String getCname() {
        return cname;
    }

    public String getId() {
        return id;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setId(String id) {
        this.id = id;
    }
}
