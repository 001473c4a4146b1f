/*
 * Part of the stand-in for the school backend: what the main screen and the screens it opens ask
 * (banner, notice ticker, red dots, the daily login credit, the function check, the school's
 * micro-site, the manager's grades and classes, the published app version, shares). All but the
 * version (which the login screen asks too) need a signed-in user: an unknown user_fp is 401.
 */
package com.pingan.project.standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MainArea implements StandInServer.Area {

    /** Credits for the first login of a day. */
    static final int LOGIN_CREDITS = 2;

    @Override
    public String seed() {
        return "seed-main.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Com/get_top_banner", call -> {
            call.account();
            List<Map<String, Object>> banners = call.store.where("banners", "scl_id", call.param("scl_id"));
            banners.sort((a, b) -> Integer.compare(number(a.get("pic_order")), number(b.get("pic_order"))));
            return StandInServer.Reply.ok(banners);
        });
        server.on("BulletinBoard/get_bulletin_board_list", call -> {
            call.account();
            return StandInServer.Reply.ok("暂无公告", call.page(call.store.where("boards", "scl_id", call.param("scl_id"))));
        });
        server.on("Com/get_little_red_dot", call -> {
            Object uid = call.account().get("uid");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wb_respond_num", unread(call, "circle_responses", uid));
            data.put("qa_invite_num", unread(call, "qa_invites", uid));
            return StandInServer.Reply.ok(data);
        });
        server.on("Com/save_user_login", call -> {
            Map<String, Object> account = call.account();
            String today = LocalDate.now().toString();
            int credits = 0;
            boolean first = true;
            for (Map<String, Object> login : call.store.where("daily_logins", "uid", account.get("uid"))) {
                first &= !today.equals(login.get("date"));
            }
            if (first) {
                Map<String, Object> login = new LinkedHashMap<>();
                login.put("uid", account.get("uid"));
                login.put("date", today);
                call.store.table("daily_logins").add(login);
                credits = LOGIN_CREDITS;
                account.put("extcredits2", String.valueOf(number(account.get("extcredits2")) + credits));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("credits", credits);
            return StandInServer.Reply.ok(credits == 0 ? "今日已登录" : "每日登录，积分+" + credits, data);
        });
        server.on("Pajx/check_user_biz", call -> {
            Map<String, Object> role = call.role();
            if (role != null) {
                for (Map<String, Object> function : call.store.where("functions", "set", role.get("functions"))) {
                    if (call.param("app_function").equals(function.get("af_code"))) {
                        return StandInServer.Reply.ok(role.get("pajx_user_type"));
                    }
                }
            }
            return StandInServer.Reply.fail(400, "您暂无权限使用该功能，请联系学校管理员开通");
        });
        server.on("School/get_scl_website", call -> {
            call.account();
            Map<String, Object> site = call.store.find("scl_websites", "scl_id", call.param("scl_id"));
            return site == null ? StandInServer.Reply.fail(400, "学校暂未开通微官网") : StandInServer.Reply.ok(site);
        });
        server.on("Pajx/get_scl_cls_list", call -> {
            call.account();
            List<Map<String, Object>> grades = new ArrayList<>();
            for (Map<String, Object> grade : call.store.where("grades", "scl_id", call.param("scl_id"))) {
                Map<String, Object> row = new LinkedHashMap<>(grade);
                row.put("cls_list", call.store.where("classes", "gra_id", grade.get("gra_id")));
                grades.add(row);
            }
            return StandInServer.Reply.ok(grades.isEmpty() ? "学校暂无班级" : "成功", grades);
        });
        server.on("Com/get_app_version", call -> {
            List<Map<String, Object>> versions = call.store.table("app_versions");
            Map<String, Object> newest = null;
            for (Map<String, Object> version : versions) {
                if (newest == null || number(version.get("android_app_version")) > number(newest.get("android_app_version"))) {
                    newest = version;
                }
            }
            return newest == null ? StandInServer.Reply.fail(400, "暂无版本信息") : StandInServer.Reply.ok(newest);
        });
        server.on("Com/save_share", call -> {
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("uid", call.account().get("uid"));
            share.put("share_code", call.param("share_code"));
            share.put("share_type", call.param("share_type"));
            share.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            call.store.insert("shares", "share_id", share);
            return StandInServer.Reply.ok("分享成功", "");
        });
    }

    /** The rows for this user not yet read. */
    private static int unread(Call call, String table, Object uid) {
        int count = 0;
        for (Map<String, Object> row : call.store.where(table, "uid", uid)) {
            count += "1".equals(Store.text(row.get("is_read"))) ? 0 : 1;
        }
        return count;
    }

    private static int number(Object value) {
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
