/*
 * Part of the stand-in for the school backend: office work (lib_oa) behind the Edu tab: the task
 * counters, the school calendar and the documents. Sign-in is OaSignArea, contacts OaContactsArea;
 * their seed rows are all in seed-oa.json.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class OaArea implements StandInServer.Area {

    @Override
    public String seed() {
        return "seed-oa.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Com/get_task_count", OaArea::taskCount);

        server.on("SchoolClendar/get_event_month_status", call -> {
            TreeSet<String> days = new TreeSet<>();
            for (Map<String, Object> event : school(call, "oa_events")) {
                String date = Store.text(event.get("event_date"));
                if (date.startsWith(call.param("month"))) {
                    days.add(date);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String day : days) {
                rows.add(row("event_date", day));
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("SchoolClendar/get_event_day_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> event : school(call, "oa_events")) {
                if (call.param("day").equals(Store.text(event.get("event_date")))) {
                    rows.add(event);
                }
            }
            return StandInServer.Reply.ok(rows);
        });
        server.on("SchoolClendar/save_event", call -> {
            call.account();
            Map<String, Object> event = row("scl_id", call.param("scl_id"));
            for (String field : new String[]{"event_title", "event_content", "event_date"}) {
                event.put(field, call.param(field));
            }
            if (call.param("event_title").isEmpty() || !call.param("event_date").matches("\\d{8}")) {
                return StandInServer.Reply.fail(400, "事件标题和日期不能为空");
            }
            call.store.insert("oa_events", "event_id", event);
            return StandInServer.Reply.ok("发布成功", "");
        });
        server.on("SchoolClendar/del_event", call -> {
            call.account();
            return deleted(call.store.delete("oa_events", "event_id", call.param("event_id")));
        });

        server.on("SchoolDocument/get_document_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : school(call, "oa_documents")) {
                Map<String, Object> item = row("doc_id", doc.get("doc_id"));
                item.put("doc_title", doc.get("doc_title"));
                item.put("create_time", doc.get("create_time"));
                rows.add(item);
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("SchoolDocument/save_document", call -> {
            if (call.param("doc_title").isEmpty() || call.param("doc_content").isEmpty()) {
                return StandInServer.Reply.fail(400, "公文标题和内容不能为空");
            }
            Map<String, Object> doc = row("scl_id", call.param("scl_id"));
            doc.put("doc_title", call.param("doc_title"));
            doc.put("doc_content", call.param("doc_content"));
            doc.put("create_time", now());
            doc.put("publisher_uid", call.account().get("uid"));
            doc.put("doc_pic", QiniuArea.urls(call, json(call.param("doc_pic"), new TypeToken<List<String>>() {
            })));
            List<Map<String, Object>> attachments = new ArrayList<>();
            for (Map<String, Object> file : json(call.param("doc_attachment"), new TypeToken<List<Map<String, Object>>>() {
            })) {
                Map<String, Object> attachment = row("file_name", file.get("file_name"));
                attachment.put("url", QiniuArea.url(call, file.get("url")));
                attachment.put("file_size", file.get("file_size"));
                attachment.put("file_type", file.get("file_type"));
                attachments.add(attachment);
            }
            doc.put("doc_attachment", attachments);
            call.store.insert("oa_documents", "doc_id", doc);
            return StandInServer.Reply.ok("发布成功", "");
        });
        server.on("SchoolDocument/get_document_detail", call -> {
            Map<String, Object> doc = call.store.find("oa_documents", "doc_id", call.param("doc_id"));
            if (doc == null) {
                return StandInServer.Reply.fail(404, "公文不存在");
            }
            Object uid = call.account().get("uid");
            boolean read = false;
            for (Map<String, Object> reading : call.store.where("oa_document_reads", "doc_id", doc.get("doc_id"))) {
                read |= Store.text(uid).equals(Store.text(reading.get("user_id")));
            }
            if (!read) {
                Map<String, Object> reading = row("doc_id", doc.get("doc_id"));
                reading.put("user_id", uid);
                reading.put("read_time", now());
                call.store.table("oa_document_reads").add(reading);
            }
            return StandInServer.Reply.ok(doc);
        });
        server.on("SchoolDocument/get_document_looked_list", call -> {
            call.account();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> reading : call.store.where("oa_document_reads", "doc_id", call.param("doc_id"))) {
                Map<String, Object> person = OaContactsArea.person(call.store, reading.get("user_id"));
                Map<String, Object> item = row("user_id", reading.get("user_id"));
                item.put("user_name", person.get("true_name"));
                item.put("avatar_url", person.get("avatar_url"));
                item.put("mobile", person.get("mobile"));
                rows.add(item);
            }
            return StandInServer.Reply.ok(call.page(rows));
        });
        server.on("SchoolDocument/del_document", call -> {
            call.account();
            call.store.delete("oa_document_reads", "doc_id", call.param("doc_id"));
            return deleted(call.store.delete("oa_documents", "doc_id", call.param("doc_id")));
        });
    }

    /**
     * The Edu tab's four counters over the requests (table oa_requests, kept by the requests' area:
     * status 1 under approval, 0 revoked, 3 approved, 4 refused; approvers [{user_id, state}] with
     * state 1 the step due; cc [{user_id}]), by the task centre's rule: pending = my step is due;
     * doing = under approval, I take part (applicant, approver, CC) and no step of mine is due;
     * completed = ended, I took part; applied = made by me.
     */
    static StandInServer.Reply taskCount(Call call) {
        String uid = Store.text(call.account().get("uid"));
        int[] counts = new int[4];
        for (Map<String, Object> request : call.store.table("oa_requests")) {
            boolean open = "1".equals(Store.text(request.get("status")));
            Map<?, ?> step = listed(request.get("approvers"), uid);
            boolean due = open && step != null && "1".equals(Store.text(step.get("state")));
            boolean mine = uid.equals(Store.text(request.get("apply_user_id")));
            boolean part = mine || step != null || listed(request.get("cc"), uid) != null;
            counts[0] += due ? 1 : 0;
            counts[1] += open && part && !due ? 1 : 0;
            counts[2] += !open && part ? 1 : 0;
            counts[3] += mine ? 1 : 0;
        }
        Map<String, Object> data = row("pending_task", String.valueOf(counts[0]));
        data.put("doing_task", String.valueOf(counts[1]));
        data.put("completed_task", String.valueOf(counts[2]));
        data.put("applied_task", String.valueOf(counts[3]));
        return StandInServer.Reply.ok(data);
    }

    /** The entry of a list of people (approvers, cc) whose user_id is uid, or null. */
    private static Map<?, ?> listed(Object people, String uid) {
        if (people instanceof List) {
            for (Object person : (List<?>) people) {
                if (person instanceof Map && uid.equals(Store.text(((Map<?, ?>) person).get("user_id")))) {
                    return (Map<?, ?>) person;
                }
            }
        }
        return null;
    }

    /** The rows of the signed-in user's school (the scl_id the app sends). */
    static List<Map<String, Object>> school(Call call, String table) {
        call.account();
        return call.store.where(table, "scl_id", call.param("scl_id"));
    }

    static Map<String, Object> row(String field, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(field, value);
        return row;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static StandInServer.Reply deleted(boolean found) {
        return found ? StandInServer.Reply.ok("删除成功", "") : StandInServer.Reply.fail(404, "记录不存在");
    }

    static <T> List<T> json(String text, TypeToken<List<T>> type) {
        List<T> list = text.isEmpty() ? null : new Gson().fromJson(text, type.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
