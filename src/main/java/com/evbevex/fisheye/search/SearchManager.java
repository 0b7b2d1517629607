package com.evbevex.fisheye.search;

import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.query.CommonQueryEvaluator;
import com.evbevex.fisheye.search.query.FishQuery;
import com.evbevex.fisheye.search.query.FishQueryParser;
import com.evbevex.fisheye.search.query.QueryParseException;

import java.io.IOException;

import org.apache.lucene.queryParser.ParseException;

/** Runs revision queries over one repository. */
public class SearchManager {
    private final RevisionCache cache;
    private final LuceneConnection conn;

    public SearchManager(RevisionCache cache, LuceneConnection conn) {
        this.cache = cache;
        this.conn = conn;
    }

    /**
     * @param unlimited true to lift the query's limit on the number of matching revisions (the
     * program's own background queries need every match); false keeps it, so a query matching
     * more fails
     */
    public SearchResults runQuery(FishQuery query, boolean unlimited) throws DbException {
        if (unlimited) {
            query.setHintInMemoryResultLimit(Integer.MAX_VALUE);
        }
        try {
            return new CommonQueryEvaluator(cache, conn).performQuery(query);
        } catch (IOException e) {
            throw new DbException(e);
        } catch (ParseException e) {
            throw new DbException(e);
        }
    }

    /** Parses a query string and runs it with the query's limit on matching revisions. */
    public SearchResults runQuery(String queryString) throws QueryParseException, DbException {
        return runQuery(FishQueryParser.parse(queryString), false);
    }
}
