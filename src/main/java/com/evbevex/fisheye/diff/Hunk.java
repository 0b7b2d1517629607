package com.evbevex.fisheye.diff;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One changed region of a diff, numbered as in a unified diff header "@@ -from,fromCount
 * +to,toCount @@": from and to are 1-based line numbers, and a side with no lines names the line
 * before the change (0 at the top).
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

    /** The 0-based index in the new text where this hunk's lines start. */
    public int getToIndex() {
        return toCount == 0 ? to : to - 1;
    }

    /** The 0-based index in the old text where this hunk's lines start. */
    public int getFromIndex() {
        return fromCount == 0 ? from : from - 1;
    }

    /** A hunk replacing fromCount lines at 0-based index fromIndex by toCount lines at toIndex. */
    public static Hunk fromIndexes(int fromIndex, int toIndex, int fromCount, int toCount) {
        return new Hunk(fromCount == 0 ? fromIndex : fromIndex + 1, toCount == 0 ? toIndex : toIndex + 1, fromCount, toCount);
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
