/*
 * Part of the stand-in for the school backend: notices and school letters (Notice/*, NoticeNew/*)
 * and the pickers they use (Pajx/get_scl_cls_list, get_cls_stu_list, get_cls_tea_list). A letter
 * (table notices) is delivered to the accounts its scope names, the whole school, grades, classes
 * and students (their parents' accounts) or teachers, in notice_receivers, from its send time
 * (now, or the timer's); the sender's sent list is the letters it created. Templates
 * (notice_templates) are kept per school; teachers' contact groups in contact_groups and
 * contact_members. Seed rows: seed-notice.json.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class NoticeArea implements StandInServer.Area {

    /** The fields of a letter as the app's NoticeBean reads them. */
    private static final String[] NOTICE_FIELDS = {"notice_id", "notice_title", "notice_content", "notice_type",
            "notice_scope", "is_sms", "create_time", "create_oper_id"};

    @Override
    public String seed() {
        return "seed-notice.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Notice/get_notice_list", call -> {
            Object uid = call.account().get("uid");
            long now = System.currentTimeMillis() / 1000;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> notice : call.store.table("notices")) {
                if (Long.parseLong(Store.text(notice.get("send_time"))) <= now && received(call.store, notice, uid)) {
                    rows.add(bean(call.store, notice));
                }
            }
            return StandInServer.Reply.ok(rows.isEmpty() ? "暂无校信" : "成功", call.page(rows));
        });
        server.on("Notice/get_my_notice_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> notice : call.store.where("notices", "create_oper_id", call.account().get("uid"))) {
                rows.add(bean(call.store, notice));
            }
            return StandInServer.Reply.ok(rows.isEmpty() ? "暂无发布的校信" : "成功", call.page(rows));
        });
        server.on("NoticeNew/sendNotice", call -> {
            Set<String> to = new LinkedHashSet<>();
            String scl = school(call);
            String scope = call.param("notice_scope");
            boolean picked = call.fields.containsKey("gra_id") || call.fields.containsKey("cls_id") || call.fields.containsKey("stu_id");
            if (scope.equals("0") || scope.equals("1") && !picked) {
                to.addAll(parents(call.store, call.store.where("students", "scl_id", scl)));
            }
            if (scope.equals("0") || scope.equals("2") && call.param("tea_id").isEmpty()) {
                to.addAll(teachers(call.store, scl, null));
            }
            if (scope.equals("1")) {
                to.addAll(parents(call.store, students(call.store, ids(call.param("gra_id")), ids(call.param("cls_id")), ids(call.param("stu_id")))));
            } else if (scope.equals("2")) {
                to.addAll(teachers(call.store, scl, ids(call.param("tea_id"))));
            }
            return send(call, call.param("title"), call.param("content"), scope, to);
        });
        server.on("Notice/new_save_notice", call -> {
            Set<String> to = new LinkedHashSet<>();
            String scl = school(call);
            boolean teachers = call.param("notice_scope").equals("2");
            if (call.param("is_scl").equals("1")) {
                to.addAll(teachers ? teachers(call.store, scl, null) : parents(call.store, call.store.where("students", "scl_id", scl)));
            } else {
                List<String> grades = field(call.param("gra_id"), "gra_id");
                List<String> classes = field(call.param("cls_id"), "cls_id");
                List<String> chosen = field(call.param("stu_id"), "stu_id");
                if (teachers) {
                    for (Map<String, Object> cls : call.store.table("classes")) {
                        if (grades.contains(Store.text(cls.get("gra_id")))) {
                            classes.add(Store.text(cls.get("cls_id")));
                        }
                    }
                    for (Map<String, Object> role : call.store.table("roles")) {
                        if (classes.contains(Store.text(role.get("cls_id")))) {
                            chosen.add(Store.text(role.get("uid")));
                        }
                    }
                    to.addAll(teachers(call.store, scl, chosen));
                } else {
                    to.addAll(parents(call.store, students(call.store, grades, classes, chosen)));
                }
            }
            return send(call, "", call.param("notice_content"), call.param("notice_scope"), to);
        });
        server.on("Notice/template_fav", call -> {
            if (call.param("content").isEmpty()) {
                return StandInServer.Reply.fail(400, "模板内容不能为空");
            }
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("scl_id", school(call));
            template.put("uid", call.account().get("uid"));
            template.put("title", call.param("title"));
            template.put("content", call.param("content"));
            call.store.insert("notice_templates", "id", template);
            return StandInServer.Reply.ok("设置成功", "");
        });
        server.on("Notice/template_fav_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> template : call.store.where("notice_templates", "scl_id", school(call))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", template.get("id"));
                row.put("title", template.get("title"));
                row.put("content", template.get("content"));
                rows.add(row);
            }
            return StandInServer.Reply.ok(rows.isEmpty() ? "暂无模板" : "成功", call.page(rows));
        });
        server.on("Notice/template_del", call -> {
            Map<String, Object> template = call.store.find("notice_templates", "id", call.param("id"));
            if (template == null || !Store.text(template.get("scl_id")).equals(school(call))) {
                return StandInServer.Reply.fail(400, "模板不存在");
            }
            call.store.delete("notice_templates", "id", call.param("id"));
            return StandInServer.Reply.ok("删除成功", "删除成功");
        });
        server.on("NoticeNew/getTeacherList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String uid : teachers(call.store, school(call), null)) {
                Map<String, Object> member = call.store.find("contact_members", "uid", uid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("tea_id", uid);
                row.put("tea_name", HomeworkArea.name(call.store, uid));
                row.put("group_id", member == null ? "" : member.get("group_id"));
                row.put("biz_status_flag", "1");
                row.put("numrow", String.valueOf(rows.size() + 1));
                rows.add(row);
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("NoticeNew/getContactGroup", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> group : call.store.where("contact_groups", "scl_id", school(call))) {
                Map<String, Object> row = new LinkedHashMap<>(group);
                row.remove("scl_id");
                row.put("member_count", String.valueOf(call.store.where("contact_members", "group_id", group.get("group_id")).size()));
                rows.add(row);
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("Pajx/get_cls_stu_list", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> cls = call.store.find("classes", "cls_id", call.param("cls_id"));
            Map<String, Object> grade = cls == null ? null : call.store.find("grades", "gra_id", cls.get("gra_id"));
            for (Map<String, Object> student : call.store.where("students", "cls_id", call.param("cls_id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("stu_id", student.get("stu_id"));
                row.put("stu_name", student.get("stu_name"));
                row.put("stu_no", student.get("stu_no"));
                row.put("gra_id", grade.get("gra_id"));
                row.put("gra_name", grade.get("gra_name"));
                row.put("cls_id", cls.get("cls_id"));
                row.put("cls_name", cls.get("cls_name"));
                row.put("pajx_avatar_url", Store.text(student.getOrDefault("pajx_avatar_url", "")));
                row.put("open_num", Store.text(student.getOrDefault("open_num", "0")));
                row.put("app_reg_num", String.valueOf(HomeworkArea.registeredParents(call.store, student.get("stu_id")).size()));
                rows.add(row);
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("Pajx/get_cls_tea_list", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> cls = call.store.find("classes", "cls_id", call.param("cls_id"));
            for (Map<String, Object> role : call.store.where("roles", "cls_id", call.param("cls_id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("tea_id", role.get("uid"));
                row.put("tea_name", HomeworkArea.name(call.store, role.get("uid")));
                row.put("gra_id", cls.get("gra_id"));
                row.put("cls_id", cls.get("cls_id"));
                row.put("app_status_flag", "1");
                row.put("biz_status_flag", "1");
                rows.add(row);
            }
            return StandInServer.Reply.ok(rows);
        });
    }

    /** Stores the letter for its receivers; a timer ("yyyy-MM-dd HH:mm" or yyyyMMddHHmmss) delays it. */
    private static StandInServer.Reply send(Call call, String title, String content, String scope, Set<String> to) throws ParseException {
        Map<String, Object> account = call.account();
        long now = System.currentTimeMillis() / 1000;
        long sendTime = now;
        String timing = call.param("timing_time");
        if (!timing.isEmpty() && !timing.equals("0")) {
            String pattern = timing.contains("-") ? "yyyy-MM-dd HH:mm" : "yyyyMMddHHmmss";
            sendTime = new SimpleDateFormat(pattern).parse(timing).getTime() / 1000;
            if (sendTime < now - 60) {
                return StandInServer.Reply.fail(400, "定时发送时间不能小于当前时间");
            }
        }
        if (content.isEmpty()) {
            return StandInServer.Reply.fail(400, "校信内容不能为空");
        }
        if (to.isEmpty()) {
            return StandInServer.Reply.fail(400, "请选择发送对象");
        }
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("scl_id", school(call));
        notice.put("notice_title", title);
        notice.put("notice_content", content);
        notice.put("notice_type", "1");
        notice.put("notice_scope", scope);
        notice.put("is_sms", call.param("is_sms").isEmpty() ? "0" : call.param("is_sms"));
        notice.put("create_time", String.valueOf(now));
        notice.put("send_time", String.valueOf(sendTime));
        notice.put("create_oper_id", account.get("uid"));
        call.store.insert("notices", "notice_id", notice);
        for (String uid : to) {
            Map<String, Object> receiver = new LinkedHashMap<>();
            receiver.put("notice_id", notice.get("notice_id"));
            receiver.put("uid", uid);
            call.store.table("notice_receivers").add(receiver);
        }
        return StandInServer.Reply.ok("发送成功", "");
    }

    private static boolean received(Store store, Map<String, Object> notice, Object uid) {
        for (Map<String, Object> receiver : store.where("notice_receivers", "notice_id", notice.get("notice_id"))) {
            if (Store.text(receiver.get("uid")).equals(Store.text(uid))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> bean(Store store, Map<String, Object> notice) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String field : NOTICE_FIELDS) {
            bean.put(field, Store.text(notice.get(field)));
        }
        bean.put("create_oper_name", HomeworkArea.name(store, notice.get("create_oper_id")));
        bean.put("avatar_url", HomeworkArea.avatar(store, notice.get("create_oper_id")));
        return bean;
    }

    /** The school of the signed-in role. */
    private static String school(Call call) {
        Map<String, Object> role = call.role();
        return role == null ? "" : Store.text(role.get("scl_id"));
    }

    /** The teachers' and managers' accounts of the school, all or those named. */
    private static List<String> teachers(Store store, String scl, List<String> named) {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> role : store.where("roles", "scl_id", scl)) {
            String uid = Store.text(role.get("uid"));
            if (!uids.contains(uid) && (named == null || named.contains(uid))) {
                uids.add(uid);
            }
        }
        return uids;
    }

    /** The students in the grades, the classes or named. */
    private static List<Map<String, Object>> students(Store store, List<String> grades, List<String> classes, List<String> named) {
        List<Map<String, Object>> students = new ArrayList<>();
        for (Map<String, Object> student : store.table("students")) {
            Map<String, Object> cls = store.find("classes", "cls_id", student.get("cls_id"));
            if (named.contains(Store.text(student.get("stu_id"))) || classes.contains(Store.text(student.get("cls_id")))
                    || cls != null && grades.contains(Store.text(cls.get("gra_id")))) {
                students.add(student);
            }
        }
        return students;
    }

    /** The accounts of the students' parents. */
    private static List<String> parents(Store store, List<Map<String, Object>> students) {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> student : students) {
            for (Map<String, Object> parent : HomeworkArea.registeredParents(store, student.get("stu_id"))) {
                uids.add(Store.text(parent.get("uid")));
            }
        }
        return uids;
    }

    /** A comma list of ids. */
    private static List<String> ids(String list) {
        return list.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list.split(",")));
    }

    /** One field of each object of a JSON array ("[{\"cls_id\":\"111\"}]"). */
    private static List<String> field(String json, String name) {
        List<String> values = new ArrayList<>();
        List<?> rows = json.isEmpty() ? new ArrayList<>() : new Gson().fromJson(json, List.class);
        for (Object row : rows) {
            Object value = ((Map<?, ?>) row).get(name);
            if (value != null) {
                values.add(Store.text(value));
            }
        }
        return values;
    }
}
