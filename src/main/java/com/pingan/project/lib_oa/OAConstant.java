/*
 * Integer and string keys shared across OA screens: intent extra names, the four task-list kinds
 * passed under INTENT_TYPE_LIST_TYPE, a check value, and the seven task-type codes numbered 1 to
 * 7.
 */
package com.pingan.project.lib_oa;

public class OAConstant {

    public static final String INTENT_TYPE = "IntentType";
    public static final String INTENT_TYPE_LIST_TYPE = "OA_LIST_TYPE";

    public static final int INTENT_TYPE_LIST_TYPE_PENDING = 1;
    public static final int INTENT_TYPE_LIST_TYPE_DOING = 2;
    public static final int INTENT_TYPE_LIST_TYPE_COMPLETED = 3;
    public static final int INTENT_TYPE_LIST_TYPE_APPLIED = 4;

    /**
     * Shares the value 2 with INTENT_TYPE_LIST_TYPE_DOING and TASK_TYPE_LEAVE, so a bare 2 only
     * means something together with the key it was read from.
     */
    public static final int INTENT_TYPE_CHECK = 2;
    /*
    1.会议 2.请假3.报销4.出差5.采购6.保修7.通用申请
    */
    public static final int TASK_TYPE_MEETING = 1;
    public static final int TASK_TYPE_LEAVE = 2;
    public static final int TASK_TYPE_REIM = 3;
    public static final int TASK_TYPE_TRAVEL = 4;
    public static final int TASK_TYPE_PRO = 5;
    public static final int TASK_TYPE_WARRANTY = 6;
    public static final int TASK_TYPE_GENERAL = 7;

}
