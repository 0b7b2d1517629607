/*
 * Finds up to a maximum number of changeset ids that touched a file, a directory or a directory
 * tree within a date and changeset range. The constructor narrows the date bounds from the params,
 * the changeset bounds and the directory's subtree range. findRecentChangeSets builds the set of
 * candidate revids, then walks a date-to-revid index one date at a time, intersecting the revids
 * at each date with the candidates. Each hit goes through the subclass's extractResult. Ids are
 * buffered per date and flushed in sortDateResults order when the date changes. Instances keep
 * their results, so each is meant for a single search.
 */
package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.impl.CommonQuery3Helper;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.util.CompareUtil;
import com.evbevex.fisheye.util.MinMaxLongRange;
import com.evbevex.obfuscate.idbkgl3td._AndSpace;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSubspace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public abstract class RecentChangesSearcher {
    private final LuceneConnection conn;
    private final _ItemSpace db;
    private final RecentChangesParams params;

    // params
    private long mMinDate;
    private long mMaxDate;
    private final int mMaxReturn;
    private final Path searchDir;
    /**
     * Insertion order is the result order, since the final list is copied straight from this set.
     */
    private final LinkedHashSet<String> mResults;
    /**
     * The candidate revids, assigned by findRecentChangeSets before the traversal reads them.
     */
    private _ItemSpace mMatchingRevids;
    private final int mSearchDirection;
    private final ChangeSet mMaxChangeset;
    private final ChangeSet mMinChangeset;
    /**
     * Lets an id repeated at once be skipped before the set lookups.
     */
    private String mLastChangeset = null;

    /**
     * Date of the ids now held in pendingResults, -1 until the first result arrives.
     */
    private long lastDate;
    /**
     * Ids found at lastDate, held back so that sortDateResults can order them before they join
     * mResults.
     */
    private LinkedHashSet<String> pendingResults;
    private boolean caseSensitive;

    public RecentChangesSearcher(LuceneConnection conn, _ItemSpace db, RecentChangesParams params, DirInfo di, boolean caseSensitive) {
        this.conn = conn;
        this.db = db;
        this.params = params;

        this.mMinDate = params.getMinDate();
        this.mMaxDate = params.getMaxDate();
        this.mMaxReturn = params.getMaxReturn();
        this.searchDir = params.getPath();
        this.mMaxChangeset = params.getMaxChangeset();
        this.mMinChangeset = params.getMinChangeset();
        this.mSearchDirection = params.getSearchDirection();
        this.caseSensitive = caseSensitive;

        // bounded by the max allowed result..
        mResults = new LinkedHashSet<String>(Math.min(mMaxReturn,1000)+1);

        pendingResults =  new LinkedHashSet<String>(5);            

        // Consider any changeset filter ranges...
        lastDate = -1;

        // Changeset bounds only ever tighten the date window. For example, a max date of 1000 with
        // a max changeset dated 800 becomes 800. Exact id bounds are enforced later by checkBound.
        if (mMaxChangeset != null) {
            mMaxDate = Math.min(mMaxDate, mMaxChangeset.getDate());
        }
        if (mMinChangeset != null) {
            mMinDate = Math.max(mMinDate, mMinChangeset.getDate());
        }

        // Optimized search is available on dir info..
        if (di != null && !searchDir.isRoot()) {
            // The subtree range is used only for a non-root path. For example, params spanning 0
            // to 5000 and a subtree range of 500 to 900 narrow the window to 500 to 900.
            final MinMaxLongRange range = di.getSubTreeDateRange();
            if (range.isSet()) {
                mMaxDate = Math.min(mMaxDate, range.getMax());
                mMinDate = Math.max(mMinDate, range.getMin());
            }
        }
    }

    public List<String> findRecentChangeSets() throws DbException, IOException {

        long t0 = System.currentTimeMillis();


        // generate a set of candidate revisions using the query


        AndQuery3 q;

        // A file in the params takes precedence over the directory and its recursive flag.
        if (params.getFile() != null) {
            q = CommonQuery3Helper.findRevisionsAtPathQuery3(params.getFile(), isCaseSensitive());
        } else {
            if (params.isRecursive()) {
                q = CommonQuery3Helper.findRevisionsUnderDirQuery3(searchDir, isCaseSensitive());
            } else {
                q = CommonQuery3Helper.findRevisionsInDirQuery3(searchDir, isCaseSensitive());
            }
        }
        Query3 constraint = params.getConstraint();
        if (constraint != null) {
            q.addClause(constraint);
        }

        long t1 = System.currentTimeMillis();
        // The candidate set must exist before traverseByDate, which intersects every date's revids
        // with it.
        mMatchingRevids = q.asItemSpace(db, conn);
        long t2 = System.currentTimeMillis();

        // run the main traversal...
        traverseByDate(db);

        long t3 = System.currentTimeMillis();

        List<String> results = new ArrayList<String>(mResults.size());
        for (String csid : mResults) {
            results.add(csid);
        }

        // A forward walk collects oldest first, so reversing makes both directions return newest
        // first. The direction only decides which end of the range survives the limit.
        if (mSearchDirection == 1 /* forward */) {
            Collections.reverse(results);
        }


        long t4 = System.currentTimeMillis();

        if (Logs.PERF_LOG.isDebugEnabled()) {
            Logs.PERF_LOG.debug("findRecentChangeSets()  on " + searchDir +
                    " nresults=" + results.size() +
                    " in " + (t1 - t0) + "ms + " + (t2 - t1) + "ms using " + q +
                    " + " + (t3 - t2) + "ms + " + (t4 - t3) + "ms");
        }
        return results;
    }



    private void traverseByDate(_ItemSpace db) throws DbException, IOException {
        long startTerm, endTerm;
        final boolean forward;
        // 0 walks from the max date down to the min date; any other value walks upward.
        if (mSearchDirection == 0 /* backwards */) {
            startTerm = mMaxDate;
            endTerm = mMinDate;
            forward = false;
        } else {
            startTerm = mMinDate;
            endTerm = mMaxDate;
            forward = true;
        }

        // compute the start position
        _Cu cu = _Cu.alloc();
        cu.append( CommonSchema.E_DATE_TO_REVID);
        final int pl = cu.length();
        cu.append(startTerm);
        // Moving backward from the infinity suffix keeps entries dated exactly startTerm
        // reachable.
        if (!forward) {
            cu.appendInfinity();
        }

        _Cu revidCu = _Cu.alloc();
        final _AndSpace union = new _AndSpace();

        // Each pass handles one distinct date. The loop ends when no entry remains under the
        // prefix, the date passes endTerm, or the limit is reached.
        while (db.move(cu, pl, false, forward, false) >= 0) {
            // move forward by date..
            if (mResults.size() >= mMaxReturn) break;

            int p = pl;

            long currentdate = cu.longAt(p);
            if (forward ? (currentdate > endTerm) : (currentdate < endTerm)) {
                break;
            }
            // list all the revids/type tuples with the current position as the date
            p = cu.skipLong(p);
            // Truncating after the date makes the subspace cover every revid stored at that date.
            cu.setLength(p);
            final _ItemSubspace revidsAtDate = new _ItemSubspace(db, cu);

            // intersect with the candidate revids
            union.clearInputs();
            union.add(mMatchingRevids).add(revidsAtDate);
            revidCu.clear();
            while (union.next(revidCu)) {
                int revid = (int) revidCu.longAt(0);
                addToResults(extractResult(revid), currentdate);
                // This break ends only the inner loop; the check at the top of the outer loop then
                // stops the walk.
                if (mResults.size() >= mMaxReturn) break;
            }


            // move to the next date..
            if (forward) {
                // Stepping the suffix past the current date makes the next move land on the
                // following distinct date.
                cu.incrementSuffix(pl);
            } else {
                cu.decrementSuffix(pl);
            }
        }
        // The last date's buffered ids are never flushed by addToResults, so this adds them.
        finalizeResults();
    }

    /**
     * Adds the last date's pending ids, sorted, until the limit is reached. For example, with a
     * limit of 10, 8 results and 3 pending, only the first 2 sorted ids are added.
     */
    private void finalizeResults() {
        if (mResults.size() < mMaxReturn) {
            Collection<String> pending = sortDateResults(lastDate, pendingResults, mSearchDirection);

            if (mResults.size() + pendingResults.size() <= mMaxReturn) {
                mResults.addAll( pending );
            } else {
                for (String csid : pending) {
                    mResults.add(csid);
                    if (mResults.size() >= mMaxReturn) {
                        return;
                    }
                }
            }
        }
        pendingResults.clear();
    }

    /**
     * Drops null ids, immediate repeats, ids already kept or pending, and ids outside the
     * changeset bounds. A kept id is buffered for its date.
     */
    private void addToResults(String csid, long date) {
        if (csid == null) {
            return;
        }
        if (csid.equals(mLastChangeset)) {
            return;
        }
        // A changeset with revisions at several dates is kept at the first position where it was
        // met.
        if (mResults.contains(csid) || pendingResults.contains(csid)) {
            // dont add duplicates into the set.
            return;
        }
        // true asks checkBound for ids before the max bound; the min bound below passes false for
        // ids after it.
        if (mMaxChangeset != null) {
            if (!checkBound(mMaxChangeset, csid, date, params.isMaxChangesetInclusive(), true)) {
                return;
            }
        }
        if (mMinChangeset != null) {
            if (!checkBound(mMinChangeset, csid, date, params.isMinChangesetInclusive(), false)) {
                return;
            }
        }
        // On a new date, the previous date's ids are flushed in sorted order up to the limit. For
        // example, pending 7 and 5 at date 100 followed by an id at date 90 adds the sorted pair,
        // then restarts the buffer with the new id.
        if ( date != lastDate ) {
            for (String pending : sortDateResults( lastDate, pendingResults, mSearchDirection )) {
                if (mResults.size() >= mMaxReturn) {
                    break;
                }
                mResults.add(pending);
            }
            lastDate = date;
            pendingResults.clear();
        }
        pendingResults.add(csid);
        mLastChangeset = csid;
    }

    /**
     * Maps a matching revid to its changeset id, or to null to skip it.
     */
    protected abstract String extractResult(int revid) throws IOException, DbException;

    /**
     * By default pending ids keep their arrival order.
     */
    protected Collection<String> sortDateResults(long date, Set<String> csids, int searchDirection){
          return csids;
    }

    /**
     * Orders ids as numbers, ascending for a forward walk and descending when searchDirection is
     * 0. For example, 12, 9 and 30 walking backward give 30, 12, 9. Long.valueOf throws
     * NumberFormatException on non-numeric ids, and ids that compare equal are kept once.
     */
    protected static Collection<String> doDateSort(long date, Set<String> csids, int searchDirection){
        SortedSet<String> sorted = new TreeSet<String>(
                new Comparator<String>() {
                    public int compare(String o1, String o2) {
                        long l1 = Long.valueOf(o1).longValue();
                        long l2 = Long.valueOf(o2).longValue();
                        
                        // descending order when searching backwards
                        int result = (int)(l1 - l2); //L1 - L2 results in a long, Comparator usually wants an int.
                        if(searchDirection == 0){
                            result = -result;
                        }

                        return result;

                }});
        sorted.addAll(csids);
        return sorted;
    }

    /**
     * The bound's own id is accepted only when inclusive. Other ids are compared by date, ties
     * broken by id order. With lt the id must come before the bound: a date of 900 against a max
     * bound dated 1000 passes.
     */
    private static boolean checkBound(ChangeSet bound, String csid, long date, boolean inclusive, boolean lt) {
        int idcmp = CompareUtil.compare(csid, bound.getId());
        if (idcmp == 0) {
            return inclusive;
        }
        int datecmp = CompareUtil.compareTo(date, bound.getDate());
        if (datecmp == 0) {
            datecmp = idcmp;
        }
        return (lt) ? (datecmp < 0) : (datecmp > 0);
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }
}
