/*
 * Parses a preference cookie into an ordered map and answers each read with the stored value or a
 * built-in default. When the cookie is written back, only the values actually stored are included.
 */
package com.evbevex.fisheye.web;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A browser's view preferences, kept in a cookie as {@code key=value&key=value} (URL-encoded).
 * Keys the cookie lacks read as their defaults.
 */
public class CookiePreferences {
    private static final Map<String, String> DEFAULTS = new HashMap<String, String>();

    static {
        // history view: "a" all revisions, "p" filtered by the current wayback constraint
        DEFAULTS.put("viewMode", "a");
        DEFAULTS.put("annotateMode", "age");
    }

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public CookiePreferences(String cookieValue) {
        if (cookieValue == null) {
            return;
        }
        for (String pair : cookieValue.split("&")) {
            int eq = pair.indexOf('=');
            // The check eq > 0 skips pieces with no '=' or with an empty key; a repeated key keeps
            // its first position but takes its last value.
            if (eq > 0) {
                values.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    public String getPreference(String key) {
        String v = values.get(key);
        // A key that is neither stored nor given a default reads as null.
        return v != null ? v : DEFAULTS.get(key);
    }

    public void setPreference(String key, String value) {
        values.put(key, value);
    }

    /**
     * Defaults are never written out, only stored values, in the order they were first put.
     */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            // A malformed escape, such as a stray '%', leaves that text undecoded rather than
            // failing the whole cookie.
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
