/*
 * One method turns a parsed FishQuery into SearchResults; implementations may fail with I/O,
 * Lucene parse or store errors.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.SearchResults;

import java.io.IOException;

import org.apache.lucene.queryParser.ParseException;

/** Runs a query over one repository. */
public interface QueryEvaluator {
    SearchResults performQuery(FishQuery query) throws IOException, ParseException, DbException;
}
