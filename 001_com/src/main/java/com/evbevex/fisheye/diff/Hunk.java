package com.evbevex.fisheye.diff;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One changed region of a diff: fromCount lines at line from of the old text were replaced by
 * toCount lines at line to of the new text (0-based line indexes).
 */
public class Hunk {
    /** Orders hunks by their position in the new text, then in the old text. */
    public static final Comparator<Hunk> comp = new Comparator<Hunk>() {
        public int compare(Hunk a, Hunk b) {
            if (a.to != b.to) return a.to < b.to ? -1 : 1;
            if (a.from != b.from) return a.from < b.from ? -1 : 1;
            return 0;
        }
    };

    private final int from;
    private final int to;
    private final int fromCount;
    private final int toCount;

    public Hunk(int from, int to, int fromCount, int toCount) {
        this.from = from;
        this.to = to;
        this.fromCount = fromCount;
        this.toCount = toCount;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public int getFromCount() {
        return fromCount;
    }

    public int getToCount() {
        return toCount;
    }

    /** The index of the first line after this hunk in the new text. */
    public int getToIndex() {
        return to + toCount;
    }

    public static List<Hunk> emptyList() {
        return Collections.emptyList();
    }

    public boolean equals(Object o) {
        if (!(o instanceof Hunk)) return false;
        Hunk h = (Hunk) o;
        return from == h.from && to == h.to && fromCount == h.fromCount && toCount == h.toCount;
    }

    public int hashCode() {
        return ((from * 31 + to) * 31 + fromCount) * 31 + toCount;
    }

    public String toString() {
        return "@@ -" + from + "," + fromCount + " +" + to + "," + toCount + " @@";
    }
}
