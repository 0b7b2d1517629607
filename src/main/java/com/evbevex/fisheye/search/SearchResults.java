package com.evbevex.fisheye.search;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileRevision;

/**
 * The revisions a query found, in order, grouped when the query asked for it and cut to the page
 * it asked for.
 */
public interface SearchResults {
    /** "revision" when ungrouped, else what the revisions are grouped by: "file", "dir" or "changeset". */
    String getResultType();

    /** The number of revisions found before paging. */
    int getPreLimitSize();

    /** The number of revisions on the page. */
    int getPostLimitSize();

    boolean isLimited();

    int getLimitOffset();

    int getLimitDuration();

    /** Iterates the page from the given position in it. */
    RevisionResultsIterator iterateRevisions(int start);

    interface RevisionResultsIterator {
        boolean hasNext();

        FileRevision nextItem() throws DbException;

        /** Whether the item last returned opens a group (the first of a page always does). */
        boolean isStartOfGroup();

        /** The group of the item last returned: a file's revision key id, a directory id or a change set id. */
        Object currentGroup();
    }
}
