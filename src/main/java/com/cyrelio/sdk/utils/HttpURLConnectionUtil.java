/*
 * Sends a URL-encoded form as an HTTP POST and returns the UTF-8 reply body, or null on any
 * exception or a non-200 status.
 */
package com.cyrelio.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST of the SDK (readCertWithSign's secret key request): returns the reply body, or null
 * when the request fails or the answer is not 200.
 */
public class HttpURLConnectionUtil {

    public static String post(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // A null map sends an empty body. Each key and value is URL-encoded in UTF-8 and pairs
            // are joined with '&' in the map's iteration order; a null value becomes empty, e.g.
            // {a=1, b=null} gives "a=1&b=".
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Ten seconds each for connecting and reading; a timeout throws and ends up in the
            // catch, which returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = in.read(b)) > 0) buf.write(b, 0, n);
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            LogUtils.e("post " + url + " " + e.getMessage());
            return null;
        } finally {
            // Runs on every exit, including the early null returns, so the connection is always
            // released.
            if (conn != null) conn.disconnect();
        }
    }
}
