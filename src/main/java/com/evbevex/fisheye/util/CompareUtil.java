package com.evbevex.fisheye.util;

/** Comparisons shared by sorters. */
public class CompareUtil {
    /**
     * Compares two ids: numerically when both are whole numbers (so "9" comes before "10"),
     * else as strings; null sorts first.
     */
    public static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return compareTo(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    public static int compareTo(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
