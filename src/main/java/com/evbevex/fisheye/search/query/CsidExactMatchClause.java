/*
 * Matches revisions of the change set whose id equals the string. It prints as csid = "id", the
 * only csid form the parser reads, and dispatches to the visitor's csid method.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** Revisions of the change set with exactly this id. */
public class CsidExactMatchClause extends AbstractMatchClause {
    public CsidExactMatchClause(String match) {
        super("csid", "=", match);
    }

    public String getMatch() {
        return match;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitCsidExactMatchClause(this);
    }
}
