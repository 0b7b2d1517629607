package com.evbevex.fisheye.diff;

/**
 * How two lines are compared in a diff. Options are letters as in a diff tool: "w" ignores all
 * white space, "b" ignores changes in the amount of white space, "i" ignores case. Lines compare
 * equal when their keys are equal.
 */
public class LineComparator {
    public static final LineComparator EXACT = new LineComparator(false, false, false);

    private final boolean ignoreAllSpace;
    private final boolean ignoreSpaceChange;
    private final boolean ignoreCase;

    public LineComparator(boolean ignoreAllSpace, boolean ignoreSpaceChange, boolean ignoreCase) {
        this.ignoreAllSpace = ignoreAllSpace;
        this.ignoreSpaceChange = ignoreSpaceChange;
        this.ignoreCase = ignoreCase;
    }

    /** The comparator for a string of option letters; null or no known letter gives EXACT. */
    public static LineComparator fromDiffOption(String options) {
        if (options == null) return EXACT;
        boolean w = options.indexOf('w') >= 0;
        boolean b = options.indexOf('b') >= 0;
        boolean i = options.indexOf('i') >= 0;
        if (!w && !b && !i) return EXACT;
        return new LineComparator(w, b, i);
    }

    /** The form of line that is compared. */
    public String key(String line) {
        String s = line;
        if (ignoreAllSpace) {
            StringBuilder sb = new StringBuilder(s.length());
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                if (!Character.isWhitespace(c)) sb.append(c);
            }
            s = sb.toString();
        } else if (ignoreSpaceChange) {
            s = s.trim().replaceAll("\\s+", " ");
        }
        if (ignoreCase) s = s.toLowerCase();
        return s;
    }

    public boolean equal(String a, String b) {
        return key(a).equals(key(b));
    }
}
