/*
 * These tests check how `CommUtil.MapToToken` completes a request's parameters and signs them. It
 * fills `scl_id`, `user_fp`, `rid`, `ctype` and `timestamp` from the stored user and role, or from
 * defaults, and keeps any value the caller already set. It then stores a `token`, which the tests
 * rebuild themselves by MD5 of the sorted pairs.
 */
package com.pingan.project.lib_comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;


import com.pingan.project.lib_comm.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;

/**
 * The request signature every call to the backend carries.
 */
@RunWith(RobolectricTestRunner.class)
public class CommUtilTest {

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // `%032x` keeps leading zeros, so a digest that begins with a zero byte still yields 32
        // hex digits; signum 1 keeps the number positive.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void withoutStoredUserTheDefaultsAreAddedAndTheTokenSignsTheSortedPairs() throws Exception {
        // Insertion order here is not sorted, so any sorting in the signature comes from
        // `MapToToken`.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page", "2");
        params.put("cls_id[0]", "7");
        // A null value is stored back as an empty string and signed as `content=`.
        params.put("content", null);

        CommUtil.MapToToken(params, "2");

        assertEquals("", params.get("scl_id"));
        assertEquals("0", params.get("user_fp"));
        assertEquals("0", params.get("rid"));
        assertEquals("2", params.get("ctype"));
        assertEquals("", params.get("content"));
        String timestamp = params.get("timestamp");
        // Only the length is checked, so the timestamp must be in whole seconds, not milliseconds.
        assertEquals(String.valueOf(System.currentTimeMillis() / 1000).length(), timestamp.length());
        // sorted by the full key, the [..] part dropped from the signed name only
        String signed = "cls_id=7" + "content=" + "ctype=2" + "page=2" + "rid=0" + "scl_id=" + "timestamp=" + timestamp
                + "user_fp=0" + "123";
        assertEquals(md5(signed), params.get("token"));
        // The stripped name is used only in the signed string and is never added as a key.
        assertFalse(params.containsKey("cls_id"));
    }

    @Test
    public void storedUserAndRoleFillTheDefaultsButTheCallersValuesWin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(context, "PREFERENCES_MAIN_USER", "{\"user_fp\":\"fp9\",\"user_info\":{\"uid\":\"3\"}}");
        PreferencesUtils.putString(context, "PREFERENCES_MAIN_USER_ROLE", "{\"rid\":\"r5\",\"scl_id\":\"s1\"}");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The caller's `scl_id` should beat the `s1` stored in the role.
        params.put("scl_id", "s2");

        CommUtil.MapToToken(params, "2");

        assertEquals("s2", params.get("scl_id"));
        assertEquals("fp9", params.get("user_fp"));
        assertEquals("r5", params.get("rid"));
        // The stored user's uid is not among the signed pairs.
        String signed = "ctype=2rid=r5scl_id=s2timestamp=" + params.get("timestamp") + "user_fp=fp9123";
        assertEquals(md5(signed), params.get("token"));
    }
}
