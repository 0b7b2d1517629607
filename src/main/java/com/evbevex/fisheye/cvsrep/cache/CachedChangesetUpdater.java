/*
 * Groups queued CVS revisions into changesets, one date at a time. process uses NextDateIterator
 * to walk the to-do entries in the order db.next yields them. It stops at the first date at or
 * past noLaterThan, when a stop is requested, or once the batch count is passed. For each date it
 * loads the revisions, sorts them, and hands each to assignToChangeset. assignToChangeset either
 * joins the newest matching changeset or creates a new one. The string id of every changeset
 * touched goes into the caller's set, and foundChanges records whether any revision was assigned
 * in the current call.
 */
package com.evbevex.fisheye.cvsrep.cache;

import com.evbevex.fisheye.cvsrep.cache.infdb.InfDbRevisionInfoCache;
import com.evbevex.fisheye.cvsrep.cache.infdb.RevInfoEAV;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.AnyLongRangeQuery3;
import com.evbevex.fisheye.infinitydb.query3.TermQuery3;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CachedChangesetUpdater {

    /**
     * 600000 ms is ten minutes. A changeset marker counts as a match only if its date is no more
     * than this far before the revision's date.
     */
    public static final int CHANGESET_DATE_THRESHOLD = 600000;
    /**
     * process checks the count only between dates, so a batch can overrun. For example, with
     * numProcessed at 100 the loop still enters, and a date carrying 50 revisions ends the call at
     * 150.
     */
    private static final int BATCH_SIZE = 100;
    private final InfDbRevisionInfoCache mDB;
    private final RepositoryStatus mStatus;

    /**
     * Orders by path, then by the natural order of getCvsRevision. This fixes the order in which
     * revisions of one date are assigned, so the outcome does not depend on revid order.
     */
    private static class RevInfoPathComparator implements Comparator<CvsRevInfo> {
        public static final RevInfoPathComparator INSTANCE = new RevInfoPathComparator();
        public int compare(CvsRevInfo a, CvsRevInfo b) {
            int cmp = a.getPath().compareTo(b.getPath());
            if (cmp != 0) return cmp;
            cmp = a.getCvsRevision().compareTo(b.getCvsRevision());
            return cmp;
        }
    }

    /**
     * Walks the entries under the E_CSTODO_TO_REVID prefix, each holding a date, then an
     * attribute, then a revid. Call hasNextDate first, and read nextDate and nextRevids only after
     * it returns true.
     */
    private static class NextDateIterator {
        private final _Cu cu = _Cu.alloc();
        private final _ItemSpace db;
        private final int prefixLength;
        public NextDateIterator(_ItemSpace db) {
            this.db = db;
            this.cu.append(RevInfoEAV.E_CSTODO_TO_REVID);
            // prefixLength marks where the date begins in cu. hasNextDate advances only while this
            // prefix still matches.
            this.prefixLength = cu.length();
        }
        public boolean hasNextDate() throws DbException {
            try {
                return db.next(cu, prefixLength);
            } catch (IOException e) {
                throw new DbException(e);
            }
        }
        public long nextDate() {
            return cu.longAt(prefixLength);
        }
        public IntArrayList nextRevids() throws DbException {
            try {
                // afterDate is the offset just past the date, and revidPos is the offset just past
                // the attribute. Advancing with afterDate keeps the loop on entries that share the
                // same date.
                int afterDate = cu.skipLong(prefixLength);
                int revidPos = cu.skipAttribute(afterDate);

                IntArrayList result = new IntArrayList();
                // hasNextDate has already positioned cu on the first entry of this date, so it is
                // read before advancing. Each revid is stored as a long and narrowed to int.
                do {
                    final int revid = (int)cu.longAt(revidPos);
                    result.add(revid);
                } while (db.next(cu, afterDate));
                return result;
            } catch (IOException e) {
                throw new DbException(e);
            }
        }
    }

    /**
     * Used only to render the date shown in status messages, e.g. "scanning for changesets from
     * 2010-03-05".
     */
    private final SimpleDateFormat mStatusDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final InfinityDbHandle dbh;
    /**
     * Becomes true once any revision has been assigned since the last processSomeChangesets call.
     */
    private boolean foundChanges = false;

    public CachedChangesetUpdater(RepositoryStatus st,
                                  InfinityDbHandle dbh,
                                  InfDbRevisionInfoCache db) {
        mDB = db;
        this.dbh = dbh;
        mStatus = st;
    }

    public boolean foundChanges() {
        return foundChanges;
    }

    /**
     * Resets foundChanges so it reflects only this batch. Ids already in the set are not
     * duplicated, because it is a Set.
     */
    public void processSomeChangesets(long noLaterThan, Set<String> changesets) throws DbException {
        foundChanges = false;
        process(noLaterThan, changesets);
    }

    private void process(long noLaterThan, Set<String> changesets) throws DbException {

        Logs.APP_LOG.debug("Scanning for changesets");
        final NextDateIterator dateIterator = new NextDateIterator(dbh.get());

        int numProcessed = 0;
        // The three conditions give the three ways a batch ends: no entries left, stop requested,
        // or BATCH_SIZE exceeded.
        while (dateIterator.hasNextDate() && !mStatus.isStopRequested() && numProcessed <= BATCH_SIZE) {
            long date = dateIterator.nextDate();

            // Breaking here leaves this date and all later ones queued for a later call.
            if (date >= noLaterThan) break;

            mStatus.setMessage("scanning for changesets from " + mStatusDateFormat.format(new Date(date)));

            IntArrayList revIds = dateIterator.nextRevids();

            List<CvsRevInfo> revs = new ArrayList<CvsRevInfo>(revIds.size());
            for (int i = 0; i < revIds.size(); i++) {
                final int revid = revIds.getInt(i);
                final CvsRevInfo ri = mDB.findRevInfo(revid);
                // A revid with no stored info is logged and skipped, so revs can be shorter than
                // revIds.
                if (ri == null) {
                    Logs.APP_LOG.error("BUG: unable to insert revision into a changeset: revid=" + revid);
                } else {
                    revs.add(ri);
                }
            }

            // sort ones to be added by file path
            Collections.sort(revs, RevInfoPathComparator.INSTANCE);

            for (CvsRevInfo ri : revs) {
                // Revisions are assigned one at a time in sorted order, and each successful
                // assignment counts toward the batch.
                changesets.add(assignToChangeset(ri).toString());
                this.foundChanges = true;
                numProcessed++;
            }
        }
    }

    /**
     * Finds the newest changeset marker with the same comment id, branch and lowercased author
     * whose date lies in the window. It appends the revision to that changeset, or to a new one
     * when none matches or the match already holds the path. Any IOException is rethrown as
     * DbException.
     */
    private CvsCSID assignToChangeset(CvsRevInfo ri) throws DbException {
        try {
            long minDate = ri.getDate() - CHANGESET_DATE_THRESHOLD;
            long maxDate = ri.getDate();

            AndQuery3 q = new AndQuery3();
            // Restricts results to revisions flagged as changeset markers. Only their revids are
            // read, at offset 0 of each result.
            q.addClause(new TermQuery3(RevInfoEAV.E_ISCSMARKER_TO_REVID, true, RevInfoEAV.A_REVID));

            long cmtid = mDB.getCommentId(ri.getComment());
            q.addClause(new TermQuery3(CommonSchema.E_COMMENT_ID_TO_REVID, cmtid, null));
            q.addClause(new TermQuery3(CommonSchema.E_MOD_ON_BRANCH_TO_REVID, ri.getBranch(), null));

            // A null author is matched as the empty string. The author is lowercased with
            // Locale.US, so "Bob" queries as "bob".
            String author = ri.getAuthor() != null ? ri.getAuthor() : "";
            q.addClause(new TermQuery3(CommonSchema.E_AUTHOR_TO_REVID, author.toLowerCase(Locale.US), null));

            // Both ends are inclusive. A revision dated 1,000,000 matches markers dated from
            // 400,000 through 1,000,000.
            q.addClause(new AnyLongRangeQuery3(CommonSchema.E_DATE_TO_REVID, minDate, true, maxDate, true));

            CvsCSID destcs = null;

            final _ItemSpace ids = q.asItemSpace(dbh.get(), null);
            final _Cu cu = _Cu.alloc();
            // Keeps the greatest CvsCSID by compareTo among all matching markers.
            while (ids.next(cu)) {
                int csrevid = (int) cu.longAt(0);
                CvsRevInfo csri = mDB.findRevInfo(csrevid);
                CvsCSID cs = CvsCSID.parse(csri.getChangeSetId());
                if (destcs == null || destcs.compareTo(cs) < 0) {
                    // found newer change set
                    destcs = cs;
                }
            }

            // check path conflict
            if (destcs != null && mDB.changesetContainsPath(destcs, ri.getPath())) {
                // Only the newest candidate is checked against the path. If it already has this
                // path, older matching changesets are not tried, and a new changeset is created
                // instead.
                destcs = null;
            }

            // create a new changeset
            if (destcs == null) {
                destcs = mDB.createNewChangeSetID(ri);
            }

            if (Logs.PERF_LOG.isDebugEnabled()) {
                Logs.PERF_LOG.debug(" " + destcs + " -> " + ri.getRevInfoKey());
            }

            // The revision is appended alone, as a singleton list, right after its changeset is
            // chosen.
            mDB.appendToChangeSet(destcs, Collections.singletonList(ri));

            return destcs;

        } catch (IOException e) {
            throw new DbException(e);
        }
    }
}
