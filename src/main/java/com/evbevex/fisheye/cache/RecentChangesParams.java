/*
 * Holds the settings for a search over recent changesets as a mutable bean, with defaults set on
 * the fields and plain getters and setters that neither check nor copy values. A caller sets only
 * what it needs to narrow, then hands the object to the code that runs the search.
 */
package com.evbevex.fisheye.cache;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.rep.ChangeSet;

/**
 * What to look for when listing the recent changesets of a path.
 */
public class RecentChangesParams {
    /** Search from the newest changeset back in time. */
    public static final int BACKWARD = 0;
    /** Search from the oldest changeset forward in time. */
    public static final int FORWARD = 1;

    /**
     * Long.MIN_VALUE and Long.MAX_VALUE span the whole long range, so there is no date bound until
     * setMinDate or setMaxDate narrows it.
     */
    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MAX_VALUE;
    /**
     * Starts at 30; setMaxReturn stores any int unchanged, including zero or a negative number.
     */
    private int maxReturn = 30;
    private Path path = new Path();
    private Path file;
    private boolean recursive = true;
    private Query3 constraint;
    private ChangeSet maxChangeset;
    /**
     * Both inclusive flags start false, as Java booleans do, until their setters are called.
     */
    private boolean maxChangesetInclusive;
    private ChangeSet minChangeset;
    private boolean minChangesetInclusive;
    /**
     * Starts as BACKWARD; setSearchDirection takes any int without checking that it is BACKWARD or
     * FORWARD.
     */
    private int searchDirection = BACKWARD;

    public long getMinDate() { return minDate; }
    public void setMinDate(long minDate) { this.minDate = minDate; }
    public long getMaxDate() { return maxDate; }
    public void setMaxDate(long maxDate) { this.maxDate = maxDate; }
    public int getMaxReturn() { return maxReturn; }
    public void setMaxReturn(int maxReturn) { this.maxReturn = maxReturn; }
    public Path getPath() { return path; }
    public void setPath(Path path) { this.path = path; }
    /** A single file to list the changesets of, or null to search under getPath(). */
    public Path getFile() { return file; }
    public void setFile(Path file) { this.file = file; }
    public boolean isRecursive() { return recursive; }
    public void setRecursive(boolean recursive) { this.recursive = recursive; }
    public Query3 getConstraint() { return constraint; }
    public void setConstraint(Query3 constraint) { this.constraint = constraint; }
    public ChangeSet getMaxChangeset() { return maxChangeset; }
    public void setMaxChangeset(ChangeSet maxChangeset) { this.maxChangeset = maxChangeset; }
    public boolean isMaxChangesetInclusive() { return maxChangesetInclusive; }
    public void setMaxChangesetInclusive(boolean b) { this.maxChangesetInclusive = b; }
    public ChangeSet getMinChangeset() { return minChangeset; }
    public void setMinChangeset(ChangeSet minChangeset) { this.minChangeset = minChangeset; }
    public boolean isMinChangesetInclusive() { return minChangesetInclusive; }
    public void setMinChangesetInclusive(boolean b) { this.minChangesetInclusive = b; }
    public int getSearchDirection() { return searchDirection; }
    public void setSearchDirection(int searchDirection) { this.searchDirection = searchDirection; }
}
