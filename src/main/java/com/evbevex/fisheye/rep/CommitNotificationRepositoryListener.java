/*
 * Reacts to repository updates by publishing a commit event for each changeset that appeared since
 * the previous check. Each update runs as a task on one worker thread. A task first loads the
 * stored progress under the shared database lock. It then searches the repository's revision cache
 * for newer revisions grouped by changeset, publishes the events, and saves the advanced progress
 * under the lock again. Progress is the highest revid sent, trusted only while the cache serial
 * number is unchanged; otherwise the search falls back to a lower date bound taken from the last
 * check time.
 */
package com.evbevex.fisheye.rep;

import com.atlassian.event.EventManager;
import com.atlassian.fisheye.event.CommitEventImpl;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.config.SpringContext;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.query3.EntityRangeQuery3;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.search.SearchResults;
import com.evbevex.fisheye.search.query.Clause;
import com.evbevex.fisheye.search.query.DateRangeClause;
import com.evbevex.fisheye.search.query.FishQuery;
import com.evbevex.fisheye.search.query.Query3Clause;
import com.evbevex.fisheye.util.Disposer;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CommitNotificationRepositoryListener implements RepositoryListener {

    /**
     * With a single thread, update tasks run one at a time in the order they were submitted, so
     * two runs never read and write the same progress concurrently.
     */
    private final Executor singleThreadExecutor = Executors.newSingleThreadExecutor();

    private final InfinityDbHandle db;
    private final Object dbLock;

    public CommitNotificationRepositoryListener(InfinityDbHandle db, Object dbLock) {
        this.db = db;
        this.dbLock = dbLock;
    }

    public void onRepositoryUpdate(final String repositoryName) {

        singleThreadExecutor.execute(new Runnable() {
            public void run() {
                try {
                    CommitNotification commitNotification;
                    // The lock is held only around database reads and writes, not during the
                    // search or event publishing.
                    synchronized (dbLock){
                        CommitNotificationEAV eav = new CommitNotificationEAV(db.get());
                        commitNotification = eav.getCommitNotification(repositoryName);
                    }
                    RepositoryHandle repHandle =  AppConfig.getsConfig().getRepositoryManager().getRepository(repositoryName);
                    // Returning here saves nothing, so the next update starts again from the same
                    // stored progress.
                    if ( !repHandle.isRunning( ) ){
                        return;
                    }

                    try {
                        // The thread instance is pushed before the engine is acquired and popped
                        // in finally, so each task leaves the worker thread as it found it.
                        Disposer.pushThreadInstance();
                        RepositoryEngine repEngine = repHandle.acquireEngine();
                        List<ChangeSet> changeSets = getChangeSets(commitNotification, repEngine);

                        // publish a commit event for every new changeset
                        for (ChangeSet changeSet : changeSets) {
                            CommitEventImpl commitEvent = new CommitEventImpl(repositoryName, changeSet.getId());
                            ((EventManager) SpringContext.getComponent("eventManager")).publishEvent(commitEvent);
                        }
                        // Progress is saved only after every event has been published.
                        // getChangeSets has already moved lastChecked to the time the search
                        // began.
                        synchronized (dbLock) {
                            CommitNotificationEAV eav = new CommitNotificationEAV(db.get());
                            eav.saveCommitNotification(commitNotification);
                        }
                    }
                    catch ( RepositoryHandle.StateException se ) {
                        Logs.APP_LOG.error("Unexpected state exception", se);
                    }
                    finally {
                        Disposer.popThreadInstance();
                    }
                } catch (DbException dbe) {
                    Logs.APP_LOG.error("Error accessing commit notification data", dbe);
                }
            }
        });
    }

    /**
     * Collects the new changesets and updates commitNotification in place: last revision, serial
     * number and check time. Errors are logged, not thrown, and the list built so far is returned.
     */
    private List<ChangeSet> getChangeSets(CommitNotification commitNotification, RepositoryEngine repEngine) {
        List<ChangeSet> changeSets = new ArrayList<ChangeSet>();
        RevisionCache revCache =  repEngine.getRevisionCache();

        // The time is taken before the search runs. A later run searching from it with an
        // inclusive minimum therefore also sees revisions dated during this search.
        long checked = System.currentTimeMillis();

        try {
            SearchResults collator = null;
            // Only search if the cache has changed.
            long revLastMod = revCache.getLastModifiedDate();
            long currentCSN = revCache.getCacheSerialNumber();
            // If the cache has not changed since the last check, no search runs, but lastChecked
            // is still advanced below.
            if ( revLastMod > commitNotification.getLastChecked() ){
                FishQuery query = new FishQuery();
                // The grouping set here is what makes the iterator below report a changeset id
                // string at the start of each group.
                query.setGroupBy(4);
                Clause where = null;
                RevInfoKey lastRevision = commitNotification.getLastRevision();
                int lastRevid = -1;
                if (lastRevision!=null) {
                    long lastCSN =  commitNotification.getCacheSerialOfLastRevision();
                    // A different serial number means revids from the earlier cache state are not
                    // comparable, so the date clause is used instead.
                    if (lastCSN!= currentCSN) {
                        Logs.APP_LOG.debug("CSN changed, skipping lastRevisionSent");
                    } else {
                        FileRevision rev = revCache.getFileRevision(lastRevision);
                        // If the stored revision is no longer in the cache, where stays null and
                        // the date clause is used.
                        if (rev!=null) {
                            lastRevid = rev.getRevID();
                            where = revidClauseAfter(lastRevid);
                        }
                    }
                }
                // The date bound is inclusive, so revisions dated exactly at the last check time
                // are included.
                if (where==null) {
                    where = dateRangeClauseFrom(commitNotification.getLastChecked());
                }

                query.setWhereClause(where);

                query.setOrderBy(FishQuery.ORDER_BY_TYPE.DATE);
                collator = repEngine.getSearchManager().runQuery(query, true);

                // Progress moves only when results exist; with none, the stored last revision and
                // serial number stay unchanged.
                if (collator.getPostLimitSize() > 0) {
                    SearchResults.RevisionResultsIterator it = collator.iterateRevisions(0);
                    while (it.hasNext()) {
                        FileRevision fr = it.nextItem();

                        // Tracks the largest revid over all results regardless of order. For
                        // example, revids 12, 15 and 13 leave lastRevid at 15, with that
                        // revision's key kept.
                        if (fr.getRevID()>lastRevid) {
                            lastRevid = fr.getRevID();
                            lastRevision = fr.getRevInfoKey();
                        }

                        // Only the first revision of each group adds its changeset, so a changeset
                        // touching several files is published once.
                        if (it.isStartOfGroup()) {
                            String csid = (String) it.currentGroup();
                            ChangeSet cs = revCache.getChangeSet(csid);
                            changeSets.add(cs);
                        }

                    }
                    commitNotification.setLastRevision(lastRevision);
                    commitNotification.setCacheSerialOfLastRevision(currentCSN);
                }
            }
        } catch (DbException e) {
            Logs.APP_LOG.error("Exception processing search results", e);
        } catch (Exception e) {
            Logs.APP_LOG.error("Exception running search", e);
        }
        // Set on every path, including when the search was skipped or threw.
        commitNotification.setLastChecked(checked);

        return changeSets;
    }

    /**
     * With revid 15, the range begins past every RevInfo entry for 15 and is open-ended because
     * end is null. Only revids above 15 match.
     */
    private static Clause revidClauseAfter(int revid) {
        // the start position lies after this particular key at the same prefix level
        _Cu start = _Cu.alloc().append(revid).appendInfinity();
        _Cu end = null; // Infinity

        Query3 q = new EntityRangeQuery3( CommonSchema.RevInfo.ENTITY, start, end ); 
        return new Query3Clause( q );
    }

    private static DateRangeClause dateRangeClauseFrom(long d) {
        DateRangeClause clause = new DateRangeClause( );
        clause.setMin( d );
        clause.setMinInclusive( true );
        return clause;
    }

}
