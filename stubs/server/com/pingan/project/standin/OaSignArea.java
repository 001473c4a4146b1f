/*
 * Part of the stand-in for the school backend: teachers' sign-in (lib_oa sign): the school's
 * office place and radius, the signs, and the footprints (who signed, in or out of range, who has
 * not, who has no app) by day. Its seed rows are in seed-oa.json (OaArea).
 */
package com.pingan.project.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OaSignArea implements StandInServer.Area {

    /** Footprint kinds (sign_type): 1 and 5 list people, 2 and 3 list their signs of the day. */
    static final String[][] KINDS = {{"1", "未签到"}, {"2", "签到"}, {"3", "外勤"}, {"5", "未使用APP"}};

    @Override
    public void register(StandInServer server) {
        server.on("SchoolSign/get_user_sign_info", call -> {
            call.account();
            Map<String, Object> person = OaContactsArea.person(call.store, call.param("target_uid"));
            Map<String, Object> data = OaArea.row("user_name", person.get("true_name"));
            data.put("avatar_url", person.get("avatar_url"));
            data.put("sign_count", signs(call, call.param("target_uid")).size());
            Map<String, Object> place = call.store.find("oa_sign_places", "scl_id", call.param("scl_id"));
            if (place == null) {
                place = OaArea.row("lat", 0);
                place.put("lng", 0);
                place.put("radius", 0);
            }
            data.put("scl_info", place);
            return StandInServer.Reply.ok(data);
        });
        server.on("SchoolSign/get_user_sign_list", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sign : signs(call, call.param("target_uid"))) {
                Map<String, Object> item = OaArea.row("create_time", sign.get("create_time"));
                item.put("address", sign.get("address"));
                rows.add(item);
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("SchoolSign/save_sign", call -> {
            Object uid = call.account().get("uid");
            Map<String, Object> place = call.store.find("oa_sign_places", "scl_id", call.param("scl_id"));
            double lat, lng;
            try {
                lat = Double.parseDouble(call.param("lat"));
                lng = Double.parseDouble(call.param("lng"));
            } catch (NumberFormatException e) {
                return StandInServer.Reply.fail(400, "未能获取位置，请重新定位");
            }
            Map<String, Object> sign = OaArea.row("scl_id", call.param("scl_id"));
            sign.put("user_id", uid);
            sign.put("lat", lat);
            sign.put("lng", lng);
            sign.put("address", call.param("address"));
            sign.put("remark", call.param("remark"));
            sign.put("create_time", OaArea.now());
            sign.put("sign_date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            boolean inside = place != null && metres(lat, lng, number(place.get("lat")), number(place.get("lng"))) <= number(place.get("radius"));
            sign.put("sign_type", inside ? "2" : "3");
            call.store.insert("oa_signs", "sign_id", sign);
            return StandInServer.Reply.ok(inside ? "签到成功" : "外勤签到成功", "");
        });
        server.on("SchoolSign/save_sign_coordinate", call -> {
            call.account();
            Map<String, Object> place = OaArea.row("scl_id", call.param("scl_id"));
            try {
                place.put("lat", Double.parseDouble(call.param("lat")));
                place.put("lng", Double.parseDouble(call.param("lng")));
                place.put("radius", Integer.parseInt(call.param("radius")));
            } catch (NumberFormatException e) {
                return StandInServer.Reply.fail(400, "请选择办公地点和考勤范围");
            }
            place.put("address", call.param("address"));
            place.put("full_address", call.param("full_address"));
            call.store.delete("oa_sign_places", "scl_id", call.param("scl_id"));
            call.store.table("oa_sign_places").add(place);
            return StandInServer.Reply.ok("保存成功", "");
        });
        server.on("SchoolSign/get_sign_user_count", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] kind : KINDS) {
                Map<String, Object> row = OaArea.row("sign_type", Integer.parseInt(kind[0]));
                row.put("name", kind[1]);
                row.put("count", footprints(call, kind[0]).size());
                rows.add(row);
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("SchoolSign/get_unsigned_user_list", call -> StandInServer.Reply.ok(call.page(footprints(call, "1"))));
        server.on("SchoolSign/get_unapp_user_list", call -> StandInServer.Reply.ok(call.page(footprints(call, "5"))));
        server.on("SchoolSign/get_day_sign_list", call -> StandInServer.Reply.ok(call.page(footprints(call, call.param("sign_type")))));
    }

    /** The user's signs in the school whose day starts with sign_date (a day or a month), newest first. */
    private static List<Map<String, Object>> signs(Call call, Object uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> sign : call.store.where("oa_signs", "user_id", uid)) {
            if (call.param("scl_id").equals(Store.text(sign.get("scl_id"))) && Store.text(sign.get("sign_date")).startsWith(call.param("sign_date"))) {
                rows.add(sign);
            }
        }
        return rows;
    }

    /**
     * The staff of one footprint kind on sign_date: 1 app users without a sign, 5 staff without
     * the app, 2 and 3 those who signed in or out of range (their latest such sign, with the day's
     * total).
     */
    private static List<Map<String, Object>> footprints(Call call, String kind) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> person : OaArea.school(call, "oa_contacts")) {
            boolean usesApp = "1".equals(Store.text(person.get("app_status")));
            List<Map<String, Object>> signs = signs(call, person.get("user_id"));
            Map<String, Object> row = OaArea.row("user_id", person.get("user_id"));
            row.put("user_name", person.get("true_name"));
            row.put("avatar_url", person.get("avatar_url"));
            if (kind.equals("1") && usesApp && signs.isEmpty() || kind.equals("5") && !usesApp) {
                rows.add(row);
            }
            for (Map<String, Object> sign : signs) {
                if (kind.equals(Store.text(sign.get("sign_type")))) {
                    row.put("create_time", sign.get("create_time"));
                    row.put("sign_total_num", String.valueOf(signs.size()));
                    row.put("address", sign.get("address"));
                    row.put("remark", sign.get("remark"));
                    rows.add(row);
                    break;
                }
            }
        }
        return rows;
    }

    private static double number(Object value) {
        return value == null ? 0 : Double.parseDouble(Store.text(value));
    }

    /** Distance on the earth's surface in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
