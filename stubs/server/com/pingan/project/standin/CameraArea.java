/*
 * Part of the stand-in for the school backend: campus video (lib_xst) — the school's cameras in
 * class and public groups with their on/off state, who may switch them (managers; a teacher only
 * where the camera's teacher switch is on), their play addresses, the close-time slots per camera
 * (a camera closed by a slot opens again when its last slot is deleted) and the watch times.
 */
package com.pingan.project.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CameraArea implements StandInServer.Area {

    /** The fields of a camera row the list shows. */
    private static final String[] LISTED = {"camera_id", "camera_name", "camera_type", "camera_tea_status",
            "cls_show_name", "cls_name", "camera_status", "close_type"};

    @Override
    public String seed() {
        return "seed-camera.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Camera/get_camera_list", call -> {
            Map<String, Object> role = call.role();
            List<Map<String, Object>> classes = new ArrayList<>();
            List<Map<String, Object>> common = new ArrayList<>();
            for (Map<String, Object> camera : cameras(call)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : LISTED) {
                    row.put(field, camera.get(field));
                }
                String cls = Store.text(camera.get("cls_id"));
                if (cls == null || cls.isEmpty()) {
                    common.add(row);
                } else if (isManager(role) || cls.equals(Store.text(role.get("cls_id")))) {
                    classes.add(row);
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            if (!classes.isEmpty()) {
                groups.add(group("班级", classes));
            }
            if (!common.isEmpty()) {
                groups.add(group("公共区域", common));
            }
            return StandInServer.Reply.ok(groups.isEmpty() ? "暂无摄像头" : "成功", groups);
        });
        // the play addresses: a closed camera has none
        server.on("Camera/get_camera_info", call -> {
            Map<String, Object> camera = camera(call, call.param("camera_id"));
            if (camera == null) {
                return StandInServer.Reply.fail(400, "摄像头不存在");
            }
            boolean open = "1".equals(Store.text(camera.get("camera_status")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("camera_status", camera.get("camera_status"));
            data.put("rtmp", open ? camera.get("rtmp") : "");
            data.put("hls", open ? camera.get("hls") : "");
            data.put("hm_trans_server", "");
            data.put("hm_trans_port", "");
            return StandInServer.Reply.ok(data);
        });
        // one camera, or with no camera id all the class cameras
        server.on("Camera/switch_camera", call -> {
            Map<String, Object> role = call.role();
            String state = call.param("state");
            List<Map<String, Object>> targets = new ArrayList<>();
            if (call.param("camera_id").isEmpty()) {
                if (!isManager(role)) {
                    return StandInServer.Reply.fail(400, "无操作权限");
                }
                for (Map<String, Object> camera : cameras(call)) {
                    if (!Store.text(camera.get("cls_id")).isEmpty()) {
                        targets.add(camera);
                    }
                }
            } else {
                Map<String, Object> camera = camera(call, call.param("camera_id"));
                if (camera == null) {
                    return StandInServer.Reply.fail(400, "摄像头不存在");
                }
                if (!mayOperate(role, camera)) {
                    return StandInServer.Reply.fail(400, "无操作权限");
                }
                if ("1".equals(state) && "2".equals(Store.text(camera.get("close_type")))) {
                    return StandInServer.Reply.fail(400, "操作无效，请删除对应时间段");
                }
                targets.add(camera);
            }
            for (Map<String, Object> camera : targets) {
                if ("1".equals(state) && "2".equals(Store.text(camera.get("close_type")))) {
                    continue;
                }
                camera.put("camera_status", "1".equals(state) ? "1" : "0");
                camera.put("close_type", "1".equals(state) ? "0" : "1");
            }
            return StandInServer.Reply.ok("1".equals(state) ? "已打开" : "已关闭", "");
        });
        server.on("Camera/set_look_duration", call -> {
            Map<String, Object> look = new LinkedHashMap<>();
            look.put("uid", call.account().get("uid"));
            look.put("camera_id", call.param("camera_id"));
            look.put("look_duration", call.param("look_duration"));
            look.put("action_fp", call.param("action_fp"));
            call.store.insert("camera_looks", "look_id", look);
            return StandInServer.Reply.ok("");
        });
        server.on("Camera/get_camera_close_time_list", call -> {
            call.account();
            return StandInServer.Reply.ok(call.store.where("camera_close_times", "camera_id", call.param("camera_id")));
        });
        // a slot for one camera, or with no camera id for every camera of the school
        server.on("Camera/set_camera_close_time", call -> {
            Map<String, Object> role = call.role();
            String start = call.param("start_time");
            String end = call.param("end_time");
            if (!start.matches("\\d{4}") || !end.matches("\\d{4}") || start.compareTo(end) >= 0) {
                return StandInServer.Reply.fail(400, "请选择正确的时间段");
            }
            if (call.param("week").isEmpty()) {
                return StandInServer.Reply.fail(400, "请先选择重复周期");
            }
            List<Map<String, Object>> targets = new ArrayList<>();
            if (call.param("camera_id").isEmpty()) {
                if (!isManager(role)) {
                    return StandInServer.Reply.fail(400, "无操作权限");
                }
                targets.addAll(cameras(call));
            } else {
                Map<String, Object> camera = camera(call, call.param("camera_id"));
                if (camera == null || !mayOperate(role, camera)) {
                    return StandInServer.Reply.fail(400, camera == null ? "摄像头不存在" : "无操作权限");
                }
                targets.add(camera);
            }
            for (Map<String, Object> camera : targets) {
                Map<String, Object> slot = new LinkedHashMap<>();
                slot.put("camera_id", camera.get("camera_id"));
                slot.put("camera_type", camera.get("camera_type"));
                slot.put("swh_open_time", start);
                slot.put("swh_end_time", end);
                slot.put("week", call.param("week"));
                slot.put("user_type", call.param("pajx_user_type"));
                slot.put("create_oper_id", call.account().get("uid"));
                slot.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                slot.put("remark", "");
                call.store.insert("camera_close_times", "swh_id", slot);
            }
            return StandInServer.Reply.ok("设置成功", "");
        });
        server.on("Camera/del_camera_close_time", call -> {
            Map<String, Object> slot = call.store.find("camera_close_times", "swh_id", call.param("swh_id"));
            Map<String, Object> camera = slot == null ? null : camera(call, Store.text(slot.get("camera_id")));
            if (camera == null) {
                return StandInServer.Reply.fail(400, "时间段不存在");
            }
            if (!mayOperate(call.role(), camera)) {
                return StandInServer.Reply.fail(400, "无操作权限");
            }
            call.store.delete("camera_close_times", "swh_id", call.param("swh_id"));
            if ("2".equals(Store.text(camera.get("close_type")))
                    && call.store.where("camera_close_times", "camera_id", camera.get("camera_id")).isEmpty()) {
                camera.put("camera_status", "1");
                camera.put("close_type", "0");
            }
            return StandInServer.Reply.ok("删除成功", "");
        });
        // whether the class's teacher may switch the camera
        server.on("Camera/switch_camera_tea_status", call -> {
            Map<String, Object> camera = camera(call, call.param("camera_id"));
            if (camera == null) {
                return StandInServer.Reply.fail(400, "摄像头不存在");
            }
            if (!isManager(call.role())) {
                return StandInServer.Reply.fail(400, "无操作权限");
            }
            camera.put("camera_tea_status", "1".equals(call.param("tea_status")) ? "1" : "0");
            return StandInServer.Reply.ok("设置成功", "");
        });
    }

    private static Map<String, Object> group(String name, List<Map<String, Object>> cameras) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("camera_group_name", name);
        group.put("camera_group_num", cameras.size());
        group.put("camera_group_list", cameras);
        return group;
    }

    /** The cameras of the signed-in role's school. */
    private static List<Map<String, Object>> cameras(Call call) {
        Map<String, Object> role = call.role();
        return call.store.where("cameras", "scl_id", role == null ? null : role.get("scl_id"));
    }

    private static Map<String, Object> camera(Call call, String id) {
        for (Map<String, Object> camera : cameras(call)) {
            if (Store.text(camera.get("camera_id")).equals(id)) {
                return camera;
            }
        }
        return null;
    }

    private static boolean isManager(Map<String, Object> role) {
        return role != null && "3".equals(Store.text(role.get("pajx_user_type")));
    }

    /** Managers; a head teacher (is_manager 1) of the camera's class where its teacher switch is on. */
    private static boolean mayOperate(Map<String, Object> role, Map<String, Object> camera) {
        return isManager(role) || role != null && "1".equals(Store.text(role.get("is_manager")))
                && "1".equals(Store.text(camera.get("camera_tea_status")))
                && Store.text(camera.get("cls_id")).equals(Store.text(role.get("cls_id")));
    }
}
