/*
 * Part of the stand-in for the school backend: the photo collection (pajx.teacher photogather).
 * A student row's take_photo_flag turns "1" when the camera screen reports a photo taken, its
 * upload_photo_flag "1" when its photo is uploaded; uploaded files are kept in the table "photos"
 * (name, cls_id, size, bytes) under the address the reply names.
 */
package com.pingan.project.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CollectPhotoArea implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        server.on("CollectPhoto/get_cls_student", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> student : call.store.where("students", "cls_id", call.param("cls_id"))) {
                if (matches(call, student, "take_photo_flag") && matches(call, student, "upload_photo_flag")) {
                    rows.add(MyClassArea.classmate(call.store, student));
                }
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("CollectPhoto/update_photo_take", call -> {
            call.account();
            Map<String, Object> student = call.store.find("students", "stu_id", call.param("stu_id"));
            if (student == null || !call.param("cls_id").equals(Store.text(student.get("cls_id")))) {
                return StandInServer.Reply.fail(400, "该学生不在本班");
            }
            student.put("take_photo_flag", "1");
            return StandInServer.Reply.ok("保存成功", "");
        });
        server.on("CollectPhoto/get_upphoto_stuno", call -> {
            call.account();
            List<Object> numbers = new ArrayList<>();
            for (Map<String, Object> student : call.store.where("students", "cls_id", call.param("cls_id"))) {
                if ("1".equals(MyClassArea.flag(student, "upload_photo_flag"))) {
                    numbers.add(student.get("stu_no"));
                }
            }
            return StandInServer.Reply.ok(numbers);
        });
        server.on("CollectPhoto/file_upload_single", call -> {
            call.account();
            byte[] photo = call.files.get("file");
            String name = call.fileNames.get("file");
            if (photo == null || photo.length == 0 || name == null || !name.contains(".")) {
                return StandInServer.Reply.fail(400, "请选择照片");
            }
            String number = name.substring(0, name.lastIndexOf('.'));
            Map<String, Object> student = null;
            for (Map<String, Object> one : call.store.where("students", "cls_id", call.param("cls_id"))) {
                student = number.equals(Store.text(one.get("stu_no"))) ? one : student;
            }
            if (student == null) {
                return StandInServer.Reply.fail(400, "本班没有学号为" + number + "的学生");
            }
            String url = keep(call, call.param("cls_id") + "/" + name, photo);
            student.put("upload_photo_flag", "1");
            return StandInServer.Reply.ok("上传成功", MyClassArea.map("url", url));
        });
    }

    /** Keeps an uploaded file (the newest of a name replaces the older) and gives its address. */
    static String keep(Call call, String name, byte[] bytes) {
        call.store.delete("photos", "name", name);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("cls_id", call.param("cls_id"));
        row.put("size", bytes.length);
        row.put("bytes", bytes);
        call.store.insert("photos", "photo_id", row);
        return "http://127.0.0.1:" + call.server.port() + "/files/uploads/" + name;
    }

    /** Whether the student's flag is the one asked for ("-1" or nothing: any). */
    private static boolean matches(Call call, Map<String, Object> student, String field) {
        String wanted = call.param(field);
        return wanted.isEmpty() || wanted.equals("-1") || wanted.equals(MyClassArea.flag(student, field));
    }
}
