/*
 * Splits text into lines and finds the changed regions between two line arrays. Lines shared at
 * the start and end are trimmed first. A table of longest-common-subsequence lengths is filled
 * backwards over the middle, then a forward walk through the table collects each run of unmatched
 * lines as a Hunk built from 0-based indexes. The overload taking TextFileDiffSequences diffs
 * comparator keys and wraps the result in a HunkList.
 */
package com.evbevex.fisheye.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * Line diff of two texts by longest common subsequence, giving the changed regions as hunks.
 */
public class Diff {
    /** Above this many line pairs the middle is reported as one changed region. */
    private static final long MAX_CELLS = 4000000L;

    /**
     * Drops one trailing "\n" or "\r\n" so it does not yield an empty last line, while the -1
     * limit keeps every other empty line. For example, "a\nb\n" gives {"a","b"}, "a\n\nb" gives
     * {"a","","b"} and "\n" gives {""}.
     */
    public static String[] lines(String text) {
        if (text.length() == 0) return new String[0];
        String t = text.endsWith("\r\n") ? text.substring(0, text.length() - 2)
                : text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
        return t.split("\r?\n", -1);
    }

    public static List<Hunk> diff(String[] a, String[] b) {
        List<Hunk> hunks = new ArrayList<Hunk>();
        int start = 0;
        while (start < a.length && start < b.length && a[start].equals(b[start])) start++;
        int endA = a.length, endB = b.length;
        // The suffix trim stops at start, so no line counts in both prefix and suffix. For a={x}
        // and b={x,x}: start=1, endA=1 and endB=2, which gives one inserted line.
        while (endA > start && endB > start && a[endA - 1].equals(b[endB - 1])) {
            endA--;
            endB--;
        }
        int n = endA - start, m = endB - start;
        if (n == 0 && m == 0) return hunks;
        // A pure insertion or deletion, or a middle of more than MAX_CELLS pairs, becomes a single
        // hunk over the whole middle, so no table is built. For example, 3000 by 2000 lines is
        // 6,000,000 cells.
        if (n == 0 || m == 0 || (long) n * m > MAX_CELLS) {
            hunks.add(Hunk.fromIndexes(start, start, n, m));
            return hunks;
        }
        // lcs[i][j] = length of the LCS of a[start+i..endA) and b[start+j..endB)
        int[][] lcs = new int[n + 1][m + 1];
        // Cells are filled from the bottom right because each one reads row i+1 and column j+1;
        // row n and column m stay 0.
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                lcs[i][j] = a[start + i].equals(b[start + j]) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        int i = 0, j = 0;
        // These are middle-relative start indexes of the hunk being built, with -1 meaning no hunk
        // is open.
        int hunkI = -1, hunkJ = -1;
        while (i < n || j < m) {
            if (i < n && j < m && a[start + i].equals(b[start + j])) {
                if (hunkI >= 0) {
                    hunks.add(Hunk.fromIndexes(start + hunkI, start + hunkJ, i - hunkI, j - hunkJ));
                    hunkI = -1;
                }
                i++;
                j++;
            } else {
                if (hunkI < 0) {
                    hunkI = i;
                    hunkJ = j;
                }
                // On a mismatch, a b line is skipped (an insertion) when that keeps an LCS at
                // least as long as skipping an a line, so ties advance j. Once a is used up only j
                // moves, and once b is used up only i moves.
                if (j < m && (i == n || lcs[i][j + 1] >= lcs[i + 1][j])) j++;
                else i++;
            }
        }
        // Closes a hunk still open at the end of the middle, running it to endA and endB.
        if (hunkI >= 0) {
            hunks.add(Hunk.fromIndexes(start + hunkI, start + hunkJ, n - hunkI, m - hunkJ));
        }
        return hunks;
    }

    /** The hunks between the two line sequences of a text diff. */
    public static HunkList diff(TextFileDiffSequences seqs) {
        return new HunkList(diff(seqs.getFromKeys(), seqs.getToKeys()));
    }
}
