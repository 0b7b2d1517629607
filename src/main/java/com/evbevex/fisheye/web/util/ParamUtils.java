package com.evbevex.fisheye.web.util;

import java.awt.Dimension;

import javax.servlet.http.HttpServletRequest;

/**
 * Reading request parameters.
 */
public class ParamUtils {
    private ParamUtils() {
    }

    /** The integer parameter name, or def when absent or not a number. */
    public static int getInt(HttpServletRequest req, String name, int def) {
        String v = req.getParameter(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** An image size from the parameters "w" and "h" (each at least 1), with defaults. */
    public static Dimension getDimension(HttpServletRequest req, int defWidth, int defHeight) {
        return new Dimension(Math.max(1, getInt(req, "w", defWidth)), Math.max(1, getInt(req, "h", defHeight)));
    }
}
