/*
 * Part of the stand-in for the school backend: its data, in memory, as tables of rows (JSON
 * objects), loaded from seed.json. What the app saves is stored here; lists read what is here.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables;
    private long nextId = 1000;

    private Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    /** seed.json and the seed files of the areas. */
    static Store seed(StandInServer.Area[] areas) {
        Store store = new Store(new LinkedHashMap<>());
        store.load("seed.json");
        for (StandInServer.Area area : areas) {
            if (area.seed() != null) {
                store.load(area.seed());
            }
        }
        return store;
    }

    private void load(String file) {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/" + file), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                    }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> entry : seed.entrySet()) {
                table(entry.getKey()).addAll(entry.getValue());
            }
        } catch (Exception e) {
            throw new IllegalStateException(file, e);
        }
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows whose field equals the value (compared as text). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (Objects.equals(text(row.get(field)), text(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Stores the row with a new id under idField (the newest first) and returns it. */
    public Map<String, Object> insert(String table, String idField, Map<String, Object> row) {
        row.put(idField, String.valueOf(nextId++));
        table(table).add(0, row);
        return row;
    }

    public boolean delete(String table, String field, Object value) {
        return table(table).removeIf(row -> Objects.equals(text(row.get(field)), text(value)));
    }

    /** Page (from 1) of size rows. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A value as the app reads it: numbers from the seed without a fraction, null as null. */
    public static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : String.valueOf(value);
    }
}
