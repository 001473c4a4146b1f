/*
 * Part of the stand-in for the school backend: signing in and registering (password or SMS code,
 * the login check 901 and the new password 902 of the accounts whose flag says so), the SMS
 * gateway (a code it makes, keeps and writes to its log), the area list, and the roles of an
 * account: listing them, binding the ones the schools' staff lists hold for its phone, the push
 * client id of a chosen role, and the schools of an area for staff roles (types 4 and 5).
 */
package com.pingan.project.standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LoginArea implements StandInServer.Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public String seed() {
        return "seed-login.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Auth/send_auth_code", call -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            call.store.delete("auth_codes", "mobile", call.param("mobile"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mobile", call.param("mobile"));
            row.put("code", code);
            call.store.table("auth_codes").add(row);
            System.out.println("[stand-in] SMS to " + call.param("mobile") + ": 验证码 " + code);
            return StandInServer.Reply.ok("验证码已发送", "");
        });
        server.on("Auth/check_auth_code", call -> codeMatches(call, call.param("auth_code"))
                ? StandInServer.Reply.ok("验证通过", "") : StandInServer.Reply.fail(400, "验证码错误"));
        server.on("Auth/login", call -> {
            Map<String, Object> account = call.store.find("accounts", "mobile", call.param("mobile"));
            if (account == null || !decrypt(call, "password").equals(account.get("password"))) {
                return StandInServer.Reply.fail(400, "手机号或密码错误");
            }
            String flag = Store.text(account.get("flag"));
            if ("901".equals(flag)) {
                if (!codeMatches(call, call.param("auth_code"))) {
                    return StandInServer.Reply.fail(901, call.param("auth_code").isEmpty() ? "新设备登录，请验证手机号" : "验证码错误");
                }
                account.put("flag", 0);
            }
            return signedIn(account);
        });
        server.on("Auth/login_sms", call -> {
            Map<String, Object> account = call.store.find("accounts", "mobile", call.param("mobile"));
            if (account == null) {
                return StandInServer.Reply.fail(400, "该手机号未注册");
            }
            return codeMatches(call, decrypt(call, "auth_code")) ? signedIn(account) : StandInServer.Reply.fail(400, "验证码错误");
        });
        server.on("Auth/check_mobile_reg_state", call -> call.store.find("accounts", "mobile", call.param("mobile")) == null
                ? StandInServer.Reply.fail(400, "该手机号未注册") : StandInServer.Reply.ok("", ""));
        server.on("Auth/save_new_password", call -> {
            Map<String, Object> account = call.store.find("accounts", "mobile", call.param("mobile"));
            if (account == null || !codeMatches(call, call.param("auth_code"))) {
                return StandInServer.Reply.fail(400, account == null ? "该手机号未注册" : "验证码错误");
            }
            account.put("password", decrypt(call, "password"));
            account.put("flag", 0);
            return StandInServer.Reply.ok("密码修改成功，请重新登录", "");
        });
        server.on("Auth/reg_check_mobile", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            String mobile = call.param("mobile");
            boolean known = !call.store.where("staff", "mobile", mobile).isEmpty();
            boolean free = call.store.find("accounts", "mobile", mobile) == null;
            data.put("base_info_status", known && free);
            return StandInServer.Reply.ok(!free ? "该手机号已注册，请直接登录" : known ? "" : "学校教职工名单中没有该手机号，请联系学校", data);
        });
        server.on("Auth/reg_finish", call -> {
            String mobile = call.param("mobile");
            if (call.store.find("accounts", "mobile", mobile) != null || !codeMatches(call, call.param("auth_code"))) {
                return StandInServer.Reply.fail(400, "注册失败：手机号已注册或验证码错误");
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("mobile", mobile);
            account.put("password", decrypt(call, "password"));
            account.put("nick_name", call.param("nick_name"));
            account.put("area", call.param("area"));
            account.put("county", call.param("county"));
            account.put("avatar_url", "");
            account.put("extcredits1", "0");
            account.put("extcredits2", "0");
            account.put("pajx_user_type", "2");
            account.put("sys_notice_num", 0);
            account.put("flag", 0);
            call.store.insert("accounts", "uid", account);
            account.put("user_fp", "fp-" + account.get("uid") + "-" + Long.toHexString(RANDOM.nextLong()));
            account.put("pajx_uuid", "t-" + account.get("uid"));
            bind(call, account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", account.get("uid"));
            return StandInServer.Reply.ok("注册成功", data);
        });
        server.on("Auth/get_area_list", call -> {
            String parent = call.param("area_pcode");
            List<Map<String, Object>> areas = call.store.where("areas", "area_pcode", parent.isEmpty() ? "0" : parent);
            if (parent.isEmpty()) {
                List<Map<String, Object>> tops = new ArrayList<>();
                for (Map<String, Object> area : areas) {
                    Map<String, Object> top = new LinkedHashMap<>(area);
                    top.put("child", call.store.where("areas", "area_pcode", area.get("area_code")));
                    tops.add(top);
                }
                areas = tops;
            }
            return StandInServer.Reply.ok(areas);
        });
        server.on("Auth/get_user_pajx_info_list", call -> StandInServer.Reply.ok(roles(call, call.account())));
        server.on("Auth/refresh_bind", call -> {
            int bound = bind(call, call.account());
            return StandInServer.Reply.ok(bound == 0 ? "已是最新" : "同步成功，新增" + bound + "个角色", roles(call, call.account()));
        });
        server.on("Auth/save_client_id", call -> {
            Map<String, Object> role = call.role();
            if (role == null || call.param("client_id").isEmpty()) {
                return StandInServer.Reply.fail(400, "参数错误");
            }
            call.store.delete("push_clients", "rid", role.get("rid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rid", role.get("rid"));
            row.put("uid", call.account().get("uid"));
            row.put("client_id", call.param("client_id"));
            call.store.table("push_clients").add(row);
            return StandInServer.Reply.ok("", "");
        });
        server.on("Com/get_area_scl_list", call -> {
            Map<String, Object> role = call.role();
            List<Map<String, Object>> schools = new ArrayList<>();
            for (Map<String, Object> school : call.store.where("schools", "area_code", role == null ? null : role.get("area_code"))) {
                if (Store.text(school.get("scl_name")).contains(call.param("scl_name")) && schools.size() < 20) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("scl_id", school.get("scl_id"));
                    row.put("scl_name", school.get("scl_name"));
                    schools.add(row);
                }
            }
            return StandInServer.Reply.ok(schools);
        });
    }

    /** The secret (password or SMS code) the app sent AES-encrypted, its AES key RSA-encrypted in enaeskey. */
    private static String decrypt(Call call, String field) throws Exception {
        String key = call.server.crypto.rsaDecrypt(call.param("enaeskey"));
        return call.server.crypto.aesDecrypt(call.param(field), key, StandInServer.md5(key).substring(0, 16));
    }

    /** The last code sent to the request's mobile is the given one. */
    private static boolean codeMatches(Call call, String code) {
        Map<String, Object> sent = call.store.find("auth_codes", "mobile", call.param("mobile"));
        return sent != null && !code.isEmpty() && code.equals(sent.get("code"));
    }

    /** Signed in: the UserBean (user_fp and user_info), or 902 while the account needs a new password. */
    private static StandInServer.Reply signedIn(Map<String, Object> account) {
        if ("902".equals(Store.text(account.get("flag")))) {
            return StandInServer.Reply.fail(902, "密码已过期，请修改密码");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_fp", account.get("user_fp"));
        user.put("user_info", StartArea.userInfo(account));
        return StandInServer.Reply.ok("登录成功", user);
    }

    private static List<Map<String, Object>> roles(Call call, Map<String, Object> account) {
        List<Map<String, Object>> roles = new ArrayList<>();
        for (Map<String, Object> role : call.store.where("roles", "uid", account.get("uid"))) {
            Map<String, Object> row = new LinkedHashMap<>(role);
            row.remove("functions");
            row.putIfAbsent("stu_name", ""); // a staff role has no student
            roles.add(row);
        }
        return roles;
    }

    /** Makes roles of the staff-list rows for the account's phone not yet bound; returns how many. */
    private static int bind(Call call, Map<String, Object> account) {
        int bound = 0;
        for (Map<String, Object> staff : call.store.where("staff", "mobile", account.get("mobile"))) {
            if (staff.get("rid") != null) {
                continue;
            }
            Map<String, Object> role = new LinkedHashMap<>(staff);
            role.remove("staff_id");
            role.remove("mobile");
            role.put("uid", account.get("uid"));
            role.put("pajx_uuid", account.get("pajx_uuid"));
            role.put("pajx_nick_name", account.get("nick_name"));
            call.store.insert("roles", "rid", role);
            staff.put("rid", role.get("rid"));
            bound++;
        }
        return bound;
    }
}
