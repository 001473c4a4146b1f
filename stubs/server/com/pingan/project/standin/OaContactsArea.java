/*
 * Part of the stand-in for the school backend: the school's staff contacts (lib_oa contacts2):
 * the staff (oa_contacts, user_id = the account uid), the group tree (oa_groups) and who is in
 * which group (oa_group_members). Its seed rows are in seed-oa.json (OaArea).
 */
package com.pingan.project.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OaContactsArea implements StandInServer.Area {

    @Override
    public void register(StandInServer server) {
        server.on("SchoolContacts/get_group_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> group : OaArea.school(call, "oa_groups")) {
                if (call.param("group_id").equals(Store.text(group.get("group_pid")))) {
                    Map<String, Object> row = OaArea.row("group_id", group.get("group_id"));
                    row.put("group_pid", group.get("group_pid"));
                    row.put("group_name", group.get("group_name"));
                    int children = call.store.where("oa_groups", "group_pid", group.get("group_id")).size();
                    row.put("child_group", String.valueOf(children));
                    row.put("is_last_group", children == 0 ? "1" : "0");
                    row.put("member_count", String.valueOf(call.store.where("oa_group_members", "group_id", group.get("group_id")).size()));
                    rows.add(row);
                }
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("SchoolContacts/save_group", call -> {
            if (call.param("group_name").isEmpty()) {
                return StandInServer.Reply.fail(400, "分组名称不能为空");
            }
            call.account();
            Map<String, Object> group = OaArea.row("scl_id", call.param("scl_id"));
            group.put("group_pid", call.param("group_pid").isEmpty() ? "0" : call.param("group_pid"));
            group.put("group_name", call.param("group_name"));
            return StandInServer.Reply.ok("添加成功", call.store.insert("oa_groups", "group_id", group).get("group_id"));
        });
        server.on("SchoolContacts/update_group", call -> {
            Map<String, Object> group = call.store.find("oa_groups", "group_id", call.param("group_id"));
            if (group == null || call.param("group_name").isEmpty()) {
                return StandInServer.Reply.fail(400, "分组不存在或名称为空");
            }
            group.put("group_name", call.param("group_name"));
            return StandInServer.Reply.ok("修改成功", "");
        });
        server.on("SchoolContacts/del_group", call -> {
            call.account();
            return OaArea.deleted(deleteGroup(call.store, call.param("group_id")));
        });
        server.on("SchoolContacts/get_all_contacts_list", call -> StandInServer.Reply.ok(call.page(OaArea.school(call, "oa_contacts"))));
        server.on("SchoolContacts/get_group_contacts_list", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> member : call.store.where("oa_group_members", "group_id", call.param("group_id"))) {
                Map<String, Object> row = new LinkedHashMap<>(person(call.store, member.get("user_id")));
                row.put("relation_id", member.get("relation_id"));
                rows.add(row);
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("SchoolContacts/search_contacts", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> person : OaArea.school(call, "oa_contacts")) {
                if (Store.text(person.get("true_name")).contains(call.param("search_key")) || Store.text(person.get("mobile")).contains(call.param("search_key"))) {
                    rows.add(person);
                }
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("SchoolContacts/get_contacts_detail", call -> {
            call.account();
            Map<String, Object> person = call.store.find("oa_contacts", "user_id", call.param("user_id"));
            if (person == null) {
                return StandInServer.Reply.fail(404, "联系人不存在");
            }
            Map<String, Object> base = OaArea.row("tea_name", person.get("true_name"));
            base.put("tea_sex", person.get("sex"));
            base.put("tea_phone", person.get("mobile"));
            base.put("is_manager", person.get("is_manager"));
            base.put("pajx_user_id", person.get("pajx_user_id"));
            List<Map<String, Object>> edu = new ArrayList<>();
            for (Map<String, Object> role : call.store.where("roles", "uid", person.get("user_id"))) {
                Map<String, Object> row = OaArea.row("tjr_id", role.get("rid"));
                row.put("gra_name", role.get("gra_name"));
                row.put("cls_name", role.get("cls_name"));
                row.put("role_name", role.get("role_name"));
                row.put("subject", person.get("subject"));
                row.put("is_manager", role.get("is_manager"));
                edu.add(row);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> member : call.store.where("oa_group_members", "user_id", person.get("user_id"))) {
                Map<String, Object> group = call.store.find("oa_groups", "group_id", member.get("group_id"));
                Map<String, Object> row = OaArea.row("group_id", member.get("group_id"));
                row.put("group_name", group == null ? "" : group.get("group_name"));
                row.put("relation_id", member.get("relation_id"));
                groups.add(row);
            }
            Map<String, Object> data = OaArea.row("base_info", base);
            data.put("edu_info", edu);
            data.put("group_info", groups);
            return StandInServer.Reply.ok(data);
        });
        server.on("SchoolContacts/save_relation", call -> {
            call.account();
            for (Map<String, Object> member : call.store.where("oa_group_members", "user_id", call.param("user_id"))) {
                if (call.param("group_id").equals(Store.text(member.get("group_id")))) {
                    return StandInServer.Reply.fail(400, "该用户已存在该分组!");
                }
            }
            if (call.store.find("oa_groups", "group_id", call.param("group_id")) == null) {
                return StandInServer.Reply.fail(404, "分组不存在");
            }
            Map<String, Object> member = OaArea.row("scl_id", call.param("scl_id"));
            member.put("group_id", call.param("group_id"));
            member.put("user_id", call.param("user_id"));
            call.store.insert("oa_group_members", "relation_id", member);
            return StandInServer.Reply.ok("添加成功", OaArea.row("relation_id", member.get("relation_id")));
        });
        server.on("SchoolContacts/del_relation", call -> {
            call.account();
            return OaArea.deleted(call.store.delete("oa_group_members", "relation_id", call.param("relation_id")));
        });
    }

    /** The group, the groups under it and their memberships. */
    private static boolean deleteGroup(Store store, String groupId) {
        for (Map<String, Object> child : store.where("oa_groups", "group_pid", groupId)) {
            deleteGroup(store, Store.text(child.get("group_id")));
        }
        store.delete("oa_group_members", "group_id", groupId);
        return store.delete("oa_groups", "group_id", groupId);
    }

    /** The staff member with that user_id (an account uid); one with only a name when unknown. */
    static Map<String, Object> person(Store store, Object uid) {
        Map<String, Object> person = store.find("oa_contacts", "user_id", uid);
        if (person == null) {
            Map<String, Object> account = store.find("accounts", "uid", uid);
            person = OaArea.row("user_id", uid);
            person.put("true_name", account == null ? "" : account.get("nick_name"));
            person.put("avatar_url", account == null ? "" : account.get("avatar_url"));
        }
        return person;
    }
}
