/*
 * Part of the stand-in for the school backend: online Q&A (lib_answer_online) — the filter
 * choices, the questions (filtered, sorted by time or by answers), their answers (with photos from
 * the storage), likes, and the teachers invited to answer.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QaOnlineArea implements StandInServer.Area {

    private static final String[] GROUPS = {"stages", "subject", "status", "sort"};

    @Override
    public String seed() {
        return "seed-qaonline.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("QaOnline/get_class_list", call -> {
            call.account();
            Map<String, Object> filters = new LinkedHashMap<>();
            for (String group : GROUPS) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> item : call.store.where("qa_filters", "group", group)) {
                    Map<String, Object> choice = new LinkedHashMap<>();
                    choice.put("key", item.get("key"));
                    choice.put("value", item.get("value"));
                    items.add(choice);
                }
                filters.put(group, items);
            }
            return StandInServer.Reply.ok(filters);
        });
        server.on("QaOnline/get_ques_list", call -> {
            List<Map<String, Object>> questions = new ArrayList<>();
            for (Map<String, Object> question : call.store.table("questions")) {
                if (matches(call, question, "subject") && matches(call, question, "stages")
                        && matches(call, question, "status", "ques_status")) {
                    questions.add(view(call, question));
                }
            }
            if ("2".equals(call.param("sort"))) {
                questions.sort(Comparator.comparing(q -> -((Integer) q.get("answer_num"))));
            }
            return StandInServer.Reply.ok(call.page(questions));
        });
        server.on("QaOnline/get_ques_detail", call -> {
            Map<String, Object> question = call.store.find("questions", "ques_id", call.param("ques_id"));
            return question == null ? StandInServer.Reply.fail(400, "问题不存在") : StandInServer.Reply.ok(view(call, question));
        });
        server.on("QaOnline/get_ans_list", call -> {
            String uid = Store.text(call.account().get("uid"));
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Map<String, Object> answer : call.store.where("answers", "ques_id", call.param("ques_id"))) {
                Map<String, Object> row = new LinkedHashMap<>(answer);
                List<Map<String, Object>> likes = call.store.where("answer_likes", "ans_id", answer.get("ans_id"));
                row.put("support_num", likes.size());
                row.put("support_status", "0");
                for (Map<String, Object> like : likes) {
                    if (uid.equals(Store.text(like.get("uid")))) {
                        row.put("support_status", "1");
                    }
                }
                answers.add(row);
            }
            return StandInServer.Reply.ok(call.page(answers));
        });
        server.on("QaOnline/save_ans", call -> {
            Map<String, Object> account = call.account();
            Map<String, Object> question = call.store.find("questions", "ques_id", call.param("ques_id"));
            if (question == null) {
                return StandInServer.Reply.fail(400, "问题不存在");
            }
            if (call.param("content").trim().isEmpty()) {
                return StandInServer.Reply.fail(400, "内容不能为空");
            }
            List<String> pictures = new ArrayList<>();
            if (!call.param("pic").isEmpty()) {
                for (String key : new Gson().fromJson(call.param("pic"), String[].class)) {
                    if (call.store.find("uploads", "key", key) == null) {
                        return StandInServer.Reply.fail(400, "图片未上传");
                    }
                    pictures.add(QiniuArea.url(call, key));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ques_id", question.get("ques_id"));
            answer.put("uid", account.get("uid"));
            answer.put("nick_name", account.get("nick_name"));
            answer.put("avatar_url", account.get("avatar_url"));
            answer.put("ans_content", call.param("content").trim());
            answer.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("adopt_status", "0");
            answer.put("ques_status", question.get("ques_status"));
            answer.put("pic_list", pictures);
            call.store.insert("answers", "ans_id", answer);
            return StandInServer.Reply.ok("回答成功", "");
        });
        // a like, or taking it back
        server.on("QaOnline/save_ans_support", call -> {
            String uid = Store.text(call.account().get("uid"));
            if (call.store.find("answers", "ans_id", call.param("ans_id")) == null) {
                return StandInServer.Reply.fail(400, "回答不存在");
            }
            for (Map<String, Object> like : call.store.where("answer_likes", "ans_id", call.param("ans_id"))) {
                if (uid.equals(Store.text(like.get("uid")))) {
                    call.store.table("answer_likes").remove(like);
                    return StandInServer.Reply.ok("已取消点赞", "");
                }
            }
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("ans_id", call.param("ans_id"));
            like.put("uid", uid);
            call.store.table("answer_likes").add(like);
            return StandInServer.Reply.ok("点赞成功", "");
        });
        server.on("QaOnline/get_ques_my_ans_list", call -> {
            List<Map<String, Object>> questions = new ArrayList<>();
            for (Map<String, Object> question : call.store.table("questions")) {
                for (Map<String, Object> answer : call.store.where("answers", "ques_id", question.get("ques_id"))) {
                    if (Store.text(answer.get("uid")).equals(Store.text(call.account().get("uid")))) {
                        questions.add(view(call, question));
                        break;
                    }
                }
            }
            return StandInServer.Reply.ok(call.page(questions));
        });
        server.on("QaOnline/get_ques_invite_list", call -> {
            List<Map<String, Object>> questions = new ArrayList<>();
            for (Map<String, Object> invite : call.store.where("question_invites", "tea_uid", call.account().get("uid"))) {
                Map<String, Object> question = call.store.find("questions", "ques_id", invite.get("ques_id"));
                if (question != null) {
                    questions.add(view(call, question));
                }
            }
            return StandInServer.Reply.ok(call.page(questions));
        });
        // the teachers who may be invited, and whether they are
        server.on("QaOnline/get_tea_invite_list", call -> {
            String uid = Store.text(call.account().get("uid"));
            Map<String, Map<String, Object>> teachers = new LinkedHashMap<>();
            for (Map<String, Object> role : call.store.where("roles", "pajx_user_type", "2")) {
                Map<String, Object> account = call.store.find("accounts", "uid", role.get("uid"));
                String id = Store.text(role.get("uid"));
                if (account == null || id.equals(uid) || teachers.containsKey(id)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("nick_name", account.get("nick_name"));
                row.put("tea_name", account.get("nick_name"));
                row.put("avatar_url", account.get("avatar_url"));
                row.put("pajx_uuid", role.get("pajx_uuid"));
                row.put("invite_status", invited(call, call.param("ques_id"), id) ? "1" : "0");
                teachers.put(id, row);
            }
            return StandInServer.Reply.ok(new ArrayList<>(teachers.values()));
        });
        server.on("QaOnline/save_ques_invite", call -> {
            Map<String, Object> account = call.account();
            if (call.store.find("questions", "ques_id", call.param("ques_id")) == null
                    || call.store.find("accounts", "uid", call.param("tea_uid")) == null) {
                return StandInServer.Reply.fail(400, "问题或老师不存在");
            }
            if (invited(call, call.param("ques_id"), call.param("tea_uid"))) {
                return StandInServer.Reply.fail(400, "已邀请过该老师");
            }
            Map<String, Object> invite = new LinkedHashMap<>();
            invite.put("ques_id", call.param("ques_id"));
            invite.put("tea_uid", call.param("tea_uid"));
            invite.put("uid", account.get("uid"));
            call.store.insert("question_invites", "invite_id", invite);
            return StandInServer.Reply.ok("邀请成功", "");
        });
    }

    private static boolean matches(Call call, Map<String, Object> question, String param) {
        return matches(call, question, param, param);
    }

    private static boolean matches(Call call, Map<String, Object> question, String param, String field) {
        return call.param(param).isEmpty() || call.param(param).equals(Store.text(question.get(field)));
    }

    private static boolean invited(Call call, String quesId, String teacher) {
        for (Map<String, Object> invite : call.store.where("question_invites", "ques_id", quesId)) {
            if (teacher.equals(Store.text(invite.get("tea_uid")))) {
                return true;
            }
        }
        return false;
    }

    /** A question as the app's beans read it: its answer count, tags and whether I was invited. */
    private static Map<String, Object> view(Call call, Map<String, Object> question) {
        Map<String, Object> row = new LinkedHashMap<>(question);
        row.put("answer_num", call.store.where("answers", "ques_id", question.get("ques_id")).size());
        List<String> tags = new ArrayList<>();
        for (String group : new String[]{"subject", "stages"}) {
            for (Map<String, Object> item : call.store.where("qa_filters", "group", group)) {
                String key = Store.text(item.get("key"));
                if (!key.isEmpty() && key.equals(Store.text(question.get(group)))) {
                    tags.add(Store.text(item.get("value")));
                }
            }
        }
        row.put("tag_list", tags);
        row.put("invite_status", invited(call, Store.text(question.get("ques_id")),
                Store.text(call.account().get("uid"))) ? 1 : 0);
        if (!row.containsKey("pic_list")) {
            row.put("pic_list", Collections.emptyList());
        }
        return row;
    }
}
