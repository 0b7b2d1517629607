/*
 * Holds a diff's hunks and totals them: added lines are the sum of toCount and removed lines the
 * sum of fromCount, so a changed line counts in both totals.
 */
package com.evbevex.fisheye.diff;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The hunks of one diff, in text order.
 */
public class HunkList extends ArrayList<Hunk> {
    public HunkList(Collection<Hunk> hunks) {
        super(hunks);
    }

    public int getLinesAdded() {
        int n = 0;
        for (Hunk h : this) n += h.getToCount();
        return n;
    }

    public int getLinesRemoved() {
        int n = 0;
        for (Hunk h : this) n += h.getFromCount();
        return n;
    }
}
