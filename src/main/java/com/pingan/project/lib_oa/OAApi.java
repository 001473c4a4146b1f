/*
 * Relative server endpoint paths for the OA module, each in the form "Controller/action", the same
 * form PublishNextRepositoryImpl passes to HttpUtil.getRemoteData. The constants group by
 * controller: SchoolContacts covers contacts, groups, relations, search and detail; SchoolDocument
 * lists, shows, saves and deletes documents and their viewed list. Outing, Leaving, Meeting,
 * Reimbursement, Repair, Purchase and CommonApply each have the same five actions of list, detail,
 * save, approve and revoke. Com holds the task lists by state, the task count and an upload token
 * call, followed by sign-in, a subject list, and calendar events.
 */
package com.pingan.project.lib_oa;

public class OAApi {

    /**
     * Constant names follow the action they point to, so the contacts block mixes lower- and
     * upper-case names, such as GET_CONTACTS_GROUP_LIST and update_contacts_group, for the same
     * controller.
     */
    public static final String get_contacts_list = "SchoolContacts/get_contacts_list";

    public static final String get_group_list = "SchoolContacts/get_group_list";

    public static final String get_group_contacts_list = "SchoolContacts/get_group_contacts_list";

    public static final String save_group = "SchoolContacts/save_group";

    public static final String update_group = "SchoolContacts/update_group";

    public static final String del_group = "SchoolContacts/del_group";

    public static final String save_relation = "SchoolContacts/save_relation";

    public static final String del_relation = "SchoolContacts/del_relation";

    public static final String search_contacts = "SchoolContacts/search_contacts";

    public static final String get_contacts_detail = "SchoolContacts/get_contacts_detail";

    public static final String save_contacts = "SchoolContacts/save_contacts";

    public static final String change_contacts_relation = "SchoolContacts/change_contacts_relation";

    public static final String del_contacts_relation = "SchoolContacts/del_contacts_relation";

    /**
     * Same controller as the constants above, but this block works on contact groups through
     * get/save/update/del_contacts_group, which are separate actions from get_group_list and
     * save_group.
     */
    public static final String GET_CONTACTS_GROUP_LIST = "SchoolContacts/get_contacts_group_list";

    public static final String SAVE_CONTACTS_GROUP = "SchoolContacts/save_contacts_group";

    public static final String update_contacts_group = "SchoolContacts/update_contacts_group";

    public static final String del_contacts_group = "SchoolContacts/del_contacts_group";

    public static final String get_all_contacts_list = "SchoolContacts/get_all_contacts_list";


    /**
     * Document endpoints: list and detail for reading, looked_list for who has viewed a document,
     * and save and delete for changes.
     */
    public static final String get_document_list = "SchoolDocument/get_document_list";

    public static final String get_document_detail = "SchoolDocument/get_document_detail";

    public static final String get_document_looked_list = "SchoolDocument/get_document_looked_list";

    public static final String save_document = "SchoolDocument/save_document";

    public static final String del_document = "SchoolDocument/del_document";


    /**
     * Each approval family below uses the same five actions; only the controller and the noun in
     * the action name change, so a new family can be added by copying one block.
     */
    public static final String get_outing_list = "Outing/get_outing_list";
    public static final String save_outing = "Outing/save_outing";
    public static final String approve_outing = "Outing/approve_outing";
    public static final String revoke_outing = "Outing/revoke_outing";
    /**
     * In this block the detail endpoint comes after revoke, unlike the other families, but the set
     * of actions is the same.
     */
    public static final String get_outing_detail = "Outing/get_outing_detail";

    public static final String get_leaving_list = "Leaving/get_leaving_list";
    public static final String get_leaving_detail = "Leaving/get_leaving_detail";
    public static final String save_leaving = "Leaving/save_leaving";
    public static final String approve_leaving = "Leaving/approve_leaving";
    public static final String revoke_leaving = "Leaving/revoke_leaving";

    public static final String get_meeting_list = "Meeting/get_meeting_list";
    public static final String get_meeting_detail = "Meeting/get_meeting_detail";
    public static final String save_meeting = "Meeting/save_meeting";
    public static final String approve_meeting = "Meeting/approve_meeting";
    public static final String revoke_meeting = "Meeting/revoke_meeting";

    public static final String get_reimb_list = "Reimbursement/get_reimb_list";
    public static final String get_reimb_detail = "Reimbursement/get_reimb_detail";
    public static final String save_reimb = "Reimbursement/save_reimb";
    public static final String approve_reimb = "Reimbursement/approve_reimb";
    public static final String revoke_reimb = "Reimbursement/revoke_reimb";

    public static final String get_repair_list = "Repair/get_repair_list";
    public static final String get_repair_detail = "Repair/get_repair_detail";
    public static final String save_repair = "Repair/save_repair";
    public static final String approve_repair = "Repair/approve_repair";
    public static final String revoke_repair = "Repair/revoke_repair";

    public static final String get_purchase_list = "Purchase/get_purchase_list";
    public static final String get_purchase_detail = "Purchase/get_purchase_detail";
    public static final String save_purchase = "Purchase/save_purchase";
    public static final String approve_purchase = "Purchase/approve_purchase";
    public static final String revoke_purchase = "Purchase/revoke_purchase";

    public static final String get_apply_list = "CommonApply/get_apply_list";
    public static final String get_apply_detail = "CommonApply/get_apply_detail";
    public static final String save_apply = "CommonApply/save_apply";
    public static final String approve_apply = "CommonApply/approve_apply";
    public static final String revoke_apply = "CommonApply/revoke_apply";

    /**
     * The four task-list actions match the four list kinds in OAConstant, pending, doing,
     * completed and applied.
     */
    public static final String get_pending_task_list = "Com/get_pending_task_list";
    public static final String get_doing_task_list = "Com/get_doing_task_list";
    public static final String get_completed_task_list = "Com/get_completed_task_list";
    public static final String get_applied_task_list = "Com/get_applied_task_list";
    /**
     * Returns a token for uploads through Com, separate from the per-family save actions.
     */
    public static final String get_qiniu_uploadToken = "Com/get_qiniu_uploadToken";
    public static final String get_task_count = "Com/get_task_count";

    // 签到
    public static final String get_user_sign_info = "SchoolSign/get_user_sign_info";
    /**
     * Besides a user's own sign-in info and history, these cover a day's list, saving a sign-in
     * and its coordinates, the unsigned and unapp user lists, and a sign-in count.
     */
    public static final String get_user_sign_list = "SchoolSign/get_user_sign_list";
    public static final String get_day_sign_list = "SchoolSign/get_day_sign_list";
    public static final String save_sign = "SchoolSign/save_sign";
    public static final String get_unsigned_user_list = "SchoolSign/get_unsigned_user_list";
    public static final String get_unapp_user_list = "SchoolSign/get_unapp_user_list";
    public static final String save_sign_coordinate = "SchoolSign/save_sign_coordinate";
    public static final String get_sign_user_count = "SchoolSign/get_sign_user_count";

    /**
     * The only path here under the Pajx controller, the same controller PublishNextRepositoryImpl
     * uses for the class student list.
     */
    public static final String get_subject_list = "Pajx/get_subject_list";

    // 日历
    public static final String get_event_month_status = "SchoolClendar/get_event_month_status";
    /**
     * Calendar paths use the controller name SchoolClendar exactly as written; the server path
     * must match it character for character.
     */
    public static final String get_event_day_list = "SchoolClendar/get_event_day_list";
    /**
     * 保存日历事件
     */
    public static final String save_calendar_event = "SchoolClendar/save_event";
    /**
     * 删除日历事件
     */
    public static final String del_calendar_event = "SchoolClendar/del_event";

}
