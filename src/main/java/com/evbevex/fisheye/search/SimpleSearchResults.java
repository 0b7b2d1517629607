/*
 * Serves one page of a query's results. The constructors fix the page's revision ids, the paging
 * figures and the optional group keys. iterateRevisions walks the page, loading each revision from
 * the cache only when nextItem asks, and finds group boundaries by looking positions up in
 * groupStarts, which covers the unpaged results.
 */
package com.evbevex.fisheye.search;

import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileRevision;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

/**
 * Results held as a list of revision ids, read from the revision cache as they are iterated.
 * groupStarts, when not null, covers the unpaged results: the group key at the first position of
 * each group and null elsewhere.
 */
public class SimpleSearchResults implements SearchResults {
    private final RevisionCache cache;
    private final String type;
    private final IntList revids;
    private final Object[] groupStarts;
    private final int origSize;
    private final int offset;
    private final int duration;
    private final boolean limited;
    private List<String> metaData;

    public SimpleSearchResults(RevisionCache cache, String type, IntList revids, Object[] groupStarts) {
        // Unpaged: the page is the whole list, so the pre-limit size and the duration equal its
        // size, the offset is 0, and isLimited is false.
        this(cache, type, revids, groupStarts, revids.size(), 0, revids.size(), false);
    }

    public SimpleSearchResults(RevisionCache cache, String type, IntList revids, Object[] groupStarts, int origSize,
                               int offset, int duration) {
        // Paged: revids holds just the page, origSize counts every result, and isLimited is true.
        this(cache, type, revids, groupStarts, origSize, offset, duration, true);
    }

    private SimpleSearchResults(RevisionCache cache, String type, IntList revids, Object[] groupStarts, int origSize,
                                int offset, int duration, boolean limited) {
        this.cache = cache;
        this.type = type;
        this.revids = revids;
        this.groupStarts = groupStarts;
        this.origSize = origSize;
        this.offset = offset;
        this.duration = duration;
        this.limited = limited;
    }

    /** The columns the query asked for, or null for the default ones. */
    public void setMetaData(List<String> returnColumns) {
        this.metaData = returnColumns;
    }

    public List<String> getMetaData() {
        return metaData;
    }

    public String getResultType() {
        return type;
    }

    public int getPreLimitSize() {
        return origSize;
    }

    public int getPostLimitSize() {
        return revids.size();
    }

    public boolean isLimited() {
        return limited;
    }

    public int getLimitOffset() {
        return offset;
    }

    public int getLimitDuration() {
        return duration;
    }

    public RevisionResultsIterator iterateRevisions(final int start) {
        return new RevisionResultsIterator() {
            private int next = start;
            private boolean startOfGroup;
            private Object group;

            public boolean hasNext() {
                return next < revids.size();
            }

            public FileRevision nextItem() throws DbException {
                int i = next++;
                if (groupStarts != null) {
                    // groupStarts covers the unpaged results, so the page position is shifted by
                    // the page's offset.
                    int abs = offset + i;
                    // The first item of an iteration always opens a group; when groupStarts is
                    // null, startOfGroup stays false and group stays null throughout.
                    startOfGroup = i == start || groupStarts[abs] != null;
                    if (groupStarts[abs] != null) {
                        group = groupStarts[abs];
                    } else if (i == start) {
                        // a page that starts inside a group takes the key from the group's start
                        int g = abs;
                        while (g > 0 && groupStarts[g] == null) g--;
                        // Example: offset 20, key "a" at 18 and nulls from 19 to 21. Starting at 0
                        // gives abs 20, the scan stops at 18 and takes "a", and the item at abs 21
                        // keeps "a" with startOfGroup false.
                        group = groupStarts[g];
                    }
                }
                // The revision is read from the cache only now, by the id at page position i.
                return cache.getFileRevision(revids.getInt(i));
            }

            public boolean isStartOfGroup() {
                return startOfGroup;
            }

            public Object currentGroup() {
                return group;
            }
        };
    }
}
