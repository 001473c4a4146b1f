/*
 * Part of the stand-in for the school backend: the office requests (lib_oa) of the seven kinds,
 * meeting, leave, reimbursement, business trip, purchase, repair and general approval, kept with
 * their approvers and CC in the table "oa_requests"; each kind's save, list, detail, revoke and
 * approve, and the task centre's four lists.
 *
 * A row: request_id, type (1-7), apply_user_id, status (1 under approval, 0 revoked, 3 approved,
 * 4 refused), approvers [{user_id, user_name, avatar_url, state, approval_time, approval_content}]
 * with state 1 the step due, 2 not yet reached, 3 agreed, 4 refused; cc [{user_id, user_name,
 * avatar_url}]; scl_id, create_time, update_time and the form's fields under the names the detail
 * beans read.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class OaRequestArea implements StandInServer.Area {

    static final String TABLE = "oa_requests";

    /** One kind: its type code, path area, action suffix, id field, field prefix and snapshot lines. */
    static final class Kind {
        final String type, area, suffix, idField, prefix;
        final String[][] snapshot;

        Kind(String type, String area, String suffix, String idField, String prefix, String[][] snapshot) {
            this.type = type;
            this.area = area;
            this.suffix = suffix;
            this.idField = idField;
            this.prefix = prefix;
            this.snapshot = snapshot;
        }
    }

    static final Kind[] KINDS = {
            new Kind("1", "Meeting", "meeting", "meeting_id", "meeting",
                    new String[][]{{"会议名称", "meeting_name"}, {"会议地点", "meeting_location"}, {"主办方", "meeting_host"}}),
            new Kind("2", "Leaving", "leaving", "leaving_id", "leaving",
                    new String[][]{{"请假天数", "leaving_days"}, {"请假事由", "leaving_reason"}}),
            new Kind("3", "Reimbursement", "reimb", "reimb_id", "reimb",
                    new String[][]{{"备注", "reimb_remark"}}),
            new Kind("4", "Outing", "outing", "outing_id", "outing",
                    new String[][]{{"出差天数", "outing_days"}, {"出差事由", "outing_reason"}}),
            new Kind("5", "Purchase", "purchase", "purchase_id", "purchase",
                    new String[][]{{"申请事由", "purchase_reason"}, {"备注", "purchase_remark"}}),
            new Kind("6", "Repair", "repair", "repair_id", "repair",
                    new String[][]{{"报修项目", "repair_thing"}, {"描述", "repair_desc"}}),
            new Kind("7", "CommonApply", "apply", "apply_id", "apply",
                    new String[][]{{"申请内容", "apply_title"}, {"审批详情", "apply_desc"}}),
    };

    /** Request fields that are not the form's. */
    static final List<String> NOT_FORM = Arrays.asList("scl_id", "user_fp", "rid", "timestamp", "ctype", "token",
            "task_approval", "task_cc", "task_pic", "task_attachment", "location");

    /** Form fields the app sends as JSON arrays (the rows of a meeting's agenda, a claim, a trip, a purchase). */
    static final List<String> JSON_FIELDS = Arrays.asList("meeting_agenda", "reimb_detail", "outing_detail", "purchase_detail");

    /** Row fields the replies do not carry as they are. */
    static final List<String> INTERNAL = Arrays.asList("request_id", "type", "status", "approvers", "cc");

    @Override
    public String seed() {
        return "seed-oa-requests.json";
    }

    @Override
    public void register(StandInServer server) {
        for (Kind kind : KINDS) {
            String base = kind.area + "/";
            server.on(base + "save_" + kind.suffix, call -> save(call, kind));
            server.on(base + "get_" + kind.suffix + "_list", call -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> row : call.store.where(TABLE, "type", kind.type)) {
                    if (Objects.equals(Store.text(row.get("apply_user_id")), uid(call))) {
                        rows.add(detail(call, kind, row));
                    }
                }
                return StandInServer.Reply.ok(call.page(rows));
            });
            server.on(base + "get_" + kind.suffix + "_detail", call -> {
                Map<String, Object> row = find(call, kind);
                return row == null ? missing() : StandInServer.Reply.ok(detail(call, kind, row));
            });
            server.on(base + "revoke_" + kind.suffix, call -> revoke(call, kind));
            server.on(base + "approve_" + kind.suffix, call -> approve(call, kind));
        }
        server.on("Com/get_pending_task_list", call -> tasks(call, 1));
        server.on("Com/get_doing_task_list", call -> tasks(call, 2));
        server.on("Com/get_completed_task_list", call -> tasks(call, 3));
        server.on("Com/get_applied_task_list", call -> tasks(call, 4));
    }

    private static StandInServer.Reply save(Call call, Kind kind) {
        List<Map<String, Object>> approvers = people(call, call.param("task_approval"));
        if (approvers.isEmpty()) {
            return StandInServer.Reply.fail(400, "请选择审批人");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", kind.type);
        row.put("apply_user_id", uid(call));
        row.put("status", "1");
        for (int i = 0; i < approvers.size(); i++) {
            approvers.get(i).put("state", i == 0 ? "1" : "2");
        }
        row.put("approvers", approvers);
        row.put("cc", people(call, call.param("task_cc")));
        row.put("scl_id", call.param("scl_id"));
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        row.put("create_time", now);
        row.put("update_time", now);
        for (Map.Entry<String, String> field : call.fields.entrySet()) {
            if (!NOT_FORM.contains(field.getKey())) {
                row.put(field.getKey(), JSON_FIELDS.contains(field.getKey()) ? json(field.getValue()) : field.getValue());
            }
        }
        if (call.fields.containsKey("location")) {
            row.put("meeting_location", call.param("location"));
        }
        // the uploaded pictures and files are answered as URLs the stand-in serves, as a document's are
        if (call.fields.containsKey("task_pic")) {
            row.put(kind.prefix + "_pic", QiniuArea.urls(call, OaArea.json(call.param("task_pic"), new TypeToken<List<String>>() {
            })));
        }
        if (call.fields.containsKey("task_attachment")) {
            List<Map<String, Object>> files = OaArea.json(call.param("task_attachment"), new TypeToken<List<Map<String, Object>>>() {
            });
            files.forEach(file -> file.put("url", QiniuArea.url(call, file.get("url"))));
            row.put(kind.prefix + "_attachment", files);
        }
        call.store.insert(TABLE, "request_id", row);
        return StandInServer.Reply.ok(row.get("request_id"));
    }

    private static StandInServer.Reply revoke(Call call, Kind kind) {
        Map<String, Object> row = find(call, kind);
        if (row == null) {
            return missing();
        }
        if (!Objects.equals(Store.text(row.get("apply_user_id")), uid(call))) {
            return StandInServer.Reply.fail(400, "只有申请人可以撤销");
        }
        if (!"1".equals(Store.text(row.get("status")))) {
            return StandInServer.Reply.fail(400, "该申请已结束，无法撤销");
        }
        row.put("status", "0");
        row.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        return StandInServer.Reply.ok("撤销成功", "");
    }

    /** approval_status 3 agrees (the next step becomes due, or the request is approved), 4 refuses. */
    private static StandInServer.Reply approve(Call call, Kind kind) {
        Map<String, Object> row = find(call, kind);
        if (row == null) {
            return missing();
        }
        Map<String, Object> step = "1".equals(Store.text(row.get("status"))) ? dueStep(row, uid(call)) : null;
        if (step == null) {
            return StandInServer.Reply.fail(400, "当前没有待您审批的环节");
        }
        String verdict = call.param("approval_status");
        if (!verdict.equals("3") && !verdict.equals("4")) {
            return StandInServer.Reply.fail(400, "审批结果错误");
        }
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        step.put("state", verdict);
        step.put("approval_time", now);
        step.put("approval_content", call.param("approval_content"));
        row.put("update_time", now);
        if (verdict.equals("4")) {
            row.put("status", "4");
        } else {
            Map<String, Object> next = null;
            for (Map<String, Object> later : approvers(row)) {
                if ("2".equals(Store.text(later.get("state")))) {
                    next = later;
                    break;
                }
            }
            if (next == null) {
                row.put("status", "3");
            } else {
                next.put("state", "1");
            }
        }
        return StandInServer.Reply.ok("审批成功", "");
    }

    /** The task centre's list (1-4) of the signed-in account. */
    private static StandInServer.Reply tasks(Call call, int list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.store.table(TABLE)) {
            if (inTaskList(row, uid(call), list)) {
                rows.add(taskRow(call, row));
            }
        }
        return StandInServer.Reply.ok(call.page(rows));
    }

    /**
     * Whether the request is in the account's task list: 1 pending (its step is due), 2 doing (under
     * approval, it takes part as applicant, approver or CC, not due for it), 3 completed (ended, it
     * took part), 4 applied (made by it). Com/get_task_count counts by the same rule.
     */
    static boolean inTaskList(Map<String, Object> row, String uid, int list) {
        boolean open = "1".equals(Store.text(row.get("status")));
        boolean due = open && dueStep(row, uid) != null;
        boolean mine = Objects.equals(Store.text(row.get("apply_user_id")), uid);
        boolean part = mine || takesPart(row, uid);
        return list == 1 ? due : list == 2 ? open && part && !due : list == 3 ? !open && part : mine;
    }

    private static Map<String, Object> taskRow(Call call, Map<String, Object> row) {
        Kind kind = kind(Store.text(row.get("type")));
        Map<String, Object> task = new LinkedHashMap<>();
        String applicant = Store.text(row.get("apply_user_id"));
        task.put("approval_id", row.get("request_id"));
        task.put("apply_user_id", applicant);
        task.put("apply_user_name", name(call, applicant));
        task.put("avatar_url", avatar(call, applicant));
        task.put("task_status", row.get("status"));
        task.put("create_time", row.get("create_time"));
        task.put("task_type", kind.type);
        task.put("task_id", row.get("request_id"));
        List<Map<String, Object>> snapshot = new ArrayList<>();
        for (String[] line : kind.snapshot) {
            Object value = row.get(line[1]);
            if (value != null && !Store.text(value).isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", line[0]);
                item.put("value", Store.text(value));
                snapshot.add(item);
            }
        }
        task.put("task_snapshot", snapshot);
        return task;
    }

    /** The row as the kind's detail bean reads it: the applicant's "发起" step leads the timeline. */
    private static Map<String, Object> detail(Call call, Kind kind, Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : row.entrySet()) {
            if (!INTERNAL.contains(field.getKey())) {
                out.put(field.getKey(), field.getValue());
            }
        }
        out.put(kind.idField, row.get("request_id"));
        out.put("task_status", row.get("status"));
        List<Map<String, Object>> timeline = new ArrayList<>();
        String applicant = Store.text(row.get("apply_user_id"));
        Map<String, Object> start = new LinkedHashMap<>();
        start.put("user_id", applicant);
        start.put("user_name", name(call, applicant));
        start.put("avatar_url", avatar(call, applicant));
        start.put("approval_status", "-1");
        start.put("approval_time", row.get("create_time"));
        timeline.add(start);
        for (Map<String, Object> step : approvers(row)) {
            Map<String, Object> item = new LinkedHashMap<>(step);
            item.remove("state");
            item.put("approval_status", step.get("state"));
            timeline.add(item);
        }
        out.put("approval_list", timeline);
        out.put("cc_list", row.get("cc") == null ? new ArrayList<>() : row.get("cc"));
        return out;
    }

    private static Map<String, Object> find(Call call, Kind kind) {
        Map<String, Object> row = call.store.find(TABLE, "request_id", call.param(kind.idField));
        return row != null && kind.type.equals(Store.text(row.get("type"))) ? row : null;
    }

    private static StandInServer.Reply missing() {
        return StandInServer.Reply.fail(400, "该申请不存在");
    }

    static Kind kind(String type) {
        for (Kind kind : KINDS) {
            if (kind.type.equals(type)) {
                return kind;
            }
        }
        return KINDS[6];
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> approvers(Map<String, Object> row) {
        Object approvers = row.get("approvers");
        return approvers instanceof List ? (List<Map<String, Object>>) approvers : new ArrayList<>();
    }

    /** My step that is due, or null. */
    static Map<String, Object> dueStep(Map<String, Object> row, String uid) {
        for (Map<String, Object> step : approvers(row)) {
            if ("1".equals(Store.text(step.get("state"))) && Objects.equals(Store.text(step.get("user_id")), uid)) {
                return step;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static boolean takesPart(Map<String, Object> row, String uid) {
        List<Map<String, Object>> people = new ArrayList<>(approvers(row));
        if (row.get("cc") instanceof List) {
            people.addAll((List<Map<String, Object>>) row.get("cc"));
        }
        for (Map<String, Object> person : people) {
            if (Objects.equals(Store.text(person.get("user_id")), uid)) {
                return true;
            }
        }
        return false;
    }

    /** The people of a task_approval or task_cc field, [{user_id, true_name}], as rows. */
    private static List<Map<String, Object>> people(Call call, String text) {
        List<Map<String, Object>> people = new ArrayList<>();
        if (text.isEmpty()) {
            return people;
        }
        List<Map<String, Object>> picked = new Gson().fromJson(text, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        for (Map<String, Object> one : picked) {
            Map<String, Object> person = new LinkedHashMap<>();
            String uid = Store.text(one.get("user_id"));
            Object name = one.get("true_name");
            person.put("user_id", uid);
            person.put("user_name", name == null || Store.text(name).isEmpty() ? name(call, uid) : name);
            person.put("avatar_url", avatar(call, uid));
            people.add(person);
        }
        return people;
    }

    /** A JSON array field as a list; an empty one as an empty list. */
    private static Object json(String value) {
        Object list = value.trim().isEmpty() ? null : new Gson().fromJson(value, Object.class);
        return list == null ? new ArrayList<>() : list;
    }

    private static String uid(Call call) {
        return Store.text(call.account().get("uid"));
    }

    private static String name(Call call, String uid) {
        Map<String, Object> account = call.store.find("accounts", "uid", uid);
        return account == null ? "" : Store.text(account.get("nick_name"));
    }

    private static String avatar(Call call, String uid) {
        Map<String, Object> account = call.store.find("accounts", "uid", uid);
        return account == null || account.get("avatar_url") == null ? "" : Store.text(account.get("avatar_url"));
    }
}
