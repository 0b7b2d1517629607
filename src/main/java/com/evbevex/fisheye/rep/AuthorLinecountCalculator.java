/*
 * Computes per-author line counts for file revisions and records them in the bucket graph.
 * calcBlame walks the revision entities from a stored resume point. When author line counts are
 * off, each revision just adds its net line change under one shared key. When they are on, it
 * visits the ancestor/descendant tree around the revision and carries a History of per-line
 * authorship from ancestors to children by applying diff hunks. Histories live in a map shared
 * across one tree walk and are dropped once every child has used them. Each revision is marked
 * done in the bucket graph so it is never written twice.
 */
package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.bucket.BucketGraph;
import com.evbevex.fisheye.cache.BaseRevisionCache;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.impl.CommonFileRevision;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.rep.impl.TagTreeVisitor;
import com.evbevex.fisheye.util.IntPair;
import com.evbevex.fisheye.util.SumMap;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.ints.Int2ObjectAVLTreeMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectSortedMap;
import it.unimi.dsi.fastutil.ints.IntAVLTreeSet;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AuthorLinecountCalculator {

    /**
     * May be null-checked inside the loops, but calcBlame also calls it unconditionally, so
     * callers must supply one.
     */
    private final RepositoryStatus status;
    private final RevisionCache cache;
    private final BucketGraph bucketGraph;
    private final String repoName;
    /**
     * Counts revisions written to the bucket graph over this instance's lifetime; drives the
     * progress message every 500 revisions and the final total.
     */
    private int numProcessed = 0;

    public AuthorLinecountCalculator(RepositoryEngine engine) throws DbException {
        cache = engine.getRevisionCache();
        status = engine.getStatus();
        bucketGraph = engine.getBucketGraph();
        repoName = engine.getName();
    }

    /**
     * Builds its own BucketGraph from the cache's database, case sensitivity and string tables;
     * the cache must be a BaseRevisionCache or the cast throws ClassCastException.
     */
    public AuthorLinecountCalculator(RevisionCache cache, RepositoryStatus status, String repositoryName) throws DbException {
        this.cache = cache;
        this.status = status;
        bucketGraph = new BucketGraph(cache.getInfDb(),
                repositoryName, cache.isCaseSensitive(), ((BaseRevisionCache) cache).getCommonStringTables());
        repoName = repositoryName;

    }

    /**
     * The in-progress flag is set for the whole pass and cleared in the finally block even on a
     * stop request or an IOException; a stop request returns at once, skipping the finishing
     * messages and both commits.
     */
    public void calcBlame() throws DbException {
        try {
            status.setLocSlurpInProgress(true);
            _Cu cur = _Cu.alloc().append(CommonSchema.RevInfo.ENTITY);
            try {
            // prefixLength is where the revid part of the key begins; it is the offset used to
            // read the revid and to step past it.
            int prefixLength = cur.length();
            // Resuming from the stored minimum skips revids finished by an earlier run, because
            // the minimum is advanced after every revision below.
            int startPoint = bucketGraph.getAuthorBlameDoneMinimum();
            cur.append(startPoint);
            final _ItemSpace db = cache.getInfDb().get();
            while (db.next(cur, prefixLength)) {
                if (status != null)
                    if (status.isStopRequested()) {
                        return;
                    }
                int revid = (int) cur.longAt(prefixLength);
                // A tree walk started from a smaller revid may already have processed this
                // revision as a descendant, so the done flag is checked before any work.
                if (!bucketGraph.isAuthorBlameDone(revid)) {
                    if (cache.showAuthorLinecount()) {
                        DescendVisitor vis = new DescendVisitor();
                        new TagTreeVisitor(db).visitAncestorDescendents(revid, vis);
                        calcBlame(vis);
                    } else {
                        calcSimpleLoc(revid);
                    }
                }
                // The minimum advances even when no work was done, so the next run starts from
                // this revid.
                bucketGraph.setAuthorBlameDoneMinimum(revid);
                // Truncating to prefix plus revid and then incrementing makes the next lookup
                // begin just after the current revid instead of finding it again.
                int offsetAfterKey = cur.skipLong(prefixLength);
                cur.setLength(offsetAfterKey);
                cur.incrementSuffix(prefixLength);
            }
            cache.getInfDb().commit();
            } finally {
                _Cu.dispose(cur);
            }
            status.setMessage(repoName + ": Finished generating line count data, " + numProcessed + " revisions processed");
            status.setMessage("");
        } catch (IOException e) {
            throw new DbException(repoName + ": Error reading database in linecount slurp", e);
        } finally {
            status.setLocSlurpInProgress(false);
        }
        // A second commit whose failure is logged and rolled back instead of thrown, so a failed
        // commit never escapes calcBlame as an exception.
        try {
            cache.getInfDb().commit();
        } catch (IOException e) {
            Logs.APP_LOG.error("Problem commiting author linecount, rolling back", e);
            try {
                cache.getInfDb().rollback();
            } catch (IOException e1) {
                Logs.APP_LOG.error("Problem rolling back author linecount", e1);
            }
        }
    }

    /**
     * Fallback that skips blame. The revision is marked done first. The author key is
     * __ALL_AUTHORS__ when author line counts are off. Example: 10 lines added and 3 removed give
     * {author: 7} with revcount 1. CVS revisions first get one revcount-0 entry per branch rooted
     * here, each carrying the full line count.
     */
    private void calcSimpleLoc(FileRevision rev) throws DbException {
        bucketGraph.setAuthorBlameDone(rev.getRevID());
        SumMap<String> map = new SumMap<String>(new Object2IntOpenHashMap<String>());
        String author = cache.showAuthorLinecount() ? rev.getAuthor() : "__ALL_AUTHORS__";
        if (cache.getRepositoryType().equals("cvs")) {
            map.put(author, rev.getLineCount());
            for (String branch : rev.getBranches()) {
                bucketGraph.addRevision(rev.getPath(), branch, rev.getDateValue(),
                        map, author, isCvsTrunk(rev, branch), 0);
            }
        }
        // The map is reused, so the CVS total must be cleared before the net change is stored, or
        // it would be added to the change.
        map.clear();
        map.put(author, rev.getLinesAdded() - rev.getLinesRemoved());
        bucketGraph.addRevision(rev.getPath(), rev.getBranch(), rev.getDateValue(),
                map, author, rev.isTrunkLike(), 1);
        incProcessed();
    }

    private void calcSimpleLoc(int revid) throws DbException {
        calcSimpleLoc(cache.getFileRevision(revid));
    }

    /**
     * Processes the tree's revids in the visitor's order with one shared history map. A stop
     * request leaves the rest of the tree unmarked, so a later run can pick it up.
     */
    private void calcBlame(DescendVisitor vis) throws DbException, IOException {
        Int2ObjectMap<History> history = new Int2ObjectAVLTreeMap<History>();
        IntList revids = vis.getProcessingList();
        while (revids.size() > 0) {
            if (status != null)
                if (status.isStopRequested()) {
                    return;
                }
            int revid = revids.removeInt(0);
            calcBlame(revid, history, vis.getNumChildren(revid));
        }
    }

    /**
     * Handles one revision. A missing revision is only marked done. A dead revision with no
     * ancestor revision records empty counts. Otherwise the History is derived from the ancestor.
     * Afterwards the ancestor's and predecessor's child counts are decremented (once if they are
     * the same) and histories with no remaining children are dropped.
     */
    private void calcBlame(int revid, Int2ObjectMap<History> history, int numChildren) throws DbException {
        History ancestorHistory;
        CommonFileRevision rev = (CommonFileRevision) cache.getFileRevision(revid);
        // -1 means no ancestor or predecessor whose child count needs decrementing; predecessorId
        // also stays -1 when the predecessor is the ancestor, so that History is decremented once.
        int ancestorId = -1;
        int predecessorId = -1;
        if (rev == null) {
            Logs.APP_LOG.debug(repoName + ": Revision is null for revid " + revid);
            bucketGraph.setAuthorBlameDone(revid);
        } else if (rev.isDead() && rev.getAncestorRevision() == null) {
            updateAuthorBlameRevision(rev, SumMap.getInstance(""), SumMap.getInstance(""));
            history.put(revid, new History(SumMap.getInstance(""), new AuthorBlameLines(), numChildren, rev));
        } else {
           try {

                History revHistory;
                ancestorHistory = null;
                CommonFileRevision ancestor = null;
                CommonFileRevision predecessor = null;
                if (rev.getAncestor() != null) {
                    ancestorHistory = history.get(rev.getAncestorLink().getRevid());
                    // With no ancestor History, this revision falls back to simple counts; this
                    // return also skips the child-count bookkeeping at the end.
                    if (ancestorHistory == null) {
                        updateAuthorBlameError(rev);
                        return;
                    } else if (ancestorHistory != null) {
                        ancestor = ancestorHistory.revision;
                        ancestorId = ancestor.getRevID();
                    }

                }
                if (rev.getPredecessor() != null) {
                    if (rev.getPredecessor().equals(rev.getAncestor())) {
                        predecessor = ancestor;
                    } else {
                        predecessor = (CommonFileRevision) cache.getFileRevision(rev.getPredecessor());
                        predecessorId = predecessor.getRevID();
                    }
                } else if (isCvsBranch(rev)) {
                    predecessor = ancestor;
                    predecessorId = predecessor.getRevID();
                }
                // A null map value marks an earlier failure. Storing null here spreads the failure
                // to descendants, so each one falls back to simple counts instead of building on
                // bad lines.
                if (isHistoryMissingRev(history, ancestor) || isHistoryMissingRev(history, predecessor)) {
                    history.put(revid, null);
                    updateAuthorBlameError(rev);
                    return;
                } else {
                    // New files and revisions without an ancestor credit every line to their
                    // author. Direct descendants apply their own hunks. A link of another type
                    // with an unchanged line count reuses the ancestor's lines with no hunks.
                    if (isNewlyAdded(rev) || ancestor == null) {
                        revHistory = getInitialHistory(rev, numChildren);
                    } else if (isDirectDescendent(rev)) {
                        revHistory = getAuthDiff(rev, ancestorHistory, numChildren, rev.getHunks());
                    } else if (ancestor.getLineCount() == rev.getLineCount()) {
                        revHistory = getAuthDiff(rev, history.get(ancestor.getRevID()), numChildren, Hunk.emptyList());
                    } else {
                        //No diff is available here, so this revision is treated as an addition and
                        //takes all of the lines.
                        revHistory = getInitialHistory(rev, numChildren);
                    }
                }
                // With no predecessor, the second argument is null. diffAdjust is recorded as this
                // revision's change, and updateAuthorBlameRevision expects its total to equal
                // linesAdded minus linesRemoved.
                SumMap<String> diffAdjust = SumMap.getDifference(revHistory.authorLinecount,
                        predecessor == null ? null : history.get(predecessor.getRevID()).authorLinecount);
                updateAuthorBlameRevision(rev, diffAdjust, revHistory.authorLinecount);
                history.put(revid, revHistory);
            } catch (RuntimeException e) {
                printDebugInfo(rev, e);
                updateAuthorBlameError(rev);
                history.put(revid, null);
            } catch (AuthorBlameException e) {
                printDebugInfo(rev, e);
                updateAuthorBlameError(rev);
                history.put(revid, null);
            }
        }
        if (history.containsKey(ancestorId)) {
            History tmpHistory = history.get(ancestorId);
            tmpHistory.decrementChildren();
            if (tmpHistory != null && tmpHistory.children == 0) {
                history.remove(ancestorId);
            }
        }
        if (ancestorId != predecessorId) {
            if (history.containsKey(predecessorId)) {
                History tmpHistory = history.get(predecessorId);
                tmpHistory.decrementChildren();
                if (tmpHistory != null && tmpHistory.children == 0) {
                    history.remove(predecessorId);
                }
            }
        }
        // A revision with no children in this tree keeps no History, which limits the map to
        // revisions still awaiting children.
        if (history.containsKey(revid)) {
            History tmpHistory = history.get(revid);
            if (tmpHistory != null && tmpHistory.children == 0) {
                history.remove(revid);
            }
        }

    }

    /**
     * A null revision counts as present. A key whose value is null counts as missing, just like an
     * absent key.
     */
    private boolean isHistoryMissingRev(Int2ObjectMap<History> history, CommonFileRevision rev) {
        return rev != null && (!history.containsKey(rev.getRevID()) || history.get(rev.getRevID()) == null);
    }

    /**
     * Called only after isNewlyAdded returned false, so the ancestor link is non-null; link type
     * 0, or a CVS branch link, counts as direct.
     */
    private boolean isDirectDescendent(CommonFileRevision rev) {
        return rev.getAncestorLink().getType() == 0 || isCvsBranch(rev);
    }

    private boolean isNewlyAdded(CommonFileRevision rev) {
        return rev.getAncestorLink() == null;
    }

    /**
     * In CVS, link type 1 marks a branch off its ancestor; isDirectDescendent treats it as direct.
     */
    private boolean isCvsBranch(CommonFileRevision rev) {
        return cache.getRepositoryType().equals("cvs") && rev.getAncestorLink() != null &&
                rev.getAncestorLink().getType() == 1;
    }

    /**
     * True only when the branch point is not trunk-like and the branch is named MAIN.
     */
    private boolean isCvsTrunk(FileRevision branchPoint, String newBranch) {
        if (branchPoint.isTrunkLike())
            return false;
        return newBranch.equals("MAIN");
    }

    /**
     * A mismatch between the diff total and the net line change is only logged; the values are
     * still written. The done flag makes the write happen once per revid. The change is written
     * with revcount 1 and, for CVS, authTotal is written on each rooted branch with revcount 0.
     */
    private void updateAuthorBlameRevision(CommonFileRevision rev, SumMap<String> authDiff, SumMap<String> authTotal) throws DbException {
        int total = authDiff.getTotal();
        if (total != rev.getLinesAdded() - rev.getLinesRemoved()) {
            Logs.APP_LOG.debug(repoName + ": possible error adjusting author linecount for " + rev.getRevInfoKey() + " " + rev.getRevID() +
                    ": Diff adds to " + total + " instead of " + (rev.getLinesAdded() - rev.getLinesRemoved()) + ": " + authDiff);
            printDebugInfo((CommonFileRevision) cache.getFileRevision(rev.getRevID()));
        }
        if (!bucketGraph.isAuthorBlameDone(rev.getRevID())) {
            bucketGraph.setAuthorBlameDone(rev.getRevID());
            updateAuthorBlame(authDiff, rev.getAuthor(), rev.getPath(), rev.getBranch(),
                    rev.getDateValue(), rev.isTrunkLike(), rev.getRevInfoKey(), rev.getRevID(), 1, rev.getLinesAdded() - rev.getLinesRemoved());
            if (cache.getRepositoryType().equals("cvs")) {
                for (String branch : rev.getBranches()) {
                    updateAuthorBlame(authTotal, rev.getAuthor(), rev.getPath(), branch,
                            rev.getDateValue(), isCvsTrunk(rev, branch), rev.getRevInfoKey(), rev.getRevID(), 0, rev.getLineCount());
                }
            }
        }

    }

    /**
     * Used whenever blame cannot be derived; it writes simple counts under the real author only if
     * nothing was written for this revid yet.
     */
    private void updateAuthorBlameError(CommonFileRevision rev) throws DbException {
        if (!bucketGraph.isAuthorBlameDone(rev.getRevID())) {
            calcSimpleLoc(rev);
            Logs.APP_LOG.debug(repoName + ": " + rev.getRevID() + " " + rev.getRevInfoKey() +
                    ": author blame not processed because there was a problem with this revision or one of its ancestors");
        }
    }


    /**
     * Repeats the total check for the given change, then writes one bucket graph entry and counts
     * it toward progress.
     */
    private void updateAuthorBlame(SumMap<String> diff, String commitAuthor, Path path, String branch, Date date,
                                   boolean isTrunkLike, RevInfoKey revInfoKey, int revid, int revcount, int linecountChange) throws DbException {
        int total = diff.getTotal();
        if (total != linecountChange) {
            Logs.APP_LOG.debug(repoName + ": possible error adjusting author linecount for " + revInfoKey + " " + revid +
                    ": Diff adds to " + total + " instead of " + linecountChange + ": " + diff);
            printDebugInfo((CommonFileRevision) cache.getFileRevision(revInfoKey));
        }
        bucketGraph.addRevision(path, branch, date, diff, commitAuthor, isTrunkLike, revcount);
        incProcessed();
    }

    /**
     * Example: the 500th, 1000th and later multiples each post a progress message; the other
     * counts post nothing.
     */
    private void incProcessed() {
        numProcessed++;
        if (numProcessed % 500 == 0) {
            status.setMessage(repoName + ": Generated line count data for " + numProcessed + " revisions");
        }

    }


    /**
     * Holds a revision's per-author totals, its per-line authorship and how many children in the
     * tree still need it. Lines are not kept when there are no children, because nothing will
     * derive from them.
     */
    private class History {
        public final SumMap<String> authorLinecount;
        public AuthorBlameLines mLines;

        private int children;

        public final CommonFileRevision revision;

        public History() {
            authorLinecount = null;
            mLines = null;
            revision = null;
        }

        public History(SumMap<String> authorLinecounts, AuthorBlameLines mLines, int children, CommonFileRevision revision) {
            if (children == 0) {
                this.mLines = null;
            } else {
                this.mLines = mLines;
            }
            this.authorLinecount = authorLinecounts;
            this.children = children;
            this.revision = revision;
        }

        /**
         * With no children left, it hands over the stored lines and clears them, so a second call
         * returns null. Otherwise it returns mLines.getCopy() and leaves the stored lines for the
         * other children.
         */
        public AuthorBlameLines getLines() {
            if (children == 0) {
                AuthorBlameLines tmp = mLines;
                mLines = null;
                return tmp;
            } else {
                return mLines.getCopy();
            }
        }

        /**
         * Called by calcBlame after each child of this revision is processed; reaching 0 lets
         * calcBlame remove the entry.
         */
        public void decrementChildren() {
            children--;
        }

        public String toString() {
            return "line count: " +
                    authorLinecount.toString() +
                    ", mLines " +
                    (mLines == null ? "null" : "length " + mLines.size());
        }
    }

    /**
     * Credits every line to the revision's author; a zero-line file gets an empty map, not a zero
     * entry.
     */
    private History getInitialHistory(CommonFileRevision rev, int children) {
        int count = rev.getLineCount();
        AuthorBlameLines mLines = new AuthorBlameLines();
        mLines.init(rev.getAuthor(), count);
        SumMap<String> authorLineCount = SumMap.getTreeInstance("");
        if (count > 0) {
            authorLineCount.put(rev.getAuthor(), count);
        }
        return new History(authorLineCount, mLines, children, rev);
    }

    private void printDebugInfo(CommonFileRevision revision, Exception e) throws DbException {
        Logs.APP_LOG.debug("Error calculating author blame");
        Logs.APP_LOG.debug(e.toString());
        for (StackTraceElement element : e.getStackTrace()) {
            Logs.APP_LOG.debug(element.toString());
        }
        printDebugInfo(revision);
    }

    private void printDebugInfo(CommonFileRevision revision) throws DbException {
        if (revision != null) {
            Logs.APP_LOG.debug("Revision:    " + commonFileRevisionToString(revision));
            if (revision.getAncestor() != null) {
                Logs.APP_LOG.debug("Ancestor:    " + commonFileRevisionToString((CommonFileRevision) cache.getFileRevision(revision.getAncestor())));
            }
            if (revision.getPredecessor() != null) {
                Logs.APP_LOG.debug("Predecessor: " + commonFileRevisionToString((CommonFileRevision) cache.getFileRevision(revision.getPredecessor())));
            }
        }
    }

    /**
     * Applies the hunks to the ancestor's line blame and returns the resulting history.
     *
     * @param revision
     * @param ancestorHistory
     * @param children
     * @param hunks
     * @return
     * @throws DbException             if there is a db error
     * @throws AuthorBlameException    if the resulting lines don't match the revision's line count
     */
    private History getAuthDiff(CommonFileRevision revision, History ancestorHistory, int children, List<Hunk> hunks) throws DbException, AuthorBlameException {
        // The ancestor's lines are fetched first, even for a dead revision, which then replaces
        // them with an empty set. The size check that throws covers dead revisions too, since a
        // dead revision needs a line count of 0 to pass. Negative author totals are only logged.
        AuthorBlameLines mLines = ancestorHistory.getLines();
        SumMap<String> authorLinecount;
        if (revision.isDead()) {
            //a dead revision has no lines left
            authorLinecount = SumMap.getTreeInstance("");
            mLines = new AuthorBlameLines();
        } else {
            SumMap<String> authorDiff = applyHunksToSpans(revision, hunks, mLines);
            authorLinecount = getAuthorLinecount(authorDiff, ancestorHistory.authorLinecount);

        }
        if (mLines.size() != revision.getLineCount()) {
            throw new AuthorBlameException("Mlines not equal to linecount: Mlines: " +
                    mLines.size() + ", linecount: " + revision.getLineCount() +
                    ", difference " + (mLines.size() - revision.getLineCount()));
        }
        if (linecountHasNegative(authorLinecount)) {
            Logs.APP_LOG.debug("Negative author blame calculated: " + authorLinecount);
            printDebugInfo(revision);
        }

        return new History(authorLinecount, mLines, children, revision);
    }

    /**
     * Example: {a: 3, b: -1} returns true on b; an empty map returns false.
     */
    private boolean linecountHasNegative(SumMap<String> authorLinecount) {
        for (int lines : authorLinecount.values()) {
            if (lines < 0)
                return true;
        }
        return false;
    }

    /**
     * Sums into a fresh tree map, so the ancestor's totals stay untouched for its other children.
     * Example: {a: 10} plus {a: -2, b: 5} yields {a: 8, b: 5}.
     */
    private SumMap<String> getAuthorLinecount(SumMap<String> diff, SumMap<String> prevLinecount) {
        SumMap<String> tmp = SumMap.getTreeInstance("");
        tmp.addAllValues(prevLinecount);
        tmp.addAllValues(diff);
        return tmp;
    }

    /**
     * Hunks are applied in list order. For each hunk, removeBlame gets the from-count at the
     * to-side index, then addBlame gets the to-count at that same index under the revision's
     * author. The positions therefore refer to the new file, with earlier hunks already applied.
     * Both calls record their per-author changes in authDiff. Null hunks give an empty change.
     */
    private SumMap<String> applyHunksToSpans(CommonFileRevision rev, List<Hunk> hunks,
                                             AuthorBlameLines mLines) throws DbException,
            AuthorBlameException {
        try {
            SumMap<String> authDiff = SumMap.getTreeInstance("");
            if (hunks != null) {
                for (Hunk hunk: hunks) {
                    mLines.removeBlame(hunk.getToIndex(), hunk.getFromCount(), authDiff);
                    mLines.addBlame(rev.getAuthor(), hunk.getToIndex(), hunk.getToCount(), authDiff);
                }
            }
            return authDiff;
        } catch (RuntimeException e) {
            throw new AuthorBlameException("Runtime error while calculating author blame", e);
        }
    }

    /**
     * Used only for debug logging; it ends with the summed hunk sizes and the hunks themselves, so
     * they can be compared with the added and removed counts.
     */
    public String commonFileRevisionToString(CommonFileRevision rev) {
        StringBuilder sb = new StringBuilder();
        sb.append("revid: ").append(rev.getRevID()).
                append(", revInfoKey: ").append(rev.getRevInfoKey()).
                append(", branch: ").append(rev.getBranch()).
                append(", date: ").append(rev.getDateValue()).
                append(", author: ").append(rev.getAuthor()).
                append(", linecount: ").append(rev.getLineCount()).
                append(" (+").append(rev.getLinesAdded()).append(" -").append(rev.getLinesRemoved()).append(")").
                append(", isBinary: ").append(rev.isBinary()).
                append(", isDead: ").append(rev.isDead()).
                append(", isAdded: ").append(rev.isAdded()).
                append(", isModify: ").append(rev.isModify()).
                append(", isCopy: ").append(rev.isCopy()).
                append(", isMove: ").append(rev.isMove()).
                append(", ancestor: ").append(rev.getAncestor()).
                append(", predecessor: ").append(rev.getPredecessor()).
                append(", branchpoint for branches: ").append(rev.getBranches());
        IntPair total = diffTotal(rev.getHunks());
        sb.append(", diff hunks (+").append(total.getFirst()).
                append(" -").append(total.getSecond()).append(") ").
                append(rev.getHunks());
        return sb.toString();
    }

    /**
     * Sums to-counts as added and from-counts as removed; an empty list gives (0, 0).
     */
    private IntPair diffTotal(List<Hunk> hunks) {
        int added = 0;
        int removed = 0;
        for (Hunk hunk : hunks) {
            added += hunk.getToCount();
            removed += hunk.getFromCount();
        }
        return new IntPair(added, removed);
    }

    /**
     * Records the tree edges reported by TagTreeVisitor in both directions. A parent of -1 is kept
     * in parentToChildren, so roots appear as children, but -1 is never stored as a parent.
     */
    private class DescendVisitor implements TagTreeVisitor.AncestorDescendentVisitor {
        final Int2ObjectSortedMap<IntSet> parentToChildren = new Int2ObjectAVLTreeMap<IntSet>();
        final Int2ObjectSortedMap<IntSet> childToParents = new Int2ObjectAVLTreeMap<IntSet>();

        public void visitDescendent(int revidParent, int revidChild) throws DbException, IOException {
            IntSet children = parentToChildren.get(revidParent);
            if (children == null) {
                children = new IntOpenHashSet();
                children.add(revidChild);
            } else {
                children.add(revidChild);
            }
            parentToChildren.put(revidParent, children);
            if (revidParent != -1) {
                IntSet parents = childToParents.get(revidChild);
                if (parents == null) {
                    parents = new IntOpenHashSet();
                    parents.add(revidParent);
                } else {
                    parents.add(revidParent);
                }
                childToParents.put(revidChild, parents);
            }
        }



        public String toString() {
            return parentToChildren.toString();
        }

        public Set<Integer> getChildren(int parentId) {
            Set<Integer> result = parentToChildren.get(parentId);
            if (result == null)
                return new HashSet<Integer>();
            return result;
        }
        public Set<Integer> getParents(int childId) {
            Set<Integer> result = childToParents.get(childId);
            if (result == null)
                return new HashSet<Integer>();
            return result;
        }
        /**
         * Becomes the History's initial child count, and so decides how long a revision's lines
         * stay in the map.
         */
        public int getNumChildren(int parentId) {
            IntSet result = parentToChildren.get(parentId);
            if (result == null)
                return 0;
            return result.size();
        }
        /**
         * Every revid that appears as a child, deduplicated and in ascending order. calcBlame
         * expects an ancestor's History to exist when a child is reached and falls back to simple
         * counts when it does not.
         */
        public IntList getProcessingList() {
            IntSet allRevids = new IntAVLTreeSet();
            for (IntSet children : parentToChildren.values()) {
                allRevids.addAll(children);
            }
            return new IntArrayList(allRevids);
        }
    }


}
