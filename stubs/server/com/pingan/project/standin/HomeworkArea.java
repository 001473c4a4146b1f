/*
 * Part of the stand-in for the school backend: homework (Homework/*). Homework is kept per class
 * (table homeworks: subject, text, the keys of its pictures in the Qiniu stand-in), with who read it
 * (homework_looks, per student) and its comments (homework_comments); subjects per class in
 * class_subjects. Seed rows: seed-homework.json.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeworkArea implements StandInServer.Area {

    @Override
    public String seed() {
        return "seed-homework.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Homework/get_homework_list", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> homework : call.store.where("homeworks", "cls_id", call.param("cls_id"))) {
                rows.add(bean(call, homework, call.param("stu_id")));
            }
            return StandInServer.Reply.ok(rows.isEmpty() ? "暂无作业" : "成功", call.page(rows));
        });
        server.on("Homework/get_homework_subject_list", call -> {
            call.account();
            List<Object> subjects = new ArrayList<>();
            for (Map<String, Object> row : call.store.where("class_subjects", "cls_id", call.param("cls_id"))) {
                subjects.add(row.get("subject"));
            }
            return StandInServer.Reply.ok(subjects);
        });
        server.on("Homework/save_homework", call -> {
            Map<String, Object> account = call.account();
            Map<String, Object> cls = call.store.find("classes", "cls_id", call.param("cls_id"));
            if (cls == null) {
                return StandInServer.Reply.fail(400, "班级不存在");
            }
            if (call.param("subject").isEmpty() || call.param("content").isEmpty()) {
                return StandInServer.Reply.fail(400, "请填写科目和作业内容");
            }
            Map<String, Object> homework = new LinkedHashMap<>();
            homework.put("scl_id", cls.get("scl_id"));
            homework.put("cls_id", call.param("cls_id"));
            homework.put("hw_subject", call.param("subject"));
            homework.put("hw_content", call.param("content"));
            homework.put("is_sms", call.param("is_sms"));
            homework.put("pic", call.param("pic").isEmpty() ? new ArrayList<>() : new Gson().fromJson(call.param("pic"), List.class));
            homework.put("uid", account.get("uid"));
            homework.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            call.store.insert("homeworks", "hw_id", homework);
            return StandInServer.Reply.ok("发布成功", "");
        });
        server.on("Homework/get_homework_detail", call -> {
            call.account();
            Map<String, Object> homework = call.store.find("homeworks", "hw_id", call.param("hw_id"));
            if (homework == null) {
                return StandInServer.Reply.fail(400, "作业不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("homework", bean(call, homework, ""));
            return StandInServer.Reply.ok(data);
        });
        server.on("Homework/get_homework_comment_list", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : call.store.where("homework_comments", "hw_id", call.param("hw_id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                Map<String, Object> student = call.store.find("students", "stu_id", comment.get("stu_id"));
                row.put("ct_id", comment.get("ct_id"));
                row.put("ct_content", comment.get("ct_content"));
                row.put("ct_star_level", comment.get("ct_star_level"));
                row.put("nick_name", name(call.store, comment.get("uid")));
                row.put("avatar_url", avatar(call.store, comment.get("uid")));
                row.put("stu_name", student == null ? "" : student.get("stu_name"));
                row.put("stu_avatar_url", student == null ? "" : Store.text(student.getOrDefault("pajx_avatar_url", "")));
                rows.add(row);
            }
            return StandInServer.Reply.ok(rows.isEmpty() ? "暂无评论" : "成功", call.page(rows));
        });
        server.on("Homework/save_comment", call -> {
            Map<String, Object> account = call.account();
            if (call.store.find("homeworks", "hw_id", call.param("hw_id")) == null) {
                return StandInServer.Reply.fail(400, "作业不存在");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("hw_id", call.param("hw_id"));
            comment.put("uid", account.get("uid"));
            comment.put("stu_id", call.param("stu_id"));
            comment.put("ct_content", call.param("content"));
            comment.put("ct_star_level", call.param("star_level"));
            comment.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            call.store.insert("homework_comments", "ct_id", comment);
            return StandInServer.Reply.ok("点评成功", "");
        });
        server.on("Homework/del_comment", call -> {
            call.account();
            return call.store.delete("homework_comments", "ct_id", call.param("ct_id"))
                    ? StandInServer.Reply.ok("删除成功", "") : StandInServer.Reply.fail(400, "评论不存在");
        });
        server.on("Homework/get_homework_looked_list", call -> {
            call.account();
            Map<String, Object> homework = call.store.find("homeworks", "hw_id", call.param("hw_id"));
            if (homework == null) {
                return StandInServer.Reply.fail(400, "作业不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> student : call.store.where("students", "cls_id", homework.get("cls_id"))) {
                List<Map<String, Object>> parents = registeredParents(call.store, student.get("stu_id"));
                Map<String, Object> parent = parents.isEmpty() ? new LinkedHashMap<>() : parents.get(0);
                Map<String, Object> look = look(call.store, homework.get("hw_id"), student.get("stu_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("UID", Store.text(parent.getOrDefault("uid", "")));
                row.put("fam_id", Store.text(parent.getOrDefault("parent_id", "")));
                row.put("nick_name", Store.text(parent.getOrDefault("parent_name", "")));
                row.put("app_reg_num", String.valueOf(parents.size()));
                row.put("look_time", look == null ? "" : look.get("look_time"));
                row.put("stu_id", student.get("stu_id"));
                row.put("stu_name", student.get("stu_name"));
                row.put("stu_avatar_url", Store.text(student.getOrDefault("pajx_avatar_url", "")));
                rows.add(row);
            }
            return StandInServer.Reply.ok(rows);
        });
    }

    /** The homework as the app's HomeworkBean reads it; is_looked for the given student. */
    private static Map<String, Object> bean(Call call, Map<String, Object> homework, String stuId) {
        Store store = call.store;
        Map<String, Object> bean = new LinkedHashMap<>();
        List<String> looked = new ArrayList<>();
        for (Map<String, Object> look : store.where("homework_looks", "hw_id", homework.get("hw_id"))) {
            looked.add(avatar(store, look.get("uid")));
        }
        List<String> pictures = QiniuArea.urls(call, (List<?>) homework.get("pic"));
        for (String field : new String[]{"hw_id", "hw_subject", "hw_content", "create_time", "uid"}) {
            bean.put(field, Store.text(homework.get(field)));
        }
        bean.put("nick_name", name(store, homework.get("uid")));
        bean.put("avatar_url", avatar(store, homework.get("uid")));
        bean.put("is_looked", look(store, homework.get("hw_id"), stuId) == null ? "0" : "1");
        bean.put("looked_num", looked.size());
        bean.put("looked_list", looked);
        bean.put("pic_list", pictures);
        bean.put("pic_url", pictures);
        return bean;
    }

    private static Map<String, Object> look(Store store, Object hwId, Object stuId) {
        for (Map<String, Object> look : store.where("homework_looks", "hw_id", hwId)) {
            if (Store.text(look.get("stu_id")).equals(Store.text(stuId))) {
                return look;
            }
        }
        return null;
    }

    /** The student's parents with an app account (a uid). */
    static List<Map<String, Object>> registeredParents(Store store, Object stuId) {
        List<Map<String, Object>> parents = new ArrayList<>();
        for (Map<String, Object> parent : store.where("parents", "stu_id", stuId)) {
            if (parent.get("uid") != null && !Store.text(parent.get("uid")).isEmpty()) {
                parents.add(parent);
            }
        }
        return parents;
    }

    /** An account's or a parent's name. */
    static String name(Store store, Object uid) {
        Map<String, Object> account = store.find("accounts", "uid", uid);
        Map<String, Object> parent = store.find("parents", "uid", uid);
        return account != null ? Store.text(account.get("nick_name")) : parent != null ? Store.text(parent.get("parent_name")) : "";
    }

    static String avatar(Store store, Object uid) {
        Map<String, Object> account = store.find("accounts", "uid", uid);
        return account == null ? "" : Store.text(account.getOrDefault("avatar_url", ""));
    }
}
