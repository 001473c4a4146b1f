/*
 * Summary row for one purchase request: seven String fields, each with a plain setter and getter.
 * It carries a subset of what ProDetailBean holds and no nested lists. Nothing is checked or
 * converted, and unset fields read back as null.
 */
package com.pingan.project.lib_oa.bean;

public class ProListBean {

    private String scl_id;
    private String purchase_id;
    private String purchase_reason;
    private String task_status;
    private String create_time;
    private String purchase_type;
    /**
     * purchase_time and create_time are separate Strings that nothing here relates or orders.
     * Sorting or formatting a list of these rows means parsing them elsewhere.
     */
    private String purchase_time;

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public void setPurchase_reason(String purchase_reason) {
        this.purchase_reason = purchase_reason;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setPurchase_type(String purchase_type) {
        this.purchase_type = purchase_type;
    }

    public void setPurchase_time(String purchase_time) {
        this.purchase_time = purchase_time;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getPurchase_id() {
        return purchase_id;
    }

    public String getPurchase_reason() {
        return purchase_reason;
    }

    public String getTask_status() {
        return task_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPurchase_type() {
        return purchase_type;
    }

    public String getPurchase_time() {
        return purchase_time;
    }
}
