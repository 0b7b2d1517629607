/*
 * Serves the search screen: builds a query from ql, or from author and comment when ql is blank,
 * scopes it to the request's directory, runs it with the repository engine's search manager and
 * forwards to search.jsp with the revisions found or the parse error.
 */
package com.evbevex.fisheye.web;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.search.SearchResults;
import com.evbevex.fisheye.search.query.QueryParseException;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * The search screen, /search/repository[/path]: a query in the query language (ql), or an author
 * and a comment text made into one, run by the repository's search manager under the path; the
 * matching revisions, or the parser's message for a query that does not parse.
 */
public class SearchAction extends BaseAction {
    public void setup() {
    }

    public BaseAction handleRequest(BaseActionParams baseParams) throws ServletException, IOException, DbException {
        HttpServletRequest req = getRequest();
        setupRepositoryParams(baseParams);
        String ql = trim(req.getParameter("ql"));
        // With author bob and comment fix, the built query is: where author = "bob" and comment
        // matches "fix".
        if (ql.length() == 0) {
            String author = trim(req.getParameter("author"));
            String comment = trim(req.getParameter("comment"));
            if (author.length() > 0) ql = "author = " + quote(author);
            if (comment.length() > 0) ql += (ql.length() > 0 ? " and " : "") + "comment matches " + quote(comment);
            if (ql.length() > 0) ql = "where " + ql;
        }
        if (ql.length() > 0) {
            // Stored before scoping, so the page shows the query as typed or built.
            req.setAttribute("ql", ql);
            // Under trunk/src a where-query becomes select revisions from dir "trunk/src" where
            // ...; a query starting with select, in any case, runs as given.
            if (!getPathInfo().getLocalPath().isRoot() && !ql.toLowerCase().startsWith("select")) {
                ql = "select revisions from dir " + quote(getPathInfo().getLocalPath().getPath()) + " " + ql;
            }
            try {
                SearchResults results = getPathInfo().getEngine().getSearchManager().runQuery(ql);
                List<FileRevision> revisions = new ArrayList<FileRevision>();
                for (SearchResults.RevisionResultsIterator it = results.iterateRevisions(0); it.hasNext(); ) {
                    revisions.add(it.nextItem());
                }
                req.setAttribute("results", revisions);
            } catch (QueryParseException e) {
                // A parse failure leaves results unset.
                req.setAttribute("error", e.getMessage());
            }
        }
        forward("/WEB-INF/jsp/search.jsp");
        return null;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String quote(String s) {
        // Backslashes are doubled before quotes are escaped, else the backslashes added for quotes
        // would be doubled too: a"b\c becomes "a\"b\\c".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
