/*
 * Supplies the shared, database-backed part of a revision cache: listener registration and
 * fan-out, term lookups and revision counts over directory queries, ancestry checks between
 * revision ids, and long-valued scan properties. Subclasses supply the string tables, the revision
 * DAO and the database handle. The term lookups build their query through
 * findRevisionsUnderDirQuery3. Scan properties pass through the utilDAO field under this object's
 * lock, and the path-id, tag-id and quicksearch accessors are thin wrappers over those three
 * synchronized methods.
 */
package com.evbevex.fisheye.cache;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.AnyLongRangeQuery3;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.CommonProperties;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.DirInfo;
import com.evbevex.fisheye.rep.FileHistory;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.rep.impl.CommonDirInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonQuery3Helper;
import com.evbevex.fisheye.rep.impl.CommonRevInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.rep.impl.CommonStringTables;
import com.evbevex.fisheye.rep.impl.CommonUtilDAO;
import com.evbevex.fisheye.rep.impl.TagTreeVisitor;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class BaseRevisionCache
        implements RevisionCache {

    /**
     * Guarded by its own monitor in both addListener and the multicaster; a list keeps duplicates,
     * so a listener added twice is notified twice.
     */
    private final List<CacheListener> listeners = new LinkedList<CacheListener>();

    /**
     * Not assigned in this class; it must be non-null before any scan-property method runs,
     * because each one dereferences it.
     */
    protected CommonUtilDAO utilDAO;

    public void addListener(CacheListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public FileRevision getLatestFileRevision(Path path) throws DbException {
        return null;
    }

    public FileHistory getFileHistory(Path lpath) throws DbException {
        return getFileHistory(lpath, false);
    }

    public FileHistory getFullFileHistory(Path lpath) throws DbException {
        return getFullFileHistory(lpath, false);
    }

    /**
     * Forwards cacheUpdated to a copy of the registered listeners taken under the same lock as
     * addListener, so a listener added during a notification cannot break the loop.
     */
    protected final CacheListener eventMulticaster = new CacheListener() {
        public void cacheUpdated() {
            synchronized (listeners) {
                for (CacheListener listener : new ArrayList<CacheListener>(listeners)) {
                    // Callbacks run while the lock is held, so another thread's addListener waits
                    // until every listener returns; a listener registered from inside a callback
                    // is reached only on the next notification.
                    listener.cacheUpdated();
                }
            }
        }
    };

    public CacheListener getEventMulticaster() {
        return eventMulticaster;
    }

    public List<String> findBranches(Path lpath) throws DbException {
        // A TreeSet merges the three branch sources, so a branch found as modified, unmodified and
        // branch point appears once, and the list comes back sorted.
        Set<String> result = new TreeSet<String>();
        findMatchingStringTerms(lpath, CommonSchema.E_MOD_ON_BRANCH_TO_REVID, result);
        findMatchingStringTerms(lpath, CommonSchema.E_UNMOD_ON_BRANCH_TO_REVID, result);
        findMatchingStringTerms(lpath, CommonSchema.E_BP_ON_BRANCH_TO_REVID, result);

        return new ArrayList<String>(result);
    }

    public List<String> findAuthors(Path lpath) throws DbException {
        // Unlike findBranches, terms are appended in visit order, with no de-duplication or
        // sorting at this level.
        List<String> result = new LinkedList<String>();
        findMatchingStringTerms(lpath, CommonSchema.E_AUTHOR_TO_REVID, result);
        return result;
    }

    private void findMatchingStringTerms(Path lpath, _EntityClass entity, final Collection<String> result)
            throws DbException
    {
        // Always searches logically and returns true from each visit, so every matching term is
        // collected.
        visitMatchingStringTerms(lpath, true, entity, new CommonQuery3Helper.StringVisitor() {
            public boolean visit(String term)
            {
                result.add(term);
                return true;
            }
        });
    }

    public void visitMatchingStringTerms(Path dir, boolean findLogical, _EntityClass entity, CommonQuery3Helper.StringVisitor v)
            throws DbException
    {
        // The start time is always taken but only reported at debug level; e.g. t0=1000 and
        // t1=1042 logs 42ms.
        long t0 = System.currentTimeMillis();
        Query3 q = findRevisionsUnderDirQuery3(dir, findLogical);
        CommonQuery3Helper.visitMatchingStringTerms(getInfDb().get(), q, entity, v);
        if (Logs.PERF_LOG.isDebugEnabled()) {
            long t1 = System.currentTimeMillis();
            Logs.PERF_LOG.debug(
                    "findMatching " + entity + " for /" + dir + (findLogical ? " logically" : "")
                    + " computed in " + (t1 - t0) + "ms"
            );
        }
    }

    public int countRevisions(Path path, long fromdate, long todate, Query3 matching) throws DbException {

        // Builds the directory query from the helper with the cache's case sensitivity rather than
        // through findRevisionsUnderDirQuery3, then narrows it to dates from fromdate to todate
        // and, when given, the extra clause.
        AndQuery3 query = CommonQuery3Helper.findRevisionsUnderDirQuery3(path, isCaseSensitive());
        query.addClause(new AnyLongRangeQuery3(CommonSchema.E_DATE_TO_REVID, fromdate, true, todate, true));
        if (null != matching) query.addClause(matching);

        LuceneConnection conn = null;
        return query.countMatches(getInfDb().get(), conn);
    }

    public DirInfo findDirInfo(Path lpath) throws DbException {
        CommonDirInfoDAO dao = new CommonDirInfoDAO(getInfDb(), getCommonStringTables(), isCaseSensitive());
        return dao.load(lpath);
    }

    public int findLastSuccessor(int revid) throws DbException {
        TagTreeVisitor v = new TagTreeVisitor(getInfDb().get());
        return v.findLastSuccessor(revid);
    }

    public boolean isBefore(final int revIdA, final int revIdB) throws DbException {
        TagTreeVisitor v = new TagTreeVisitor(getInfDb().get());

        // A one-element array lets the anonymous visitor record the answer, since captured locals
        // must be final.
        final boolean[] result = new boolean[]{false};
        v.visitPredecessors(revIdB, new TagTreeVisitor.AncestorVisitor() {
            public boolean visitAncestor(int revid, int pred) {
                // Walks the ancestors of revIdB and stops at the first whose id equals revIdA; if
                // revIdA never appears, the result stays false.
                if (revid == revIdA) {
                    result[0] = true;
                    return false; // done
                }
                return true; // keep going
            }
        });
        return result[0];
    }

    public boolean isAfter(int revIdA, int revIdB) throws DbException {
        // Equal ids return false without walking the tree; otherwise isAfter(7, 3) becomes
        // isBefore(3, 7).
        if (revIdA == revIdB) {
            return false;
        }
        return isBefore(revIdB, revIdA);
    }

    public List<Hunk> getHunks(RevInfoKey key) throws DbException {
        CommonRevInfoDAO dao = getCommonRevInfoDAO();
        // The key is first mapped to its numeric revision id, then the hunks are loaded by that id
        // from the same DAO.
        int revid = dao.getRevId(key);
        return dao.getHunks(revid);
    }

    public abstract CommonStringTables getCommonStringTables();

    public abstract CommonRevInfoDAO getCommonRevInfoDAO() throws DbException;

    public abstract void touchLastModifiedDate() throws DbException;

    public synchronized void setScanProperty(CommonProperties propName, long value) throws DbException {
        utilDAO.setLongProperty(propName, value);
    }

    public synchronized long getScanProperty(CommonProperties propName, long defaultValue) throws DbException {
        long value = utilDAO.getLongProperty(propName, defaultValue);
        return value;
    }

    public synchronized boolean hasScanProperty(CommonProperties propName) throws DbException {
        return utilDAO.hasProperty(propName);
    }

    public int getLastIndexedPathId() throws DbException {
        // An absent property yields -1; a stored value above Integer.MAX_VALUE would be truncated
        // by the int cast.
        return (int)getScanProperty(CommonProperties.META_LASTPATHID, -1);
    }

    public int getLastIndexedTagId() throws DbException {
        return (int)getScanProperty(CommonProperties.META_LASTTAGID, -1);
    }

    public void updateMetaLastScanned() throws DbException {
        // Stores the current highest path and tag ids for the two getters above; the writes lock
        // separately, so a reader between them sees the new path id with the old tag id.
        setScanProperty(CommonProperties.META_LASTPATHID, getCommonStringTables().pathDB.getMaxId());
        setScanProperty(CommonProperties.META_LASTTAGID, getCommonStringTables().tagDB.getMaxId());
    }

    public long getQuicksearchVersion() throws DbException {
        return getScanProperty(CommonProperties.QUICKSEARCH_VERSION, 0);
    }

    public void setQuicksearchVersion(long version) throws DbException {
        setScanProperty(CommonProperties.QUICKSEARCH_VERSION,  version );
    }


    public void resetMetaLastScanned() throws DbException {
        // Resets to 0, not to the -1 returned when never set, so afterwards getLastIndexedPathId
        // returns 0.
        setScanProperty(CommonProperties.META_LASTPATHID, 0);
        setScanProperty(CommonProperties.META_LASTTAGID, 0);
    }

    public boolean isQuicksearchReslurped() throws DbException {
        // an absent property counts as reslurped
        return getScanProperty(CommonProperties.QUICKSEARCH_RESLURPED, 1) == 1;
    }

    public void setQuicksearchReslurped(boolean b) throws DbException {
        if (hasScanProperty(CommonProperties.QUICKSEARCH_RESLURPED) || b) {
            setScanProperty(CommonProperties.QUICKSEARCH_RESLURPED, 1);
        } else {
            setScanProperty(CommonProperties.QUICKSEARCH_RESLURPED, 0);
        }
    }
}
