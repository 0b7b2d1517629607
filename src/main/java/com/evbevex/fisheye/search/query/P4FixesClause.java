/*
 * Selects change sets by an exact job name: the field name "fixes", the operator "=" and the name
 * go to the superclass, whose match field getMatch returns.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** Revisions of change sets that fix the named job. */
public class P4FixesClause extends AbstractMatchClause {
    public P4FixesClause(String match) {
        super("fixes", "=", match);
    }

    public String getMatch() {
        return match;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitP4FixesClause(this);
    }
}
