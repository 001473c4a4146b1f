/*
 * Reads typed values out of an org.json object, falling back to the caller's default when the
 * object, the key or the value is absent.
 */
package com.cyrelio.sdk.utils;

import org.json.JSONObject;

/**
 * JSON readers of the SDK: a missing or mistyped key gives the default instead of an exception.
 */
public class CommonUtil {

    public static String GetJsonStringValue(JSONObject json, String key) {
        return GetJsonStringValue(json, key, "");
    }

    public static String GetJsonStringValue(JSONObject json, String key, String def) {
        // The isNull check sends a JSON null to def instead of letting optString turn it into
        // text.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        return json.optString(key, def);
    }

    public static int GetJsonIntValue(JSONObject json, String key, int def) {
        // The int and long readers skip the isNull check; optInt and optLong still return def for
        // a value they cannot convert.
        if (json == null || key == null || !json.has(key)) {
            return def;
        }
        return json.optInt(key, def);
    }

    public static long GetJsonLongValue(JSONObject json, String key, long def) {
        if (json == null || key == null || !json.has(key)) {
            return def;
        }
        return json.optLong(key, def);
    }
}
