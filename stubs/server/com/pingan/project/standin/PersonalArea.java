/*
 * Part of the stand-in for the school backend: the personal centre (lib_personal) — profile
 * (nickname, avatar), push messages, consumption records, points (the credit log, pulling the
 * points waiting for a user, distributing one's points to others), the FAQ, feedback
 * (the published app version is MainArea's), and the school and class QR codes.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PersonalArea implements StandInServer.Area {

    @Override
    public String seed() {
        return "seed-personal.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Auth/save_new_nickname", call -> {
            if (call.param("nick_name").trim().isEmpty()) {
                return StandInServer.Reply.fail(400, "昵称不能为空");
            }
            call.account().put("nick_name", call.param("nick_name").trim());
            return StandInServer.Reply.ok("修改成功", "");
        });
        server.on("Auth/save_new_avatar", call -> {
            Map<String, Object> account = call.account();
            if (call.store.find("uploads", "key", call.param("avatar_url")) == null) {
                return StandInServer.Reply.fail(400, "头像未上传");
            }
            account.put("avatar_url", QiniuArea.url(call, call.param("avatar_url")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar_url", account.get("avatar_url"));
            return StandInServer.Reply.ok("头像修改成功", data);
        });
        server.on("Com/get_push_message_list", call -> StandInServer.Reply.ok(
                call.page(call.store.where("push_messages", "uid", call.account().get("uid")))));
        server.on("Com/get_my_pay_log_list", call -> StandInServer.Reply.ok(
                call.page(call.store.where("pay_logs", "uid", call.account().get("uid")))));
        server.on("Com/get_user_credit_log_list", call -> {
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> log : call.store.where("credit_logs", "uid", call.account().get("uid"))) {
                if (call.param("log_type").isEmpty() || call.param("log_type").equals(Store.text(log.get("log_type")))) {
                    logs.add(log);
                }
            }
            return StandInServer.Reply.ok(call.page(logs));
        });
        // the points waiting for this user (e.g. earned by the class) move into the account
        server.on("Com/pull_integral", call -> {
            Map<String, Object> account = call.account();
            BigDecimal incr = BigDecimal.ZERO;
            for (Map<String, Object> pending : call.store.where("pending_integral", "uid", account.get("uid"))) {
                incr = incr.add(new BigDecimal(Store.text(pending.get("integral"))));
            }
            call.store.delete("pending_integral", "uid", account.get("uid"));
            if (incr.signum() > 0) {
                credit(call, account, incr, "领取积分");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("incr_integral", incr.toPlainString());
            return StandInServer.Reply.ok(incr.signum() > 0 ? "领取成功" : "暂无可领取的积分", data);
        });
        server.on("Com/distribute_integral_account_list", call -> StandInServer.Reply.ok(receivers(call)));
        // the giver's points leave the account and reach the receivers'
        server.on("Com/distribute_integral", call -> {
            Map<String, Object> giver = call.account();
            List<Map<String, String>> items;
            try {
                items = new Gson().fromJson(call.param("integral"), new TypeToken<List<Map<String, String>>>() {
                }.getType());
            } catch (Exception e) {
                items = null;
            }
            if (items == null || items.isEmpty()) {
                return StandInServer.Reply.fail(400, "请先分配积分");
            }
            Set<String> allowed = new LinkedHashSet<>();
            for (Map<String, Object> receiver : receivers(call, "2")) {
                allowed.add(Store.text(receiver.get("uid")));
            }
            for (Map<String, Object> receiver : receivers(call, "3")) {
                allowed.add(Store.text(receiver.get("uid")));
            }
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, String> item : items) {
                BigDecimal integral;
                try {
                    integral = new BigDecimal(item.get("integral"));
                } catch (Exception e) {
                    return StandInServer.Reply.fail(400, "积分格式不正确");
                }
                if (integral.signum() < 0 || !allowed.contains(item.get("uid"))) {
                    return StandInServer.Reply.fail(400, "不能给该账号分配积分");
                }
                total = total.add(integral);
            }
            if (total.compareTo(new BigDecimal(Store.text(giver.get("extcredits2")))) > 0) {
                return StandInServer.Reply.fail(400, "积分不足，无法分配");
            }
            credit(call, giver, total.negate(), "分配积分");
            for (Map<String, String> item : items) {
                credit(call, call.store.find("accounts", "uid", item.get("uid")), new BigDecimal(item.get("integral")),
                        "获得" + giver.get("nick_name") + "分配的积分");
            }
            return StandInServer.Reply.ok("分配成功，共分配" + total.toPlainString() + "积分", "");
        });
        server.on("Faq/get_faq_list", call -> StandInServer.Reply.ok(call.page(call.store.where("faqs", "type", call.param("type")))));
        server.on("Com/save_feedback", call -> {
            Map<String, Object> account = call.account();
            if (call.param("content").trim().isEmpty()) {
                return StandInServer.Reply.fail(400, "请输入反馈内容");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("uid", account.get("uid"));
            feedback.put("content", call.param("content"));
            feedback.put("device_info", call.param("device_info"));
            feedback.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            call.store.insert("feedbacks", "feedback_id", feedback);
            return StandInServer.Reply.ok("感谢您的反馈", "");
        });
        // the codes come as PNG typed text/html, as the app's screen expects them
        server.on("MyClass/scl_qrcode", call -> {
            call.account();
            if (call.store.find("schools", "scl_id", call.param("scl_id")) == null) {
                return StandInServer.Reply.fail(400, "学校不存在");
            }
            return qrcode("pajx://school?scl_id=" + call.param("scl_id"));
        });
        server.on("MyClass/scl_cls_qrcode", call -> {
            call.account();
            Map<String, Object> cls = call.store.find("classes", "cls_id", call.param("cls_id"));
            if (cls == null || !Store.text(cls.get("scl_id")).equals(call.param("scl_id"))) {
                return StandInServer.Reply.fail(400, "班级不存在");
            }
            return qrcode("pajx://class?scl_id=" + call.param("scl_id") + "&cls_id=" + call.param("cls_id"));
        });
    }

    private static StandInServer.Reply qrcode(String text) throws Exception {
        return StandInServer.Reply.raw("text/html; charset=UTF-8", QrPng.png(text));
    }

    /** Who the signed-in user may give points to: the school's managers (dtype 3) or teachers (2). */
    private static List<Map<String, Object>> receivers(Call call) {
        return receivers(call, call.param("dtype"));
    }

    private static List<Map<String, Object>> receivers(Call call, String dtype) {
        Map<String, Object> role = call.role();
        String uid = Store.text(call.account().get("uid"));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> other : call.store.where("roles", "scl_id", role == null ? null : role.get("scl_id"))) {
            String otherUid = Store.text(other.get("uid"));
            if (otherUid.equals(uid) || !dtype.equals(Store.text(other.get("pajx_user_type")))) {
                continue;
            }
            Map<String, Object> account = call.store.find("accounts", "uid", otherUid);
            if (account != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", otherUid);
                row.put("nick_name", account.get("nick_name"));
                row.put("mobile", account.get("mobile"));
                row.put("integral", "");
                rows.put(otherUid, row);
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** Adds (or with a negative amount takes) points and writes the credit log line. */
    private static void credit(Call call, Map<String, Object> account, BigDecimal amount, String desc) {
        account.put("extcredits2", new BigDecimal(Store.text(account.get("extcredits2"))).add(amount).toPlainString());
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("uid", account.get("uid"));
        log.put("log_type", "2");
        log.put("log_desc", desc);
        log.put("extcredits1", "0");
        log.put("extcredits2", (amount.signum() > 0 ? "+" : "") + amount.toPlainString());
        log.put("rule_flag", "");
        log.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        call.store.insert("credit_logs", "log_id", log);
    }
}
