/*
 * Holds one purchase request as plain String fields plus three nested lists: line items of the
 * inner PurchaseDetailBean type, and lists of ApprovalListBean and CcListBean entries. Nothing
 * here computes, validates or converts anything. Each getter returns exactly what the matching
 * setter last stored, and a field that was never set stays null. Lists are kept by reference, so a
 * caller that adds to a list returned by a getter also changes this bean's contents.
 */
package com.pingan.project.lib_oa.bean;

import java.util.List;

public class ProDetailBean {

    private String apply_user_id;
    private String scl_id;
    private String purchase_id;
    private String purchase_time;
    private String purchase_type;
    private String purchase_reason;
    private String purchase_remark;
    /**
     * task_status is a free String; no set of allowed values is enforced here, so any comparison
     * against expected statuses is up to the caller.
     */
    private String task_status;
    private String create_time;
    private String update_time;
    /**
     * Stays null until set; no empty list is created here, so callers that iterate it should check
     * for null first.
     */
    private List<PurchaseDetailBean> purchase_detail;
    private List<ApprovalListBean> approval_list;
    private List<CcListBean> cc_list;

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public String getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public String getPurchase_time() {
        return purchase_time;
    }

    public void setPurchase_time(String purchase_time) {
        this.purchase_time = purchase_time;
    }

    public String getPurchase_type() {
        return purchase_type;
    }

    public void setPurchase_type(String purchase_type) {
        this.purchase_type = purchase_type;
    }

    public String getPurchase_reason() {
        return purchase_reason;
    }

    public void setPurchase_reason(String purchase_reason) {
        this.purchase_reason = purchase_reason;
    }

    public String getPurchase_remark() {
        return purchase_remark;
    }

    public void setPurchase_remark(String purchase_remark) {
        this.purchase_remark = purchase_remark;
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<PurchaseDetailBean> getPurchase_detail() {
        return purchase_detail;
    }

    /**
     * Stores the given list itself rather than a copy, so later edits to the caller's list show
     * through getPurchase_detail.
     */
    public void setPurchase_detail(List<PurchaseDetailBean> purchase_detail) {
        this.purchase_detail = purchase_detail;
    }

    public List<ApprovalListBean> getApproval_list() {
        return approval_list;
    }

    public void setApproval_list(List<ApprovalListBean> approval_list) {
        this.approval_list = approval_list;
    }

    public List<CcListBean> getCc_list() {
        return cc_list;
    }

    public void setCc_list(List<CcListBean> cc_list) {
        this.cc_list = cc_list;
    }

    /**
     * One purchased item. num and price are Strings, so any total such as num times price must be
     * parsed by the caller: "2" and "3.50" give 7.00 only after both are converted. A non-numeric
     * value fails at that parse, not here.
     */
    public static class PurchaseDetailBean {

        private String name;
        private String num;
        private String price;
        private String spec;
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
