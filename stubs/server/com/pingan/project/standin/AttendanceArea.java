/*
 * Part of the stand-in for the school backend: attendance. Punches of the school's students and
 * teachers (by time, attendance type, dorm room and machine) counted and listed as the attendance
 * screens ask, their photos, and (where the notices area is not in the build) the message a
 * teacher sends a parent from the abnormal list.
 * Seed punches carry a day relative to today ("day": 0 today, -1 yesterday) and a clock time;
 * they are put on the calendar when asked, so that "today" is always the day of the run.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AttendanceArea implements StandInServer.Area {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public String seed() {
        return "seed-att.json";
    }

    @Override
    public void register(StandInServer server) {
        on(server, "Pajx/get_att_entrance_type", call -> {
            String school = school(call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("att_entrance", call.store.where("att_entrances", "scl_id", school));
            data.put("att_type", call.store.where("att_types", "scl_id", school));
            return StandInServer.Reply.ok(data);
        });
        on(server, "Pajx/get_att_gra_group_list", call -> {
            List<Map<String, Object>> grades = new ArrayList<>();
            for (Map<String, Object> grade : call.store.where("grades", "scl_id", school(call))) {
                List<Map<String, Object>> classes = new ArrayList<>();
                List<Map<String, Object>> gradeStudents = new ArrayList<>();
                for (Map<String, Object> cls : call.store.where("classes", "gra_id", grade.get("gra_id"))) {
                    List<Map<String, Object>> students = scope(call, call.store.where("students", "cls_id", cls.get("cls_id")));
                    gradeStudents.addAll(students);
                    Map<String, Object> row = counts(call, students, "stu_id");
                    row.put("gra_id", grade.get("gra_id"));
                    row.put("gra_name", grade.get("gra_name"));
                    row.put("cls_id", cls.get("cls_id"));
                    row.put("cls_name", cls.get("cls_name"));
                    classes.add(row);
                }
                Map<String, Object> row = counts(call, gradeStudents, "stu_id");
                row.put("gra_id", grade.get("gra_id"));
                row.put("gra_name", grade.get("gra_name"));
                row.put("cls_list", classes);
                grades.add(row);
            }
            return StandInServer.Reply.ok(grades);
        });
        on(server, "Pajx/get_att_cls_group_list", call -> {
            List<Map<String, Object>> students;
            if (!call.param("cls_id").isEmpty()) {
                students = call.store.where("students", "cls_id", call.param("cls_id"));
            } else if (!dormScope(call).isEmpty()) {
                students = new ArrayList<>();
                for (Map<String, Object> room : call.store.where("att_rooms", dormScope(call), call.param(dormParam(call)))) {
                    for (Map<String, Object> bed : call.store.where("att_beds", "room_id", room.get("room_id"))) {
                        students.add(call.store.find("students", "stu_id", bed.get("stu_id")));
                    }
                }
            } else {
                return StandInServer.Reply.fail(400, "请选择班级或宿舍");
            }
            List<List<Map<String, Object>>> split = split(call, scope(call, students), "stu_id");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("stu_att_num", split.get(0).size());
            data.put("stu_not_att_num", split.get(1).size());
            data.put("stu_att_list", split.get(0));
            data.put("stu_not_att_list", split.get(1));
            return StandInServer.Reply.ok(data);
        });
        on(server, "Pajx/get_att_dorm_group_list", call -> {
            Map<String, Map<String, Object>> buildings = new LinkedHashMap<>();
            for (Map<String, Object> room : call.store.where("att_rooms", "scl_id", school(call))) {
                Map<String, Object> building = buildings.computeIfAbsent(Store.text(room.get("bld_id")), id -> {
                    Map<String, Object> row = pick(room, "bld_id", "bld_name", "bld_show_name");
                    row.put("floor", new ArrayList<Map<String, Object>>());
                    return row;
                });
                List<Map<String, Object>> floors = list(building.get("floor"));
                Map<String, Object> floor = null;
                for (Map<String, Object> f : floors) {
                    if (f.get("floor_id").equals(room.get("floor_id"))) {
                        floor = f;
                    }
                }
                if (floor == null) {
                    floor = pick(room, "floor_id", "floor_name", "floor_show_name");
                    floor.put("room", new ArrayList<Map<String, Object>>());
                    floors.add(floor);
                }
                Map<String, Object> row = pick(room, "room_id", "room_name", "room_show_name");
                List<Map<String, Object>> students = new ArrayList<>();
                for (Map<String, Object> bed : call.store.where("att_beds", "room_id", room.get("room_id"))) {
                    students.add(call.store.find("students", "stu_id", bed.get("stu_id")));
                }
                tally(row, "room_", counts(call, students, "stu_id"));
                list(floor.get("room")).add(row);
            }
            for (Map<String, Object> building : buildings.values()) {
                for (Map<String, Object> floor : list(building.get("floor"))) {
                    for (Map<String, Object> room : list(floor.get("room"))) {
                        add(floor, "floor_", room, "room_");
                    }
                    add(building, "build_", floor, "floor_");
                }
            }
            return StandInServer.Reply.ok(new ArrayList<>(buildings.values()));
        });
        on(server, "Pajx/get_att_stu_group_list", call -> {
            Map<String, Object> student = call.store.find("students", "stu_id", call.param("stu_id"));
            if (student == null) {
                return StandInServer.Reply.fail(400, "学生不存在");
            }
            Map<String, Object> cls = call.store.find("classes", "cls_id", student.get("cls_id"));
            Map<String, Object> grade = cls == null ? null : call.store.find("grades", "gra_id", cls.get("gra_id"));
            Map<String, Object> bed = call.store.find("att_beds", "stu_id", student.get("stu_id"));
            Map<String, Object> room = bed == null ? null : call.store.find("att_rooms", "room_id", bed.get("room_id"));
            List<Map<String, Object>> punches = punches(call, "stu_id", student.get("stu_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> punch : punches) {
                Map<String, Object> row = pick(punch, "att_type", "inout_type", "equ_no", "temperature");
                row.put("stu_att_id", punch.get("att_id"));
                row.put("att_time", stamp(punch));
                row.put("img_num", String.valueOf(call.store.where("att_pics", "att_id", punch.get("att_id")).size()));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("stu_name", student.get("stu_name"));
            data.put("gra_show_name", grade == null ? "" : grade.get("gra_show_name"));
            data.put("cls_show_name", cls == null ? "" : cls.get("cls_name"));
            data.put("bld_show_name", room == null ? "" : room.get("bld_show_name"));
            data.put("room_show_name", room == null ? "" : room.get("room_show_name"));
            data.put("stu_avatar", "");
            data.put("att_num", list.size());
            data.put("last_att_time", punches.isEmpty() ? "0" : stamp(punches.get(0)));
            data.put("att_list", list);
            return StandInServer.Reply.ok(data);
        });
        on(server, "Pajx/get_att_pic", call -> {
            if (call.store.find("att_punches", "att_id", call.param("att_id")) == null) {
                return StandInServer.Reply.fail(400, "考勤记录不存在");
            }
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (Map<String, Object> picture : call.store.where("att_pics", "att_id", call.param("att_id"))) {
                pictures.add(pick(picture, "pic_type", "att_img_url", "user_type", "face_match_ratio"));
            }
            return StandInServer.Reply.ok(pictures);
        });
        on(server, "Pajx/get_att_scl_equipment_list", call -> {
            List<Map<String, Object>> machines = new ArrayList<>();
            for (Map<String, Object> machine : call.store.where("att_equipments", "scl_id", school(call))) {
                machines.add(pick(machine, "equ_no"));
            }
            return StandInServer.Reply.ok(machines);
        });
        on(server, "Pajx/get_att_equipment_group_list", call -> {
            Map<String, Object> machine = call.store.find("att_equipments", "equ_no", call.param("equ_no"));
            if (machine == null) {
                return StandInServer.Reply.fail(400, "考勤机不存在");
            }
            List<Map<String, Object>> students = new ArrayList<>(call.store.where("students", "scl_id", machine.get("scl_id")));
            if ("1".equals(machine.get("att_type"))) {
                students.removeIf(student -> call.store.find("att_beds", "stu_id", student.get("stu_id")) == null);
            }
            List<List<Map<String, Object>>> split = split(call, students, "stu_id");
            // a swipe row appends 班 to the class name itself
            split.forEach(rows -> rows.forEach(row -> row.computeIfPresent("cls_name", (key, name) -> Store.text(name).replaceAll("班$", ""))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("att_stu_num", split.get(0).size());
            data.put("not_att_stu_num", split.get(1).size());
            data.put("att_stu", split.get(0));
            data.put("not_att_stu", split.get(1));
            return StandInServer.Reply.ok(data);
        });
        on(server, "TeaAtt/get_att_scl_group_list", call -> {
            List<List<Map<String, Object>>> split = split(call, teachers(call), "tea_id");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tea_att_num", split.get(0).size());
            data.put("tea_not_att_num", split.get(1).size());
            data.put("tea_att_list", split.get(0));
            data.put("tea_not_att_list", split.get(1));
            return StandInServer.Reply.ok(data);
        });
        on(server, "TeaAtt/get_att_tea_group_list", call -> {
            Map<String, Object> teacher = null;
            for (Map<String, Object> t : teachers(call)) {
                if (call.param("tea_id").equals(t.get("tea_id"))) {
                    teacher = t;
                }
            }
            if (teacher == null) {
                return StandInServer.Reply.fail(400, "教师不存在");
            }
            List<Map<String, Object>> punches = punches(call, "tea_id", teacher.get("tea_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> punch : punches) {
                Map<String, Object> row = pick(punch, "temperature");
                row.put("tea_att_id", punch.get("att_id"));
                row.put("att_time", stamp(punch));
                row.put("img_num", String.valueOf(call.store.where("att_pics", "att_id", punch.get("att_id")).size()));
                row.put("desc", teacher.get("tea_name") + "于" + time(punch).format(SHOWN)
                        + ("2".equals(Store.text(punch.get("inout_type"))) ? "离开" : "进入") + "（" + punch.get("equ_no") + "）");
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tea_id", teacher.get("tea_id"));
            data.put("tea_name", teacher.get("tea_name"));
            data.put("tea_avatar", teacher.get("pajx_avatar_url"));
            data.put("desc", "已打卡" + list.size() + "次" + (punches.isEmpty() ? "" : "  " + time(punches.get(0)).format(SHOWN) + "最后打卡"));
            data.put("att_list", list);
            return StandInServer.Reply.ok(data);
        });
        // The notices area, where it is in the build, answers this path for every sender (and
        // delivers to the parents); this stores the message a teacher sends from the abnormal list.
        boolean notices = false;
        for (StandInServer.Area area : StandInServer.AREAS) {
            notices |= area.getClass().getSimpleName().equals("NoticeArea");
        }
        if (!notices) {
            on(server, "Notice/new_save_notice", call -> {
                if (call.param("notice_content").trim().isEmpty()) {
                    return StandInServer.Reply.fail(400, "请填写内容");
                }
                List<Map<String, Object>> students = new Gson().fromJson(call.param("stu_id").isEmpty() ? "[]" : call.param("stu_id"),
                        new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                if (students.isEmpty() && !"1".equals(call.param("is_scl")) && "[]".equals(call.param("gra_id")) && "[]".equals(call.param("cls_id"))) {
                    return StandInServer.Reply.fail(400, "请选择接收对象");
                }
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("uid", call.account().get("uid"));
                for (String field : new String[]{"notice_content", "is_sms", "notice_scope", "is_scl", "gra_id", "cls_id", "stu_id"}) {
                    notice.put(field, call.param(field));
                }
                notice.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                call.store.insert("notices", "notice_id", notice);
                return StandInServer.Reply.ok("发布成功", "");
            });
        }
    }

    /** Registers the path; like every backend call, it needs a signed-in account (else 401). */
    private static void on(StandInServer server, String path, StandInServer.Handler handler) {
        server.on(path, call -> {
            call.account();
            return handler.handle(call);
        });
    }

    /** The school asked about: the request's scl_id, else the signed-in role's. */
    private static String school(Call call) {
        if (!call.param("scl_id").isEmpty()) {
            return call.param("scl_id");
        }
        Map<String, Object> role = call.role();
        return role == null ? "" : Store.text(role.get("scl_id"));
    }

    /** Dorm attendance (type "1") counts only the students who have a bed. */
    private static List<Map<String, Object>> scope(Call call, List<Map<String, Object>> students) {
        List<Map<String, Object>> scoped = new ArrayList<>(students);
        if ("1".equals(call.param("att_type"))) {
            scoped.removeIf(student -> call.store.find("att_beds", "stu_id", student.get("stu_id")) == null);
        }
        return scoped;
    }

    /** The rooms' field the dorm screens narrow by: room, floor or building ("" for none). */
    private static String dormScope(Call call) {
        return !call.param("dor_id").isEmpty() ? "room_id" : !call.param("flr_id").isEmpty() ? "floor_id"
                : !call.param("bld_id").isEmpty() ? "bld_id" : "";
    }

    private static String dormParam(Call call) {
        return !call.param("dor_id").isEmpty() ? "dor_id" : !call.param("flr_id").isEmpty() ? "flr_id" : "bld_id";
    }

    /** The school's teachers: the accounts with a teacher role (pajx_user_type 2) there. */
    private static List<Map<String, Object>> teachers(Call call) {
        List<Map<String, Object>> teachers = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> role : call.store.where("roles", "scl_id", school(call))) {
            String uid = Store.text(role.get("uid"));
            Map<String, Object> account = call.store.find("accounts", "uid", uid);
            if ("2".equals(Store.text(role.get("pajx_user_type"))) && account != null && !seen.contains(uid)) {
                seen.add(uid);
                Map<String, Object> teacher = new LinkedHashMap<>();
                teacher.put("tea_id", uid);
                teacher.put("tea_name", account.get("nick_name"));
                teacher.put("pajx_avatar_url", account.get("avatar_url"));
                teachers.add(teacher);
            }
        }
        return teachers;
    }

    /**
     * The person's punches the request asks about, newest first: its attendance type and machine
     * when given, between start_time and end_time (epoch seconds), or today when no time is given.
     */
    private static List<Map<String, Object>> punches(Call call, String idField, Object id) {
        long start;
        long end;
        if (call.param("start_time").isEmpty() && call.param("end_time").isEmpty()) {
            start = seconds(LocalDate.now().atStartOfDay());
            end = seconds(LocalDate.now().plusDays(1).atStartOfDay()) - 1;
        } else {
            start = parse(call.param("start_time"), Long.MIN_VALUE);
            end = parse(call.param("end_time"), Long.MAX_VALUE);
        }
        List<Map<String, Object>> punches = new ArrayList<>();
        for (Map<String, Object> punch : call.store.where("att_punches", idField, id)) {
            long at = seconds(time(punch));
            if (at >= start && at <= end
                    && (call.param("att_type").isEmpty() || call.param("att_type").equals(Store.text(punch.get("att_type"))))
                    && (call.param("equ_no").isEmpty() || call.param("equ_no").equals(Store.text(punch.get("equ_no"))))) {
                punches.add(punch);
            }
        }
        punches.sort(Comparator.comparing(AttendanceArea::time).reversed());
        return punches;
    }

    /** The people with punches in the request's window, then those without, as the lists show them. */
    private static List<List<Map<String, Object>>> split(Call call, List<Map<String, Object>> people, String idField) {
        List<Map<String, Object>> punched = new ArrayList<>();
        List<Map<String, Object>> missing = new ArrayList<>();
        String name = idField.equals("stu_id") ? "stu_name" : "tea_name";
        for (Map<String, Object> person : people) {
            List<Map<String, Object>> punches = punches(call, idField, person.get(idField));
            Map<String, Object> row = pick(person, idField, name);
            row.put("att_num", String.valueOf(punches.size()));
            row.put("last_att_time", punches.isEmpty() ? "" : stamp(punches.get(0)));
            row.put("pajx_avatar_url", person.get("pajx_avatar_url") == null ? "" : person.get("pajx_avatar_url"));
            Map<String, Object> cls = call.store.find("classes", "cls_id", person.get("cls_id"));
            if (cls != null) {
                row.put("cls_name", cls.get("cls_name"));
                row.put("gra_name", call.store.find("grades", "gra_id", cls.get("gra_id")).get("gra_name"));
            }
            (punches.isEmpty() ? missing : punched).add(row);
        }
        List<List<Map<String, Object>>> split = new ArrayList<>();
        split.add(punched);
        split.add(missing);
        return split;
    }

    /** stu_num, stu_att_num and stu_not_att_num of these people. */
    private static Map<String, Object> counts(Call call, List<Map<String, Object>> people, String idField) {
        List<List<Map<String, Object>>> split = split(call, people, idField);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("stu_num", people.size());
        row.put("stu_att_num", split.get(0).size());
        row.put("stu_not_att_num", split.get(1).size());
        return row;
    }

    /** The counts under the dorm level's names (room_stu_num, …). */
    private static void tally(Map<String, Object> row, String prefix, Map<String, Object> counts) {
        for (Map.Entry<String, Object> count : counts.entrySet()) {
            row.put(prefix + count.getKey(), count.getValue());
        }
    }

    /** Adds a lower level's counts to the level above. */
    private static void add(Map<String, Object> to, String prefix, Map<String, Object> from, String fromPrefix) {
        for (String count : new String[]{"stu_num", "stu_att_num", "stu_not_att_num"}) {
            Object sum = to.get(prefix + count);
            to.put(prefix + count, (sum == null ? 0 : (Integer) sum) + (Integer) from.get(fromPrefix + count));
        }
    }

    /** The punch on the calendar: its stored att_time, or its day relative to today at its clock. */
    static LocalDateTime time(Map<String, Object> punch) {
        if (punch.get("att_time") != null) {
            return LocalDateTime.parse(Store.text(punch.get("att_time")), STAMP);
        }
        return LocalDate.now().plusDays(Long.parseLong(Store.text(punch.get("day"))))
                .atTime(LocalTime.parse(Store.text(punch.get("clock")), DateTimeFormatter.ofPattern("HHmmss")));
    }

    private static String stamp(Map<String, Object> punch) {
        return time(punch).format(STAMP);
    }

    private static long seconds(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long parse(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String field : fields) {
            picked.put(field, row.get(field));
        }
        return picked;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return (List<Map<String, Object>>) value;
    }
}
