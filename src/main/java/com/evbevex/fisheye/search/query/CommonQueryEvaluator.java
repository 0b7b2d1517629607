/*
 * Builds the store query a FishQuery is evaluated with. The base part selects revisions under the
 * from directory, and when a where clause exists a visitor turns the clause tree into one more
 * sub-query. The cache and Lucene connection given at construction reach the base evaluator
 * through the two getters.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonQuery3Helper;
import com.evbevex.fisheye.search.CommonQueryBuilder;

import java.io.IOException;

/**
 * Evaluates queries over one repository's store and Lucene indexes: the revisions under the
 * query's from directory (the whole repository without one) that match its where clause.
 */
public class CommonQueryEvaluator extends BaseQueryEvaluator {
    private final RevisionCache cache;
    private final LuceneConnection conn;

    public CommonQueryEvaluator(RevisionCache cache, LuceneConnection conn) {
        this.cache = cache;
        this.conn = conn;
    }

    protected RevisionCache getRevisionCache() {
        return cache;
    }

    protected LuceneConnection getLuceneConnection() {
        return conn;
    }

    /**
     * The where clause is optional, and without one the directory query alone decides the result.
     * The directory query and the clause builder both take the same isCaseSensitive() setting, and
     * the builder also uses the connection's analyzer.
     */
    protected AndQuery3 createQuery3(FishQuery query) throws IOException, DbException {
        AndQuery3 q = CommonQuery3Helper.findRevisionsUnderDirQuery3(query.getFromPath(), isCaseSensitive());
        if (query.getWhereClause() != null) {
            CommonQueryBuilder builder = new CommonQueryBuilder(conn.getAnalyzer(), isCaseSensitive());
            query.getWhereClause().accept(builder);
            q.addClause(builder.getQuery());
        }
        return q;
    }
}
