/*
 * Part of the stand-in for the school backend: temperature check-ins from the BLE reader
 * (Att/add_temp_att). Each check-in is kept with its reader, card, student, temperature and
 * direction; a card the school has not issued is refused.
 */
package com.pingan.project.standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

class TemperatureArea implements StandInServer.Area {

    @Override
    public String seed() {
        return "seed-temp.json";
    }

    @Override
    public void register(StandInServer server) {
        server.on("Att/add_temp_att", call -> {
            Map<String, Object> account = call.account();
            Map<String, Object> role = call.role();
            String school = call.param("scl_id").isEmpty() && role != null ? Store.text(role.get("scl_id")) : call.param("scl_id");
            Map<String, Object> card = null;
            for (Map<String, Object> row : call.store.where("att_cards", "card_sn", call.param("card_sn").toUpperCase())) {
                if (school.equals(Store.text(row.get("scl_id")))) {
                    card = row;
                }
            }
            if (card == null) {
                return StandInServer.Reply.fail(400, "卡号未登记：" + call.param("card_sn"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("scl_id", school);
            row.put("equ_no", call.param("equ_no"));
            row.put("card_sn", card.get("card_sn"));
            row.put("stu_id", card.get("stu_id"));
            row.put("inout_type", call.param("inout_type"));
            row.put("temperature", call.param("temperature"));
            row.put("temperature_type", call.param("temperature_type"));
            row.put("uid", account.get("uid"));
            row.put("att_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return StandInServer.Reply.ok(call.store.insert("temp_atts", "temp_att_id", row));
        });
    }
}
