/*
 * Keeps the review index in the repository database in step with the review records read through
 * Hibernate. slurp opens a session and transaction, and doSlurp then picks between a full rebuild
 * and an incremental pass. A rebuild runs when the stored cache version differs from CACHE_VER or
 * a reindex is requested: it clears the old index entries and scans every file revision linked to
 * a review. The incremental pass works through the queued reindex messages for this repository.
 * Both passes write through addRevisionToReview or processRevision, doSlurp commits the database
 * handle, and slurp's finally block rolls back whatever is still uncommitted.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.crucible.fisheye.CrucibleReindexMessage;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.hibernate.TxHelper;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.State;
import com.evbevex.crucible.model.managers.FRXManager;
import com.evbevex.crucible.model.managers.ReviewManager;
import com.evbevex.crucible.model.managers.StateManager;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.CommonProperties;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.util.Timer;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.io.IOException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class ReviewInfoDAO {
    /**
     * The value is stored under CRUCACHE_VER. When the stored value differs from this constant,
     * doSlurp drops and rebuilds the whole review index, so raising it forces a full rescan on the
     * next slurp.
     */
    private static final int CACHE_VER = 1;

    /**
     * These state name lists are read once per instance. processRevision passes them to
     * ReviewManager to count how many reviews in each meta-state contain a revision.
     */
    private final String[] closedStates = StateManager.INSTANCE.getClosedStateNames();
    private final String[] openStates = StateManager.INSTANCE.getOpenStateNames();
    private final String[] draftStates = StateManager.INSTANCE.getDraftStateNames();

    private final InfinityDbHandle dbh;
    private final CommonRevInfoDAO rdao;
    private final String repname;
    private final CommonUtilDAO util;
    private final RepositoryStatus status;

    public ReviewInfoDAO(InfinityDbHandle dbh, CommonRevInfoDAO rdao, String repname, RepositoryStatus status) {
        this.dbh = dbh;
        this.rdao = rdao;
        this.repname = repname;
        this.status = status;
        // The helper shares this database handle and the revision DAO's string tables, so the
        // cache version property it reads and writes lives in the same database as the index.
        this.util = new CommonUtilDAO(dbh, rdao.getStringTables());
    }


    /**
     * Ensure the data associated with the review db is up to date
     *
     * @return true if changes were made
     */
    public boolean slurp(boolean reindex) throws DbException {
        // If no Hibernate session can be had, the slurp is skipped and returns false instead of
        // failing.
        TxHelper txHelper = new TxHelper();

        try {
            Session session = null;
            try {
                session = HibernateUtil.currentSession();
            } catch (HibernateException e) {
                Logs.APP_LOG.info("Could not get session, skipping slurp", e);
            }

            boolean result = false;
            if (session != null) {
                txHelper.beginTx();
                result = doSlurp(session, reindex);
                txHelper.commitTx();
            }

            // Clears any progress message left by the scans, including on the skipped path.
            status.setMessage(null);
            return result;
        } catch (HibernateException e) {
            throw new DbException(e);
        } finally {
            try {
                // This runs on every exit. After doSlurp's commit there is nothing left to
                // discard, but when an exception escapes, database writes made since the last
                // commit are dropped before the transaction helper is cleaned up.
                dbh.rollback();
            } catch (IOException e) {
                throw new DbException(e);
            }
            txHelper.rollbackTxIfNotCommited();
            txHelper.closeSession();
        }
    }

    private boolean doSlurp(Session session, boolean requestReindex) throws DbException {
        try {
            // -1 is the default when no version is stored, which is the state of a database that
            // has never been indexed.
            long ver = util.getLongProperty(CommonProperties.CRUCACHE_VER, -1);

            // For example, a stored 1 with no reindex request gives an incremental pass, while a
            // stored -1 or 0 gives a full scan.
            boolean reindex = (ver != CACHE_VER) || requestReindex;

            boolean updated;
            if (reindex) {
                util.setLongProperty(CommonProperties.CRUCACHE_VER, CACHE_VER);
                updated = true;

                // With no stored version there is no old index to remove, so blowaway is skipped
                // on a first build.
                if (ver != -1) {
                    blowaway();
                }

                doFullscan(session);
            } else {
                updated = doIncremental(session);
            }

            // The commit is reached only when the chosen pass finishes without an exception. A
            // full scan always reports true.
            dbh.commit();
            return updated;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    private boolean doIncremental(Session session) throws DbException {
        try {
            Timer timer = new Timer("Review incremental scan for " + repname);

            // every message is deleted once processed, so the message table ends up empty.
            Query q = session.createQuery("from CrucibleReindexMessage fru where fru.fileRevision.sourceName = :sourceName order by fru.id asc");
            q.setString("sourceName", repname);
            // Each message is deleted in the same Hibernate transaction, so it is removed for good
            // only when slurp commits.
            _Cu cu = _Cu.alloc();

            int count = 0;
            for (CrucibleReindexMessage update : (List<CrucibleReindexMessage>) q.list()) {
                // The status message is set only when at least one message exists, so an idle pass
                // does not change it.
                if (count == 0) {
                    status.setMessage("Indexing review data.");
                }
                processRevision(cu, update.getReviewId(), update.getFileRevision());
                session.delete(update);
                count++;
            }
            Logs.PERF_LOG.debug("indexed " + count + " revision updates.");
            timer.end();
            // Returns true only if at least one message was processed.
            return count != 0;
        } catch (HibernateException e) {
            throw new DbException(e);
        }
    }

    private void doFullscan(Session session) throws DbException {
        try {
            status.setMessage("Indexing all review data.");
            Timer timer = new Timer("Review fullscan for " + repname);
            // Queued messages for this repository are dropped first, because the full scan
            // rebuilds every entry they would have updated.
            deleteOldMessages(session);

            // Each row holds the path, revision, review id and review state name for one file
            // revision of this repository that is linked to a review.
            Query q = session.createQuery("select frx.frr.fileRevision.spr.path," +
                    "    frx.frr.fileRevision.spr.revision," +
                    "    frx.review.id, frx.review.stateName " +
                    "from FileRevisionExtraInfo frx " +
                    "where frx.frr.fileRevision.spr.sourceName = :sourceName");
            q.setString("sourceName", repname);

            int count = 0;
            _Cu cu = _Cu.alloc();
            for (Object[] row : (List<Object[]>) q.list()) {
                String path = (String) row[0];
                String revision = (String) row[1];
                Integer review = (Integer) row[2];
                String state = (String) row[3];

                RevInfoKey rik = new RevInfoKey(new Path(path), revision);
                int revid = rdao.getRevId(rik);
                // Revisions that the revision index does not know come back as -1. They are
                // skipped and not counted.
                if (revid == -1) {
                    continue;
                }

                addRevisionToReview(cu, revid, review, state);
                count++;
                // Progress is reported every 100 indexed rows, that is at 100, 200, 300 and so on.
                if (0 == count % 100) {
                    status.setMessage("Indexing all review data, " + count + " rows so far.");
                }
            }

            Logs.PERF_LOG.debug("indexed " + count + " Crucible rows.");
            timer.end();
        } catch (HibernateException e) {
            throw new DbException(e);
        }
    }

    private void deleteOldMessages(Session session) {
        // A single bulk delete removes every queued message whose file revision has this
        // repository as its source name.
        Query delExisting = session.createQuery("delete CrucibleReindexMessage where fileRevision " +
                "in (" +
                "from CrucibleRevision fr " +
                "where fr.spr.sourceName = :sourceName" +
                ")");
        delExisting.setString("sourceName", repname);
        int nDeleted = delExisting.executeUpdate();
        Logs.PERF_LOG.debug("deleted " + nDeleted + " old index messages");
    }

    /**
     * Removes everything that addRevisionToReview and processRevision write: the three meta-state
     * sets, the review-to-revision map and the review ids attribute on all revisions. The full
     * scan then starts from empty.
     */
    private void blowaway() throws DbException {
        status.setMessage("Removing old review index.");
        try {
            _Cu cu = _Cu.alloc();
            _kgl3tdIDB db = dbh.get();

            cu.clear().append(CommonSchema.E_CLOSEDREVIEW_REVIDS);
            db.deleteSubspace(cu);

            cu.clear().append(CommonSchema.E_OPENREVIEW_REVIDS);
            db.deleteSubspace(cu);

            cu.clear().append(CommonSchema.E_DRAFTREVIEW_REVIDS);
            db.deleteSubspace(cu);

            cu.clear().append(CommonSchema.E_REVIEW_TO_REVID);
            db.deleteSubspace(cu);

            rdao.deleteAttribteOnAllRevisions(CommonSchema.RevInfo.A_REVIEWIDS);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Puts the revision into the meta-state set that matches its review's state and records the
     * link in both directions. A state that is neither closed, open nor draft still gets both
     * links but no meta-state entry.
     */
    private void addRevisionToReview(_Cu cu, int revid, int reviewid, String reviewState) throws DbException {

        try {

            // Only inserts are made here, which is enough because the full scan runs on an emptied
            // or never-built index.
            State state = StateManager.INSTANCE.getStateByName(reviewState);
            _EntityClass metastate = null;
            if (state.isClosedMetaState()) {
                metastate = CommonSchema.E_CLOSEDREVIEW_REVIDS;
            } else if (state.isOpenMetaState()) {
                metastate = CommonSchema.E_OPENREVIEW_REVIDS;
            } else if (state.isDraftMetaState()) {
                metastate = CommonSchema.E_DRAFTREVIEW_REVIDS;
            }

            _kgl3tdIDB db = dbh.get();

            if (metastate != null) {
                cu.clear().append(metastate).append(revid);
                db.insert(cu);
            }

            cu.clear().append(CommonSchema.E_REVIEW_TO_REVID).append(reviewid).append(revid);
            db.insert(cu);

            cu.clear().append(CommonSchema.E_REVINFO).append(revid).append(CommonSchema.RevInfo.A_REVIEWIDS).append(reviewid);
            db.insert(cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Remove and re-add inforamtion about the review that fr is contained within.
     */
    private void processRevision(_Cu cu, Integer reviewId, CrucibleRevision fr) throws DbException {
        try {
            // check the revision is known
            int revid = rdao.getRevId(fr.getFePath(), fr.getRevision());
            if (revid == -1) {
                Logs.APP_LOG.warn("could not find revision " + fr);
                return;
            }

            // add info to the revision's review ids
            boolean inReview = FRXManager.getFRExtraInfo(fr, reviewId) != null;
            // add info to the revision ids in this state
            int nClosed = ReviewManager.countReviewsInStateContainingFileRevision(closedStates, fr);
            int nOpen = ReviewManager.countReviewsInStateContainingFileRevision(openStates, fr);
            int nDraft = ReviewManager.countReviewsInStateContainingFileRevision(draftStates, fr);


            _kgl3tdIDB db = dbh.get();

            // Unlike the full scan, each entry is inserted or deleted to match the current review
            // data. A revision taken out of the review loses both links. A meta-state entry stays
            // while any review in that state still holds the revision: for example, nOpen 2 keeps
            // the open entry even after this review closes.
            cu.clear().append(CommonSchema.E_REVIEW_TO_REVID).append(reviewId).append(revid);
            insertOrDelete(db, cu, inReview);

            cu.clear().append(CommonSchema.E_REVINFO).append(revid).append(CommonSchema.RevInfo.A_REVIEWIDS).append(reviewId);
            insertOrDelete(db, cu, inReview);

            cu.clear().append(CommonSchema.E_CLOSEDREVIEW_REVIDS).append(revid);
            insertOrDelete(db, cu, nClosed > 0);

            cu.clear().append(CommonSchema.E_OPENREVIEW_REVIDS).append(revid);
            insertOrDelete(db, cu, nOpen > 0);

            cu.clear().append(CommonSchema.E_DRAFTREVIEW_REVIDS).append(revid);
            insertOrDelete(db, cu, nDraft > 0);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Lets processRevision set or clear the same entry from one boolean.
     */
    private void insertOrDelete(_kgl3tdIDB db, _Cu cu, boolean insert) throws IOException {
        if (insert) {
            db.insert(cu);
        } else {
            db.delete(cu);
        }
    }
}
