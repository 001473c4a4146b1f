/*
 * Single-field holder for a relation_id String with a plain getter and setter; an unset value
 * reads as null.
 */
package com.pingan.project.lib_oa.bean;

public class RelationIdBean {

    private String relation_id;

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }
}
