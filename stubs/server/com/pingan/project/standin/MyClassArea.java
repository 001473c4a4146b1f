/*
 * Part of the stand-in for the school backend: the class roster (pajx.teacher myclass), kept in
 * the shared tables "students" and "parents" and in "phone_book" (a student's family numbers),
 * "cards" (a student's cards) and "class_heads" (a class's head teacher, by account uid); the
 * school's grades and classes for the class pickers.
 *
 * A student row gains what these screens change: stay_flag (0 unknown, 1 boarding, 2 day),
 * stu_avatar, take_photo_flag and upload_photo_flag ("0"/"1", CollectPhotoArea). A parent row:
 * parent_id, stu_id, parent_name, relation, mobile, uid (its app account), biz_status_flag ("1"
 * the family service opened), invite_code, invite_code_input_time.
 *
 * Its seed adds 黄老师 (uid 8, role 108, in the staff contacts too), the head teacher of class 111
 * in the roster ("class_heads"); the app takes a teacher's role with is_manager "1" as a head
 * teacher's (CommUtil.isHeadTeacher).
 */
package com.pingan.project.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyClassArea implements StandInServer.Area {

    static final String[] STAY_NAMES = {"未知", "住校", "走读"};

    @Override
    public String seed() {
        return "seed-myclass.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("MyClass/get_classmate_list", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> student : call.store.where("students", "cls_id", call.param("cls_id"))) {
                rows.add(classmate(call.store, student));
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("MyClass/get_stu_detail", call -> {
            Map<String, Object> student = student(call);
            return student == null ? missing() : StandInServer.Reply.ok(detail(call.store, student));
        });
        server.on("MyClass/stu_save", MyClassArea::saveStudent);
        server.on("MyClass/del_stu", call -> {
            Map<String, Object> student = student(call);
            if (student == null) {
                return missing();
            }
            call.store.delete("students", "stu_id", student.get("stu_id"));
            call.store.delete("parents", "stu_id", student.get("stu_id"));
            call.store.delete("phone_book", "stu_id", student.get("stu_id"));
            return StandInServer.Reply.ok("删除成功", "");
        });
        server.on("MyClass/stay_flag", call -> {
            Map<String, Object> student = student(call);
            int flag = call.intParam("stay_flag", -1);
            if (student == null) {
                return missing();
            }
            if (flag < 0 || flag >= STAY_NAMES.length) {
                return StandInServer.Reply.fail(400, "在校状态错误");
            }
            student.put("stay_flag", String.valueOf(flag));
            return StandInServer.Reply.ok("修改成功", "");
        });
        server.on("MyClass/update_stu_pic", call -> {
            Map<String, Object> student = student(call);
            byte[] picture = call.files.get("stu_pic");
            if (student == null) {
                return missing();
            }
            if (picture == null || picture.length == 0) {
                return StandInServer.Reply.fail(400, "请选择头像");
            }
            String url = CollectPhotoArea.keep(call, "stu_pic_" + student.get("stu_id") + ".jpg", picture);
            student.put("stu_avatar", url);
            return StandInServer.Reply.ok("上传成功", map("url", url));
        });
        server.on("MyClass/fam_save", call -> {
            Map<String, Object> student = student(call);
            if (student == null) {
                return missing();
            }
            if (call.store.where("parents", "stu_id", student.get("stu_id")).size() >= 3) {
                return StandInServer.Reply.fail(400, "最多添加3个家长");
            }
            String failure = addParent(call, student, call.param("fam_name"), call.param("fam_relation"),
                    call.param("fam_phone"), call.param("invite_code"), call.param("syn_spb"));
            return failure != null ? StandInServer.Reply.fail(400, failure) : StandInServer.Reply.ok("添加成功", "");
        });
        server.on("MyClass/fam_del", call -> call.store.delete("parents", "parent_id", call.param("fam_id"))
                ? StandInServer.Reply.ok("删除成功", "") : StandInServer.Reply.fail(400, "该家长不存在"));
        server.on("MyClass/biz_open", call -> {
            Map<String, Object> parent = call.store.find("parents", "parent_id", call.param("fam_id"));
            if (parent == null) {
                return StandInServer.Reply.fail(400, "该家长不存在");
            }
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("mobile", parent.get("mobile"));
            sms.put("invite_code", call.param("invite_code"));
            sms.put("send_time", now());
            call.store.insert("sms_invites", "sms_id", sms);
            if (!call.param("invite_code").isEmpty()) {
                parent.put("invite_code", call.param("invite_code"));
                parent.put("invite_code_input_time", now());
            }
            return StandInServer.Reply.ok("邀请短信已发送", "");
        });
        server.on("MyClass/spb_save", call -> {
            Map<String, Object> student = student(call);
            if (student == null) {
                return missing();
            }
            if (!call.param("spb_phone").matches("1\\d{10}")) {
                return StandInServer.Reply.fail(400, "请输入正确的手机号码");
            }
            addPhone(call.store, student, call.param("spb_name"), call.param("spb_phone"));
            return StandInServer.Reply.ok("添加成功", "");
        });
        server.on("MyClass/spb_del", call -> call.store.delete("phone_book", "spb_id", call.param("spb_id"))
                ? StandInServer.Reply.ok("删除成功", "") : StandInServer.Reply.fail(400, "该号码不存在"));
    }

    /** A new student and the contacts sent with it (comma-joined fields, one entry a contact). */
    private static StandInServer.Reply saveStudent(Call call) {
        String name = call.param("stu_name").trim();
        if (name.isEmpty()) {
            return StandInServer.Reply.fail(400, "姓名不能为空");
        }
        if (call.store.find("classes", "cls_id", call.param("cls_id")) == null) {
            return StandInServer.Reply.fail(400, "班级不存在");
        }
        String[] phones = call.param("fam_phone").split(",", -1);
        String[] names = call.param("fam_name").split(",", -1);
        String[] relations = call.param("fam_relation").split(",", -1);
        String[] codes = call.param("invite_code").split(",", -1);
        String[] books = call.param("syn_spb").split(",", -1);
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("stu_no", "");
        student.put("stu_name", name);
        student.put("stu_sex", call.param("stu_sex"));
        student.put("stay_flag", call.param("stay_flag"));
        student.put("cls_id", call.param("cls_id"));
        student.put("scl_id", call.param("scl_id"));
        call.store.insert("students", "stu_id", student);
        student.put("stu_no", "S" + student.get("stu_id"));
        for (int i = 0; i < phones.length; i++) {
            if (!phones[i].isEmpty()) {
                addParent(call, student, at(names, i), at(relations, i), phones[i], at(codes, i), at(books, i));
            }
        }
        return StandInServer.Reply.ok("添加成功", map("stu_id", student.get("stu_id")));
    }

    /** Adds a parent (and the number to the phone book when asked); the failure's text, or null. */
    private static String addParent(Call call, Map<String, Object> student, String name, String relation,
                                    String phone, String code, String syncBook) {
        if (!phone.matches("1\\d{10}")) {
            return "请输入正确的手机号码";
        }
        Map<String, Object> parent = new LinkedHashMap<>();
        parent.put("stu_id", student.get("stu_id"));
        parent.put("parent_name", name);
        parent.put("relation", relation);
        parent.put("mobile", phone);
        parent.put("biz_status_flag", "0");
        parent.put("invite_code", code);
        parent.put("invite_code_input_time", code.isEmpty() ? "" : now());
        append(call.store, "parents", "parent_id", parent);
        if ("1".equals(syncBook)) {
            addPhone(call.store, student, relation, phone);
        }
        return null;
    }

    private static void addPhone(Store store, Map<String, Object> student, String name, String phone) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("stu_id", student.get("stu_id"));
        entry.put("spb_name", name);
        entry.put("spb_phone", phone);
        append(store, "phone_book", "spb_id", entry);
    }

    /** Stores the row with a new id after the others (a student's contacts keep their order). */
    private static void append(Store store, String table, String idField, Map<String, Object> row) {
        store.insert(table, idField, row);
        store.table(table).remove(0);
        store.table(table).add(row);
    }

    /** A student as the roster's bean (MyClassBean) reads it. */
    static Map<String, Object> classmate(Store store, Map<String, Object> student) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"stu_id", "stu_name", "stu_no", "stu_sex"}) {
            row.put(field, student.get(field));
        }
        int app = 0;
        int open = 0;
        for (Map<String, Object> parent : store.where("parents", "stu_id", student.get("stu_id"))) {
            app += parent.get("uid") == null || Store.text(parent.get("uid")).isEmpty() ? 0 : 1;
            open += "1".equals(Store.text(parent.get("biz_status_flag"))) ? 1 : 0;
        }
        row.put("app_flag", app > 0 ? 1 : 0);
        row.put("app_num", app);
        row.put("open_flag", open > 0 ? 1 : 0);
        row.put("open_num", open);
        int cards = store.where("cards", "stu_id", student.get("stu_id")).size();
        row.put("card_flag", cards > 0 ? 1 : 0);
        row.put("card_num", cards);
        row.put("take_photo_flag", flag(student, "take_photo_flag"));
        row.put("upload_photo_flag", flag(student, "upload_photo_flag"));
        row.putAll(classNames(store, student.get("cls_id")));
        return row;
    }

    /** The student, parents, phone book and cards as StudentDetailBean reads them. */
    private static Map<String, Object> detail(Store store, Map<String, Object> student) {
        Map<String, Object> stu = new LinkedHashMap<>();
        for (String field : new String[]{"stu_id", "stu_name", "stu_no", "stu_sex"}) {
            stu.put(field, student.get(field));
        }
        stu.put("stu_avatar", student.get("stu_avatar") == null ? "" : student.get("stu_avatar"));
        stu.put("stay_name", STAY_NAMES[Math.max(0, Math.min(2, Integer.parseInt(flag(student, "stay_flag"))))]);
        stu.putAll(classNames(store, student.get("cls_id")));
        List<Map<String, Object>> fam = new ArrayList<>();
        for (Map<String, Object> parent : store.where("parents", "stu_id", student.get("stu_id"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            boolean open = "1".equals(Store.text(parent.get("biz_status_flag")));
            row.put("fam_id", parent.get("parent_id"));
            row.put("fam_name", parent.get("parent_name"));
            row.put("fam_phone", parent.get("mobile"));
            row.put("fam_relation", parent.get("relation"));
            row.put("invite_code", parent.get("invite_code") == null ? "" : parent.get("invite_code"));
            row.put("invite_code_input_time", parent.get("invite_code_input_time") == null ? "" : parent.get("invite_code_input_time"));
            row.put("biz_status_flag", open ? "1" : "0");
            row.put("biz_status_name", open ? "已开通" : "未开通");
            fam.add(row);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("stu", stu);
        detail.put("card", store.where("cards", "stu_id", student.get("stu_id")));
        detail.put("fam", fam);
        detail.put("pb", store.where("phone_book", "stu_id", student.get("stu_id")));
        return detail;
    }

    static Map<String, Object> classNames(Store store, Object clsId) {
        Map<String, Object> names = new LinkedHashMap<>();
        Map<String, Object> cls = store.find("classes", "cls_id", clsId);
        Map<String, Object> grade = cls == null ? null : store.find("grades", "gra_id", cls.get("gra_id"));
        names.put("cls_name", cls == null ? "" : cls.get("cls_name"));
        names.put("cls_show_name", cls == null ? "" : cls.get("cls_show_name"));
        names.put("gra_name", grade == null ? "" : grade.get("gra_name"));
        names.put("gra_show_name", grade == null ? "" : grade.get("gra_show_name"));
        return names;
    }

    /** The student named by stu_id, in the class named by cls_id. */
    private static Map<String, Object> student(Call call) {
        call.account();
        Map<String, Object> student = call.store.find("students", "stu_id", call.param("stu_id"));
        return student != null && Store.text(student.get("cls_id")).equals(call.param("cls_id")) ? student : null;
    }

    static String flag(Map<String, Object> row, String field) {
        String value = Store.text(row.get(field));
        return value == null || value.isEmpty() ? "0" : value;
    }

    private static StandInServer.Reply missing() {
        return StandInServer.Reply.fail(400, "该学生不在本班");
    }

    private static String at(String[] values, int i) {
        return i < values.length ? values[i] : "";
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /** The backend's time form, yyyyMMddHHmmss. */
    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
