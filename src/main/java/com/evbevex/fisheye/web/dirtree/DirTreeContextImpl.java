/*
 * Decides whether a directory holds no current files as of a wayback point, and caches each answer
 * in the DirTreeCache's dirinfoCache. The constructor builds two query parts once: a base query of
 * non-deleted revisions under the root, narrowed by any wayback constraint, and a head-revision
 * query chosen by branch. isEmptyOfFiles adds a per-path query for revisions under the directory
 * and looks the combined query and path up in the LRU cache. Only when the cache has no entry does
 * it run existAny against the revision cache's database. A global switch and Subversion tag paths
 * skip the check.
 */
package com.evbevex.fisheye.web.dirtree;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.NotQuery3;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.infinitydb.query3.TermQuery3;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonQuery3Helper;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.svn.SvnLogicalPathMatcher;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;
import com.evbevex.fisheye.util.LRUCache;
import com.evbevex.fisheye.web.WaybackSpec;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import lombok.SneakyThrows;

class DirTreeContextImpl implements DirTreeCache.Context {
    /**
     * Built once in the constructor and added to every per-path query, so each isEmptyOfFiles call
     * shares it.
     */
    private AndQuery3 queryBase;
    private final DirTreeCache cache;
    private Query3 queryForHead;
    private final boolean findLogical = false;

    public DirTreeContextImpl(DirTreeCache cache, WaybackSpec wb) {
        this.cache = cache;
        makeHeadQuery(wb);
    }

    private void makeHeadQuery(WaybackSpec wb) {
        Path rootpath = new Path();
        RevisionCache rc = cache.eng.getRevisionCache();
        queryBase = rc.findRevisionsUnderDirQuery3(rootpath, findLogical);


        Query3 deletedQuery = CommonQuery3Helper.findDeletedRevisionsQuery3();
        // Wrapping the deleted-revisions query in NotQuery3 drops deleted revisions, so a
        // directory whose files were all deleted can test as empty.
        queryBase.addClause(new NotQuery3(deletedQuery));

        String br = null;
        if (wb != null) {
            Query3 clause = wb.getConstraintQuery3(true);
            if (clause != null) {
                queryBase.addClause(clause);
            }
            br = wb.getBranch();
        }


        // Without a wayback spec or branch, the head query matches head revisions in any branch;
        // otherwise it matches only heads of that branch.
        if (br == null) {
            queryForHead = new TermQuery3(CommonSchema.E_HEAD_IN_ANY_BRANCH_REVIDS, _Cu.alloc(), null);
        } else {
            queryForHead = new TermQuery3(CommonSchema.E_HEAD_IN_BRANCH_TO_REVID, br, null);
        }


    }

    @SneakyThrows
    public boolean isEmptyOfFiles(Path path) {
        // Returning false means "not empty", so the directory is kept.
        if (AppConfig.Hacks.DISABLE_DIRTREE_EMPTY_CHECKS) return false;
        if (cache.eng instanceof SvnRepositoryEngine) {
            SvnRepositoryEngine eng = (SvnRepositoryEngine) cache.eng;
            SvnLogicalPathMatcher matcher = eng.getPathMatcher();
            Path tagRoot = matcher.getTagRoot(path);
            // Any path that has a tag root is reported non-empty without running a query.
            if (tagRoot != null) {
                return false;
            }


        }
        final AndQuery3 bq2 = makeIsEmptyQuery(path);
        // The key pairs the full combined query with the path.
        DirTreeCache.CacheKey key = new DirTreeCache.CacheKey(bq2, path);
        LRUCache.ValueFactory<DirTreeCache.CacheKey, DirTreeCache.Node> valueFactory = new LRUCache.ValueFactory<DirTreeCache.CacheKey, DirTreeCache.Node>() {
            @Override
            public DirTreeCache.Node createValue() throws Exception {
                long t1 = System.currentTimeMillis();
                LuceneConnection conn = null;
                _ItemSpace db = cache.eng.getRevisionCache().getInfDb().get();
                // The directory is empty exactly when no revision matches all clauses together.
                boolean isempty = !bq2.existAny(db, conn);
                if (Logs.PERF_LOG.isDebugEnabled()) {
                    long t2 = System.currentTimeMillis();
                    Logs.PERF_LOG.debug("isempty check for /" + path + " in " + (t2 - t1) + "ms");
                }
                return new DirTreeCache.Node(isempty);
            }

            @Override
            public void updateValue(DirTreeCache.CacheKey key, DirTreeCache.Node newval) throws Exception {
            }
        };
        try {
            DirTreeCache.Node node = cache.dirinfoCache.get(key, valueFactory);
            return node.isEmpty;
        } catch (LRUCache.ValueFactoryException e) {
            Logs.APP_LOG.warn("error counting nonempty files", e);
            return false;
        }
    }

    private AndQuery3 makeIsEmptyQuery(Path path) {
        RevisionCache rc = cache.eng.getRevisionCache();
        // A new AndQuery3 is made on each call because addClause changes it, while queryBase and
        // queryForHead are shared as they stand. For path "src", it matches head, non-deleted
        // revisions under src that also meet the wayback constraint.
        AndQuery3 bq2 = rc.findRevisionsUnderDirQuery3(path, findLogical);

        bq2.addClause(queryBase);
        bq2.addClause(queryForHead);
        return bq2;
    }

    void calculateWith(LuceneConnection conn, DirTreeCache.Visitor v) throws DbException {
        // The connection is unused; the visitor simply receives this context.
        v.visit(this);
    }
}
