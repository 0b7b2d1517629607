package com.evbevex.fisheye.search;

import org.apache.lucene.analysis.Analyzer;

/**
 * The query builder for repositories whose store uses the common schema; its text clauses are
 * analyzed with the analyzer the repository's Lucene indexes are written with.
 */
public class CommonQueryBuilder extends QueryBuilder {
    public CommonQueryBuilder(Analyzer analyzer, boolean caseSensitive) {
        super(analyzer, caseSensitive);
    }
}
