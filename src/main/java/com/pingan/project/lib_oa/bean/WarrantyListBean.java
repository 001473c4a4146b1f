/*
 * Summary row for a repair request: six String fields, each with a plain getter and setter. It
 * holds a subset of what WarrDetailBean carries and none of its lists. Nothing is checked or
 * converted, and unset fields read back as null.
 */
package com.pingan.project.lib_oa.bean;

public class WarrantyListBean {

    private String scl_id;
    private String repair_id;
    private String repair_type;
    private String task_status;
    private String create_time;
    /**
     * Declared last, with its accessors last too. This class has no serialization code, so field
     * order has no effect on behaviour.
     */
    private String repair_thing;

    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public String getRepair_id() {
        return repair_id;
    }

    public void setRepair_id(String repair_id) {
        this.repair_id = repair_id;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRepair_thing() {
        return repair_thing;
    }

    public void setRepair_thing(String repair_thing) {
        this.repair_thing = repair_thing;
    }
}
