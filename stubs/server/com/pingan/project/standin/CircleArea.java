/*
 * Part of the stand-in for the school backend: the circle (Weibo/*): posts in the class, school
 * and city circles, their comments and likes, follows between users, tags and reports.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class CircleArea implements StandInServer.Area {

    @Override
    public String seed() {
        return "seed-circle.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Weibo/get_weibo_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : call.store.table("weibo")) {
                if (inCircle(call, post, call.param("cid"))) {
                    rows.add(post(call, post, true));
                }
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("Weibo/get_tag_weibo_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : call.store.table("weibo")) {
                boolean seen = false;
                for (String cid : text(post, "cid").split(",")) {
                    seen |= inCircle(call, post, cid);
                }
                if (seen && tags(post).contains(call.param("tag_name"))) {
                    rows.add(post(call, post, true));
                }
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("Weibo/get_someone_weibo_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : call.store.where("weibo", "uid", call.param("someone_uid"))) {
                rows.add(post(call, post, true));
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("Weibo/get_my_support_weibo_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> like : call.store.where("weibo_supports", "uid", call.account().get("uid"))) {
                Map<String, Object> post = call.store.find("weibo", "id", like.get("tid"));
                if (post != null) {
                    rows.add(post(call, post, false));
                }
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("Weibo/get_weibo_content", call -> {
            Map<String, Object> post = call.store.find("weibo", "id", call.param("tid"));
            if (post == null) {
                return StandInServer.Reply.fail(400, "该内容已删除");
            }
            post.put("view_num", String.valueOf(Integer.parseInt(text(post, "view_num")) + 1));
            return StandInServer.Reply.ok(post(call, post, false));
        });
        server.on("Weibo/save_weibo_content", call -> {
            Map<String, Object> role = call.role();
            if (call.param("content").trim().isEmpty() || call.param("cid").isEmpty()) {
                return StandInServer.Reply.fail(400, "请填写内容并选择圈子");
            }
            Map<String, Object> school = call.store.find("schools", "scl_id", role.get("scl_id"));
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("uid", call.account().get("uid"));
            post.put("scl_id", role.get("scl_id"));
            post.put("cls_id", role.get("cls_id"));
            post.put("area_code", school == null ? "" : school.get("area_code"));
            post.put("cid", call.param("cid"));
            post.put("content", call.param("content").trim());
            List<String> tags = new ArrayList<>();
            for (String tag : call.param("tags").split(",")) {
                tag = tag.replace("#", "").trim();
                if (!tag.isEmpty() && !tags.contains(tag)) {
                    tags.add(tag);
                    Map<String, Object> row = call.store.find("circle_tags", "tag_name", tag);
                    if (row == null) {
                        row = new LinkedHashMap<>();
                        row.put("tag_name", tag);
                        row.put("use_num", 0);
                        call.store.table("circle_tags").add(row);
                    }
                    row.put("use_num", Integer.parseInt(Store.text(row.get("use_num"))) + 1);
                }
            }
            post.put("tags", tags);
            String[] keys = new Gson().fromJson(call.param("pic").isEmpty() ? "[]" : call.param("pic"), String[].class);
            post.put("pic_list", QiniuArea.urls(call, Arrays.asList(keys)));
            post.put("create_time", now());
            post.put("view_num", "0");
            post.put("top_flag", "0");
            post.put("hot_status", "0");
            call.store.insert("weibo", "id", post);
            return StandInServer.Reply.ok("发布成功", "");
        });
        server.on("Weibo/del_weibo", call -> {
            Map<String, Object> post = call.store.find("weibo", "id", call.param("tid"));
            if (post == null || !mayRemove(call, post, null)) {
                return StandInServer.Reply.fail(400, "无权删除");
            }
            call.store.delete("weibo", "id", post.get("id"));
            call.store.delete("weibo_comments", "tid", post.get("id"));
            call.store.delete("weibo_supports", "tid", post.get("id"));
            return StandInServer.Reply.ok("删除成功", "");
        });
        server.on("Weibo/support_weibo", call -> {
            Object uid = call.account().get("uid");
            if (call.store.find("weibo", "id", call.param("tid")) == null) {
                return StandInServer.Reply.fail(400, "该内容已删除");
            }
            if (call.store.table("weibo_supports").removeIf(row -> same(row.get("tid"), call.param("tid")) && same(row.get("uid"), uid))) {
                return StandInServer.Reply.ok("取消点赞成功", "");
            }
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("tid", call.param("tid"));
            like.put("uid", uid);
            call.store.table("weibo_supports").add(0, like);
            return StandInServer.Reply.ok("点赞成功", "");
        });
        server.on("Weibo/get_comment_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : call.store.where("weibo_comments", "tid", call.param("tid"))) {
                rows.add(comment(call, comment));
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("Weibo/save_comment", call -> {
            Map<String, Object> post = call.store.find("weibo", "id", call.param("tid"));
            if (post == null) {
                return StandInServer.Reply.fail(400, "该内容已删除");
            }
            if (call.param("comment").trim().isEmpty()) {
                return StandInServer.Reply.fail(400, "评论内容不能为空");
            }
            Map<String, Object> to = call.store.find("weibo_comments", "id", call.param("pid"));
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("tid", post.get("id"));
            comment.put("from_uid", call.account().get("uid"));
            comment.put("to_uid", to == null ? "" : to.get("from_uid"));
            comment.put("comment_pid", to == null ? "0" : to.get("id"));
            comment.put("comment", call.param("comment").trim());
            comment.put("comment_time", now());
            call.store.insert("weibo_comments", "id", comment);
            return StandInServer.Reply.ok("评论成功", Arrays.asList(comment(call, comment)));
        });
        server.on("Weibo/del_comment", call -> {
            Map<String, Object> comment = call.store.find("weibo_comments", "id", call.param("id"));
            Map<String, Object> post = call.store.find("weibo", "id", call.param("tid"));
            if (comment == null || post == null || !same(comment.get("tid"), post.get("id")) || !mayRemove(call, post, comment)) {
                return StandInServer.Reply.fail(400, "无权删除该评论");
            }
            call.store.delete("weibo_comments", "id", comment.get("id"));
            return StandInServer.Reply.ok("删除成功", "");
        });
        server.on("Weibo/get_about_comment_list", call -> {
            Object me = call.account().get("uid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : call.store.table("weibo_comments")) {
                Map<String, Object> post = call.store.find("weibo", "id", comment.get("tid"));
                if (post != null && !same(comment.get("from_uid"), me)
                        && (same(post.get("uid"), me) || same(comment.get("to_uid"), me))) {
                    Map<String, Object> from = user(call, comment.get("from_uid"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("tid", post.get("id"));
                    row.put("comment", comment.get("comment"));
                    row.put("comment_time", comment.get("comment_time"));
                    row.put("comment_uid", comment.get("from_uid"));
                    row.put("comment_nick_name", from.get("nick_name"));
                    row.put("comment_avatar_url", from.get("avatar_url"));
                    row.put("content", post.get("content"));
                    row.put("pic_list", post.get("pic_list"));
                    rows.add(row);
                }
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("Weibo/get_recd_tag_list", call -> {
            List<Map<String, Object>> tags = new ArrayList<>(call.store.table("circle_tags"));
            tags.sort((a, b) -> Integer.parseInt(Store.text(b.get("use_num"))) - Integer.parseInt(Store.text(a.get("use_num"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> tag : tags.subList(0, Math.min(8, tags.size()))) {
                rows.add(Map.of("tag_name", tag.get("tag_name")));
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("Weibo/get_my_follow_list", call -> StandInServer.Reply.ok(call.page(follows(call, ""))));
        server.on("Weibo/search_my_follow_list", call -> StandInServer.Reply.ok(call.page(follows(call, call.param("key")))));
        server.on("Com/get_someone_user_info", call -> {
            Map<String, Object> account = call.store.find("accounts", "uid", call.param("someone_uid"));
            if (account == null) {
                return StandInServer.Reply.fail(400, "用户不存在");
            }
            Object me = call.account().get("uid");
            Map<String, Object> info = StartArea.userInfo(account);
            info.putAll(user(call, account.get("uid")));
            info.put("follow_status", following(call, me, account.get("uid")) ? "1" : "0");
            info.put("can_follow", same(me, account.get("uid")) ? "0" : "1");
            info.put("fans_num", String.valueOf(call.store.where("follows", "someone_uid", account.get("uid")).size()));
            return StandInServer.Reply.ok(info);
        });
        server.on("Com/follow_user", call -> {
            Object me = call.account().get("uid");
            Object someone = call.param("someone_uid");
            if (call.store.find("accounts", "uid", someone) == null || same(me, someone)) {
                return StandInServer.Reply.fail(400, "不能关注该用户");
            }
            if (call.store.table("follows").removeIf(row -> same(row.get("uid"), me) && same(row.get("someone_uid"), someone))) {
                return StandInServer.Reply.ok("已取消关注", "");
            }
            Map<String, Object> follow = new LinkedHashMap<>();
            follow.put("uid", me);
            follow.put("someone_uid", someone);
            call.store.table("follows").add(0, follow);
            return StandInServer.Reply.ok("关注成功", "");
        });
        server.on("Report/get_report_type_list", call -> StandInServer.Reply.ok(call.store.table("report_types")));
        server.on("Report/report", call -> {
            if (call.param("to_id").isEmpty() || call.store.find("report_types", "value", call.param("report_type")) == null) {
                return StandInServer.Reply.fail(400, "请先选择举报原因");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("uid", call.account().get("uid"));
            for (String field : new String[]{"to_uid", "af_code", "to_id", "to_cid", "to_type", "report_type", "report_reason"}) {
                report.put(field, call.param(field));
            }
            report.put("create_time", now());
            call.store.insert("reports", "id", report);
            return StandInServer.Reply.ok("举报成功", "");
        });
    }

    /** Whether the post is in the circle cid (3 class, 2 school, 4 city) of the caller's role. */
    private static boolean inCircle(Call call, Map<String, Object> post, String cid) {
        Map<String, Object> role = call.role();
        if (role == null || !Arrays.asList(text(post, "cid").split(",")).contains(cid)) {
            return false;
        }
        switch (cid) {
            case "3":
                return !text(post, "cls_id").isEmpty() && same(post.get("cls_id"), role.get("cls_id"));
            case "2":
                return same(post.get("scl_id"), role.get("scl_id"));
            case "4":
                Map<String, Object> school = call.store.find("schools", "scl_id", role.get("scl_id"));
                return school != null && same(post.get("area_code"), school.get("area_code"));
            default:
                return false;
        }
    }

    /** The author, the post's owner, or a manager of the post's school may remove it (or its comment). */
    private static boolean mayRemove(Call call, Map<String, Object> post, Map<String, Object> comment) {
        Object me = call.account().get("uid");
        Map<String, Object> role = call.role();
        return same(post.get("uid"), me) || (comment != null && same(comment.get("from_uid"), me))
                || (role != null && "3".equals(Store.text(role.get("pajx_user_type"))) && same(role.get("scl_id"), post.get("scl_id")));
    }

    /** A post as CircleItem / DetailBean / PraiseBean read it, its counts counted now. */
    private static Map<String, Object> post(Call call, Map<String, Object> post, boolean withComments) {
        Map<String, Object> row = new LinkedHashMap<>(post);
        row.remove("cls_id");
        row.remove("area_code");
        row.remove("cid");
        row.putAll(user(call, post.get("uid")));
        List<Map<String, Object>> likes = call.store.where("weibo_supports", "tid", post.get("id"));
        List<Map<String, Object>> comments = call.store.where("weibo_comments", "tid", post.get("id"));
        Object me = call.account().get("uid");
        row.put("support_num", String.valueOf(likes.size()));
        row.put("support_status", likes.stream().anyMatch(like -> same(like.get("uid"), me)) ? "1" : "0");
        row.put("comment_num", String.valueOf(comments.size()));
        if (withComments) {
            List<Map<String, Object>> latest = new ArrayList<>();
            for (Map<String, Object> comment : comments.subList(0, Math.min(3, comments.size()))) {
                latest.add(comment(call, comment));
            }
            row.put("comment_list", latest);
        }
        return row;
    }

    private static Map<String, Object> comment(Call call, Map<String, Object> comment) {
        Map<String, Object> row = new LinkedHashMap<>(comment);
        Map<String, Object> from = user(call, comment.get("from_uid"));
        row.put("from_nickname", from.get("nick_name"));
        row.put("from_avatar_url", from.get("avatar_url"));
        row.put("to_nickname", text(comment, "to_uid").isEmpty() ? "" : user(call, comment.get("to_uid")).get("nick_name"));
        return row;
    }

    /** Name, avatar and badge (1 parent, 2 teacher) of an account. */
    private static Map<String, Object> user(Call call, Object uid) {
        Map<String, Object> account = call.store.find("accounts", "uid", uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", Store.text(uid));
        user.put("nick_name", account == null ? "" : account.get("nick_name"));
        user.put("avatar_url", account == null ? "" : account.get("avatar_url"));
        user.put("user_type_tag", call.store.find("parents", "uid", uid) != null ? "1" : "2");
        return user;
    }

    /** Whom the caller follows (names containing key): relation 1, or 2 when they follow back. */
    private static List<Map<String, Object>> follows(Call call, String key) {
        Object me = call.account().get("uid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> follow : call.store.where("follows", "uid", me)) {
            Map<String, Object> user = user(call, follow.get("someone_uid"));
            if (Store.text(user.get("nick_name")).contains(key)) {
                user.put("relation", following(call, follow.get("someone_uid"), me) ? "2" : "1");
                rows.add(user);
            }
        }
        return rows;
    }

    private static boolean following(Call call, Object uid, Object someone) {
        return call.store.where("follows", "uid", uid).stream().anyMatch(row -> same(row.get("someone_uid"), someone));
    }

    @SuppressWarnings("unchecked")
    private static List<String> tags(Map<String, Object> post) {
        return post.get("tags") == null ? new ArrayList<>() : (List<String>) post.get("tags");
    }

    private static String text(Map<String, Object> row, String field) {
        String text = Store.text(row.get(field));
        return text == null ? "" : text;
    }

    private static boolean same(Object a, Object b) {
        return Objects.equals(Store.text(a), Store.text(b));
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
