package com.evbevex.fisheye.web;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads a browser's {@link CookiePreferences} once per request, and refreshes them when the
 * logged-in user changes.
 */
public class PreferenceManager {
    public static final String COOKIE_NAME = "fe_prefs";
    private static final String REQUEST_KEY = PreferenceManager.class.getName() + ".PREFS";

    private PreferenceManager() {
    }

    public static CookiePreferences getPreferences(HttpServletRequest req) {
        CookiePreferences prefs = (CookiePreferences) req.getAttribute(REQUEST_KEY);
        if (prefs == null) {
            prefs = new CookiePreferences(cookieValue(req));
            req.setAttribute(REQUEST_KEY, prefs);
        }
        return prefs;
    }

    /**
     * Drops the preferences read for this request and sends the cookie back with a fresh
     * age, so the next read sees the browser's current values.
     */
    public static void touchCookie(HttpServletRequest req, HttpServletResponse resp) {
        req.removeAttribute(REQUEST_KEY);
        String value = cookieValue(req);
        if (value != null) {
            Cookie c = new Cookie(COOKIE_NAME, value);
            String ctxPath = req.getContextPath();
            c.setPath(ctxPath.length() == 0 ? "/" : ctxPath);
            c.setMaxAge(31536000);
            resp.addCookie(c);
        }
    }

    private static String cookieValue(HttpServletRequest req) {
        Cookie[] cookies = req.getCookies();
        if (cookies == null) {
            return null;
        }
        for (Cookie c : cookies) {
            if (COOKIE_NAME.equals(c.getName())) {
                return c.getValue();
            }
        }
        return null;
    }
}
