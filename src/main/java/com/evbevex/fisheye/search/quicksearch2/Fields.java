package com.evbevex.fisheye.search.quicksearch2;

import java.util.Locale;

/** Text fields of the diff text index: the lines a revision added and the lines it removed. */
public enum Fields {
    ADDED, REMOVED;

    /**
     * The Lucene field holding these lines for the n-th version of a file in a document: 0 for the
     * revision itself, which is the one the indexer writes.
     */
    public String name(int n) {
        String base = name().toLowerCase(Locale.US);
        return n == 0 ? base : base + n;
    }
}
