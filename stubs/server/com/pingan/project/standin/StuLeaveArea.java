/*
 * Part of the stand-in for the school backend: student leave (pajx.teacher leave), kept in the
 * table "stu_leaves" with its approval chain. Accounts are named by their pajx_uuid (the id the
 * office contacts give as pajx_user_id), times as yyyyMMddHHmmss.
 *
 * A row: leave_id, stu_id, cls_id, leave_type (0 personal, 1 sick, 2 other), leave_time (leaving
 * school), begin_time, end_time, back_time, leave_reason, leave_status (0 approved, 1 pending,
 * 2 rejected, 3 cancelled), create_oper_id (the applicant), create_time, relation [{audit_index,
 * audit_oper_id, audit_status (0 waiting, 1 agreed, 2 refused), audit_time, audit_remark}]. The
 * step due is the first one waiting; its approver's "pending" list holds the leave, and agreeing
 * moves it to the next step (or approves it when none is left).
 */
package com.pingan.project.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class StuLeaveArea implements StandInServer.Area {

    static final String TABLE = "stu_leaves";

    @Override
    public String seed() {
        return "seed-leave.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("StuLeave/getAuditCount", call -> {
            int count = 0;
            for (Map<String, Object> leave : call.store.table(TABLE)) {
                count += isDue(leave, me(call)) ? 1 : 0;
            }
            return StandInServer.Reply.ok(MyClassArea.map("count", String.valueOf(count)));
        });
        server.on("StuLeave/getClassTeacherInfo", call -> {
            call.account();
            Map<String, Object> head = call.store.find("class_heads", "cls_id", call.param("cls_id"));
            Map<String, Object> account = head == null ? null : call.store.find("accounts", "uid", head.get("uid"));
            if (account == null) {
                return StandInServer.Reply.ok("");
            }
            Map<String, Object> data = MyClassArea.map("tea_id", account.get("pajx_uuid"));
            data.put("tea_name", account.get("nick_name"));
            return StandInServer.Reply.ok(data);
        });
        server.on("StuLeave/addLeaveInfo", StuLeaveArea::add);
        server.on("StuLeave/getLeaveList", StuLeaveArea::list);
        server.on("StuLeave/getLeaveDetail", call -> {
            Map<String, Object> leave = call.store.find(TABLE, "leave_id", call.param("leave_id"));
            return leave == null ? missing() : StandInServer.Reply.ok(detail(call, leave));
        });
        server.on("StuLeave/leaveCanceled", call -> {
            Map<String, Object> leave = call.store.find(TABLE, "leave_id", call.param("leave_id"));
            if (leave == null) {
                return missing();
            }
            if (!me(call).equals(Store.text(leave.get("create_oper_id"))) || !"1".equals(Store.text(leave.get("leave_status")))) {
                return StandInServer.Reply.fail(400, "只有申请人可以撤销待审核的请假");
            }
            leave.put("leave_status", "3");
            return StandInServer.Reply.ok("撤销成功", "");
        });
        server.on("StuLeave/leavePassed", call -> audit(call, "1"));
        server.on("StuLeave/leaveFailed", call -> audit(call, "2"));
        server.on("StuLeave/addBackTime", call -> {
            Map<String, Object> leave = call.store.find(TABLE, "leave_id", call.param("leave_id"));
            if (leave == null) {
                return missing();
            }
            if (authCode(call, leave) != 3) {
                return StandInServer.Reply.fail(400, "该请假不能设置返校时间");
            }
            if (!call.param("back_time").matches("\\d{14}")) {
                return StandInServer.Reply.fail(400, "请选择返校时间");
            }
            leave.put("back_time", call.param("back_time"));
            return StandInServer.Reply.ok("设置成功", "");
        });
    }

    private static StandInServer.Reply add(Call call) {
        Map<String, Object> student = call.store.find("students", "stu_id", call.param("stu_id"));
        if (student == null) {
            return StandInServer.Reply.fail(400, "请选择请假学生");
        }
        if (!call.param("leave_type").matches("[012]")) {
            return StandInServer.Reply.fail(400, "请选择请假类型");
        }
        for (String time : new String[]{"begin_time", "end_time", "leave_time"}) {
            if (!call.param(time).matches("\\d{14}")) {
                return StandInServer.Reply.fail(400, "请完整填写请假时间");
            }
        }
        if (call.param("begin_time").compareTo(call.param("end_time")) >= 0) {
            return StandInServer.Reply.fail(400, "结束时间不能小于开始时间");
        }
        List<Map<String, Object>> chain = new ArrayList<>();
        for (String auditor : call.param("auditors").split(",")) {
            if (auditor.isEmpty()) {
                continue;
            }
            if (call.store.find("accounts", "pajx_uuid", auditor) == null) {
                return StandInServer.Reply.fail(400, "审批人不存在");
            }
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("audit_index", String.valueOf(chain.size() + 1));
            step.put("audit_oper_id", auditor);
            step.put("audit_status", "0");
            step.put("audit_time", "");
            step.put("audit_remark", "");
            chain.add(step);
        }
        if (chain.isEmpty()) {
            return StandInServer.Reply.fail(400, "请选择审批人");
        }
        Map<String, Object> leave = new LinkedHashMap<>();
        leave.put("stu_id", student.get("stu_id"));
        leave.put("cls_id", student.get("cls_id"));
        for (String field : new String[]{"leave_type", "leave_time", "begin_time", "end_time", "leave_reason"}) {
            leave.put(field, call.param(field));
        }
        leave.put("back_time", "");
        leave.put("leave_status", "1");
        leave.put("create_oper_id", me(call));
        leave.put("create_time", MyClassArea.now());
        leave.put("relation", chain);
        call.store.insert(TABLE, "leave_id", leave);
        return StandInServer.Reply.ok("提交成功", MyClassArea.map("leave_id", leave.get("leave_id")));
    }

    /**
     * The pending list (for_me_flag 1: the leaves whose due step is the account's), or all the
     * leaves the account sees (a manager: the school's; others: their class's and those they
     * applied for or approve), by grade, class, status and a student's name or number.
     */
    private static StandInServer.Reply list(Call call) {
        String me = me(call);
        Map<String, Object> role = call.role();
        boolean manager = role != null && "3".equals(Store.text(role.get("pajx_user_type")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> leave : call.store.table(TABLE)) {
            Map<String, Object> student = call.store.find("students", "stu_id", leave.get("stu_id"));
            Map<String, Object> cls = call.store.find("classes", "cls_id", leave.get("cls_id"));
            boolean shown;
            if ("1".equals(call.param("for_me_flag"))) {
                shown = isDue(leave, me);
            } else {
                shown = (manager ? cls != null && Objects.equals(Store.text(cls.get("scl_id")), Store.text(role.get("scl_id")))
                        : role != null && Objects.equals(Store.text(leave.get("cls_id")), Store.text(role.get("cls_id"))))
                        || me.equals(Store.text(leave.get("create_oper_id"))) || step(leave, me) != null;
                shown = shown && same(call, "cls_id", leave.get("cls_id"))
                        && same(call, "gra_id", cls == null ? null : cls.get("gra_id"))
                        && same(call, "leave_status", leave.get("leave_status"))
                        && (call.param("keyword").isEmpty() || student != null
                        && (Store.text(student.get("stu_name")).contains(call.param("keyword"))
                        || Store.text(student.get("stu_no")).contains(call.param("keyword"))));
            }
            if (shown) {
                rows.add(row(call.store, leave));
            }
        }
        List<Map<String, Object>> page = call.page(rows);
        Map<String, Object> data = MyClassArea.map("has_next", call.intParam("page", 1) * call.intParam("page_size", 10) < rows.size());
        data.put("list", page);
        return StandInServer.Reply.ok(rows.isEmpty() ? "暂无请假记录" : "成功", data);
    }

    /** The due approver agrees ("1") or refuses ("2"), with the remark. */
    private static StandInServer.Reply audit(Call call, String verdict) {
        Map<String, Object> leave = call.store.find(TABLE, "leave_id", call.param("leave_id"));
        if (leave == null) {
            return missing();
        }
        if (!isDue(leave, me(call))) {
            return StandInServer.Reply.fail(400, "当前没有待您审批的环节");
        }
        Map<String, Object> step = dueStep(leave);
        step.put("audit_status", verdict);
        step.put("audit_time", MyClassArea.now());
        step.put("audit_remark", call.param("audit_remark"));
        if (verdict.equals("2")) {
            leave.put("leave_status", "2");
        } else if (dueStep(leave) == null) {
            leave.put("leave_status", "0");
        }
        Map<String, Object> data = MyClassArea.map("leave_id", leave.get("leave_id"));
        data.put("leave_status", leave.get("leave_status"));
        return StandInServer.Reply.ok("审批成功", data);
    }

    /** A leave as the list's bean (LeaveStudentBean.ListBean) reads it. */
    private static Map<String, Object> row(Store store, Map<String, Object> leave) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : leave.entrySet()) {
            if (!field.getKey().equals("relation")) {
                row.put(field.getKey(), field.getValue());
            }
        }
        Map<String, Object> student = store.find("students", "stu_id", leave.get("stu_id"));
        row.put("stu_name", student == null ? "" : student.get("stu_name"));
        row.put("stu_no", student == null ? "" : student.get("stu_no"));
        row.put("stu_pic", student == null || student.get("stu_avatar") == null ? "" : student.get("stu_avatar"));
        row.putAll(MyClassArea.classNames(store, leave.get("cls_id")));
        return row;
    }

    /** The leave, its chain with the approvers' names and what the account may do (auth_code). */
    private static Map<String, Object> detail(Call call, Map<String, Object> leave) {
        Map<String, Object> detail = row(call.store, leave);
        detail.put("scl_name", call.store.table("schools").isEmpty() ? "" : call.store.table("schools").get(0).get("scl_name"));
        Map<String, Object> due = dueStep(leave);
        detail.put("next_auditor", due == null ? "" : name(call, due.get("audit_oper_id")));
        List<Map<String, Object>> relation = new ArrayList<>();
        for (Map<String, Object> step : chain(leave)) {
            Map<String, Object> item = new LinkedHashMap<>(step);
            Map<String, Object> account = call.store.find("accounts", "pajx_uuid", step.get("audit_oper_id"));
            item.put("tea_name", name(call, step.get("audit_oper_id")));
            item.put("avatar_url", account == null || account.get("avatar_url") == null ? "" : account.get("avatar_url"));
            item.put("create_time", leave.get("create_time"));
            relation.add(item);
        }
        detail.put("relation", relation);
        detail.put("auth_code", authCode(call, leave));
        return detail;
    }

    /**
     * 2 approve or refuse (the account's step is due), 1 cancel (its own pending leave), 3 set the
     * return time (an approved leave without one, for its applicant or an approver), else 0.
     */
    private static int authCode(Call call, Map<String, Object> leave) {
        String me = me(call);
        String status = Store.text(leave.get("leave_status"));
        boolean applicant = me.equals(Store.text(leave.get("create_oper_id")));
        if (isDue(leave, me)) {
            return 2;
        }
        if (applicant && "1".equals(status)) {
            return 1;
        }
        if ("0".equals(status) && Store.text(leave.get("back_time")).isEmpty() && (applicant || step(leave, me) != null)) {
            return 3;
        }
        return 0;
    }

    private static boolean isDue(Map<String, Object> leave, String me) {
        Map<String, Object> due = "1".equals(Store.text(leave.get("leave_status"))) ? dueStep(leave) : null;
        return due != null && me.equals(Store.text(due.get("audit_oper_id")));
    }

    private static Map<String, Object> dueStep(Map<String, Object> leave) {
        for (Map<String, Object> step : chain(leave)) {
            if ("0".equals(Store.text(step.get("audit_status")))) {
                return step;
            }
        }
        return null;
    }

    private static Map<String, Object> step(Map<String, Object> leave, String me) {
        for (Map<String, Object> step : chain(leave)) {
            if (me.equals(Store.text(step.get("audit_oper_id")))) {
                return step;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> chain(Map<String, Object> leave) {
        Object chain = leave.get("relation");
        return chain instanceof List ? (List<Map<String, Object>>) chain : new ArrayList<>();
    }

    /** Whether the filter field is unset or equals the value. */
    private static boolean same(Call call, String field, Object value) {
        return call.param(field).isEmpty() || call.param(field).equals(Store.text(value));
    }

    private static String me(Call call) {
        return Store.text(call.account().get("pajx_uuid"));
    }

    private static String name(Call call, Object pajxId) {
        Map<String, Object> account = call.store.find("accounts", "pajx_uuid", pajxId);
        return account == null ? "" : Store.text(account.get("nick_name"));
    }

    private static StandInServer.Reply missing() {
        return StandInServer.Reply.fail(400, "该请假不存在");
    }
}
