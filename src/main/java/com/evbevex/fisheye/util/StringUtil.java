package com.evbevex.fisheye.util;

/** String helpers. */
public class StringUtil {
    /** True when s holds the same characters as cs; null equals only null. */
    public static boolean equal(String s, CharSequence cs) {
        if (s == null || cs == null) return s == cs;
        if (s.length() != cs.length()) return false;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != cs.charAt(i)) return false;
        }
        return true;
    }
}
