/*
 * Part of the stand-in for the school backend: the teacher's other tools. Bulletin boards
 * (published ones join the "boards" the main area lists), family phone bills by class and month,
 * parent invitations, parent classes, school buses (their drivers, positions, tracks and the
 * drivers' punches), exams with their subjects and scores, and the school's teachers.
 * Seed bills carry "months_ago" (0 this month) and "day"+"clock": the month is put on the calendar
 * when asked, so that the current month always has calls.
 */
package com.pingan.project.standin;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

class FeaturesArea implements StandInServer.Area {

    @Override
    public String seed() {
        return "seed-features.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("BulletinBoard/save_bulletin_board", call -> {
            call.account();
            Map<String, Object> board = new LinkedHashMap<>();
            board.put("scl_id", call.param("scl_id"));
            board.put("title", call.param("title"));
            board.put("content", call.param("content"));
            board.put("end_time", call.param("end_time"));
            board.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            call.store.insert("boards", "board_id", board);
            return StandInServer.Reply.ok("发布成功", "");
        });
        server.on("TelBill/get_tel_bill_list", call -> {
            call.account();
            List<Map<String, Object>> bills = new ArrayList<>();
            for (Map<String, Object> bill : call.store.where("tel_bills", "cls_id", call.param("cls_id"))) {
                String month = YearMonth.now().minusMonths(Long.parseLong(Store.text(bill.get("months_ago"))))
                        .format(DateTimeFormatter.ofPattern("yyyyMM"));
                if (month.equals(call.param("date"))) {
                    Map<String, Object> row = new LinkedHashMap<>(bill);
                    row.put("call_time", month + bill.get("day") + bill.get("clock") + "00");
                    bills.add(row);
                }
            }
            bills.sort(Comparator.comparing(row -> Store.text(row.get("call_time"))));
            return StandInServer.Reply.ok(call.page(bills));
        });
        server.on("Com/save_invite", call -> {
            Object uid = call.account().get("uid");
            String ids = call.param("stu_id").replaceAll("[\\[\\]\"]", "");
            if (ids.isEmpty()) {
                return StandInServer.Reply.fail(400, "请选择邀请的学生");
            }
            for (String id : ids.split(",")) {
                Map<String, Object> invite = new LinkedHashMap<>();
                invite.put("uid", uid);
                invite.put("stu_id", id);
                invite.put("to_type", call.param("to_type"));
                invite.put("invite_type", call.param("invite_type"));
                call.store.insert("invites", "invite_id", invite);
            }
            return StandInServer.Reply.ok("邀请已发送", "");
        });
        server.on("PaClass/get_recd_class_list", call -> {
            call.account();
            return StandInServer.Reply.ok(call.store.table("paclass_categories"));
        });
        server.on("PaClass/get_paclass_list", call -> {
            call.account();
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> paClass : call.page(call.store.where("paclasses", "cid", call.param("cid")))) {
                Map<String, Object> row = new LinkedHashMap<>(paClass);
                row.put("htmlpage", call.server.fileUrl(Store.text(paClass.get("htmlpage"))));
                classes.add(row);
            }
            return StandInServer.Reply.ok(classes);
        });
        server.on("Bus/get_bus", call -> {
            call.account();
            return StandInServer.Reply.ok(call.store.where("buses", "scl_id", call.param("scl_id")));
        });
        server.on("Bus/get_driver", call -> {
            call.account();
            List<Map<String, Object>> drivers = call.store.where("bus_drivers", "scl_id", call.param("scl_id"));
            return StandInServer.Reply.ok(drivers.isEmpty() ? "暂无司机" : "成功", drivers);
        });
        server.on("Bus/get_real_address", call -> {
            call.account();
            List<Map<String, Object>> track = track(call);
            return track.isEmpty() ? StandInServer.Reply.fail(400, "暂无校车位置") : StandInServer.Reply.ok(track.get(track.size() - 1));
        });
        server.on("Bus/get_playback_address", call -> {
            call.account();
            return StandInServer.Reply.ok(track(call));
        });
        server.on("Bus/get_driver_att", call -> {
            call.account();
            return StandInServer.Reply.ok(call.store.where("driver_atts", "tea_id", call.param("tea_id")));
        });
        server.on("Exam/get_exam_list", call -> {
            call.account();
            return StandInServer.Reply.ok(call.page(call.store.where("exams", "cls_id", call.param("cls_id"))));
        });
        server.on("Exam/get_exam_subject_list", call -> {
            call.account();
            LinkedHashSet<Object> subjects = new LinkedHashSet<>();
            for (Map<String, Object> score : call.store.where("exam_scores", "exam_id", call.param("exam_id"))) {
                subjects.add(score.get("subject"));
            }
            return StandInServer.Reply.ok(new ArrayList<>(subjects));
        });
        server.on("Exam/get_cls_report_card", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            double max = 0;
            for (Map<String, Object> score : call.store.where("exam_scores", "exam_id", call.param("exam_id"))) {
                Map<String, Object> student = call.store.find("students", "stu_id", score.get("stu_id"));
                if (call.param("subject").equals(score.get("subject")) && student != null
                        && call.param("cls_id").equals(Store.text(student.get("cls_id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("stu_id", score.get("stu_id"));
                    row.put("stu_name", student.get("stu_name"));
                    row.put("score", Store.text(score.get("score")));
                    rows.add(row);
                    max = Math.max(max, Double.parseDouble(Store.text(score.get("score"))));
                }
            }
            rows.sort(Comparator.comparingDouble(row -> -Double.parseDouble((String) row.get("score"))));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("order_num", i + 1);
                rows.get(i).put("max_score", max);
            }
            if ("1".equals(call.param("order"))) {
                java.util.Collections.reverse(rows);
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("Exam/get_stu_report_card", call -> {
            call.account();
            Map<String, Object> exam = call.store.find("exams", "id", call.param("exam_id"));
            Map<String, Object> student = call.store.find("students", "stu_id", call.param("stu_id"));
            if (exam == null || student == null) {
                return StandInServer.Reply.fail(400, "暂无成绩");
            }
            Map<String, Object> cls = call.store.find("classes", "cls_id", student.get("cls_id"));
            Map<String, Object> grade = call.store.find("grades", "gra_id", cls.get("gra_id"));
            List<Map<String, Object>> card = new ArrayList<>();
            for (Map<String, Object> score : call.store.where("exam_scores", "exam_id", exam.get("id"))) {
                if (Store.text(student.get("stu_id")).equals(Store.text(score.get("stu_id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("subject", score.get("subject"));
                    row.put("score", Store.text(score.get("score")));
                    card.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exam_name", exam.get("exam_name"));
            // the report card shows the date as the answer gives it; the exam list formats the seconds itself
            data.put("exam_time", new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(Long.parseLong(Store.text(exam.get("exam_time"))) * 1000)));
            data.put("stu_name", student.get("stu_name"));
            data.put("cls_show_name", cls.get("cls_show_name"));
            data.put("gra_show_name", grade.get("gra_show_name"));
            data.put("report_card", card);
            return StandInServer.Reply.ok(data);
        });
        server.on("TeaManager/get_teacher_list", call -> StandInServer.Reply.ok(call.store.where("school_teachers", "scl_id", school(call))));
        server.on("TeaManager/get_teacher_detail", call -> {
            call.account();
            Map<String, Object> teacher = call.store.find("school_teachers", "tea_id", call.param("tea_id"));
            return teacher == null ? StandInServer.Reply.fail(400, "教师不存在") : StandInServer.Reply.ok(teacher);
        });
        server.on("TeaManager/add_teacher", call -> {
            String school = school(call);
            if (call.param("tea_name").isEmpty() || !call.param("tea_phone").matches("1\\d{10}")) {
                return StandInServer.Reply.fail(400, "请填写教师姓名和正确的手机号码");
            }
            if (call.store.find("school_teachers", "tea_phone", call.param("tea_phone")) != null) {
                return StandInServer.Reply.fail(400, "该手机号码已存在");
            }
            Map<String, Object> teacher = new LinkedHashMap<>();
            teacher.put("scl_id", school);
            teacher.put("tea_name", call.param("tea_name"));
            teacher.put("tea_phone", call.param("tea_phone"));
            teacher.put("tea_sex", call.param("tea_sex"));
            teacher.put("manager_flag", "0");
            call.store.insert("school_teachers", "tea_id", teacher);
            teacher.put("tea_pic", picture(call, teacher));
            return StandInServer.Reply.ok("添加成功", "");
        });
        server.on("TeaManager/update_tea_pic", call -> {
            call.account();
            Map<String, Object> teacher = call.store.find("school_teachers", "tea_id", call.param("tea_id"));
            if (teacher == null) {
                return StandInServer.Reply.fail(400, "教师不存在");
            }
            teacher.put("tea_pic", picture(call, teacher));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", teacher.get("tea_pic"));
            return StandInServer.Reply.ok(data);
        });
        server.on("TeaManager/del_teacher", call -> {
            call.account();
            return call.store.delete("school_teachers", "tea_id", call.param("tea_id"))
                    ? StandInServer.Reply.ok("删除成功", "") : StandInServer.Reply.fail(400, "教师不存在");
        });
    }

    /** The signed-in user's school, by the role the request names. */
    private static String school(Call call) {
        call.account();
        Map<String, Object> role = call.role();
        return role == null ? "" : Store.text(role.get("scl_id"));
    }

    /** The bus's positions, oldest first. */
    private static List<Map<String, Object>> track(Call call) {
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map<String, Object> point : call.store.where("bus_positions", "equ_no", call.param("equ_no"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("lat", Store.text(point.get("lat")));
            row.put("lng", Store.text(point.get("lng")));
            points.add(row);
        }
        return points;
    }

    /** An uploaded avatar's address (none when the part was empty); the bytes are kept by it. */
    private static String picture(Call call, Map<String, Object> teacher) {
        byte[] bytes = call.files.get("tea_pic");
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        String key = "teacher/" + teacher.get("tea_id") + "-" + System.currentTimeMillis() + ".jpg";
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("key", key);
        file.put("size", bytes.length);
        file.put("data", java.util.Base64.getEncoder().encodeToString(bytes));
        call.store.table("uploads").add(0, file);
        return QiniuArea.url(call, key);
    }
}
