/*
 * Part of the stand-in for the school backend: what the app asks at start (the RSA key, the
 * splash ad, the session check and the role's app functions).
 */
package com.pingan.project.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartArea implements StandInServer.Area {

    /** Account fields that never leave the server. */
    static final String[] SECRET = {"password", "user_fp", "flag"};

    @Override
    public void register(StandInServer server) {
        server.on("Com/get_rsa_pubkey", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rsa_pubkey", call.server.crypto.publicKeyPem());
            return StandInServer.Reply.ok(data);
        });
        server.on("Ad/get_ad", call -> {
            Map<String, Object> setting = call.store.find("ad_settings", "position", call.param("position"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("enable_ad", setting == null ? 0 : setting.get("enable_ad"));
            data.put("ad_time", setting == null ? 0 : setting.get("ad_time"));
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> ad : call.store.where("ads", "position", call.param("position"))) {
                Map<String, Object> row = new LinkedHashMap<>(ad);
                row.put("pic_url", fileUrl(call, ad.get("pic_url")));
                row.put("redirect_url", fileUrl(call, ad.get("redirect_url")));
                ads.add(row);
            }
            // the latest started first (the app shows the first current one)
            ads.sort((a, b) -> Long.compare(Long.parseLong(Store.text(b.get("start_time"))), Long.parseLong(Store.text(a.get("start_time")))));
            data.put("ad_list", ads);
            return StandInServer.Reply.ok(data);
        });
        server.on("Auth/check_login", call -> StandInServer.Reply.ok(userInfo(call.account())));
        server.on("Pajx/get_app_functions", call -> {
            Map<String, Object> role = call.role();
            if (role == null) {
                return StandInServer.Reply.fail(400, "没有可用的角色");
            }
            List<Map<String, Object>> functions = new ArrayList<>();
            for (Map<String, Object> function : call.store.where("functions", "set", role.get("functions"))) {
                Map<String, Object> row = new LinkedHashMap<>(function);
                row.remove("set");
                functions.add(row);
            }
            return StandInServer.Reply.ok(functions);
        });
    }

    @Override
    public String seed() {
        return "seed-start.json";
    }

    /** A file the stand-in holds ("files/…" in the seed) as its absolute address; other values as they are. */
    static String fileUrl(Call call, Object value) {
        String text = value == null ? "" : Store.text(value);
        return text.startsWith("files/") ? call.server.fileUrl(text.substring(6)) : text;
    }

    /** The account as the app's UserInfoBean reads it. */
    static Map<String, Object> userInfo(Map<String, Object> account) {
        Map<String, Object> info = new LinkedHashMap<>(account);
        for (String field : SECRET) {
            info.remove(field);
        }
        return info;
    }
}
