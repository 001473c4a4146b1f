/*
 * Part of the stand-in for the school backend: one request, with its form fields and files, the
 * account its user_fp names and the role its rid names.
 */
package com.pingan.project.standin;

import java.util.List;
import java.util.Map;

public class Call {

    /** The request names no known account: the app answers 401 with a new login. */
    static class NeedLogin extends RuntimeException {
    }

    final StandInServer server;
    final Store store;
    final String path;
    final Map<String, String> fields;
    final Map<String, byte[]> files;
    final Map<String, String> fileNames;

    Call(StandInServer server, String path, StandInServer.Form form) {
        this.server = server;
        this.store = server.store;
        this.path = path;
        this.fields = form.fields;
        this.files = form.files;
        this.fileNames = form.fileNames;
    }

    boolean tokenValid() {
        return StandInServer.sign(fields).equals(fields.get("token"));
    }

    String param(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in account; none is 401. */
    Map<String, Object> account() {
        Map<String, Object> account = store.find("accounts", "user_fp", param("user_fp"));
        if (account == null || param("user_fp").isEmpty()) {
            throw new NeedLogin();
        }
        return account;
    }

    /** The account's role named by rid, or its first role when the app sends none. */
    Map<String, Object> role() {
        List<Map<String, Object>> roles = store.where("roles", "uid", account().get("uid"));
        for (Map<String, Object> role : roles) {
            if (param("rid").equals(Store.text(role.get("rid")))) {
                return role;
            }
        }
        return roles.isEmpty() ? null : roles.get(0);
    }

    /** This request's page of the rows: "page" from 1, "page_size" or 10 a page. */
    <T> List<T> page(List<T> rows) {
        return Store.page(rows, intParam("page", 1), intParam("page_size", 10));
    }
}
