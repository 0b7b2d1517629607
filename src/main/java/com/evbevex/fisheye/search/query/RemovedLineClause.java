package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** Revisions whose removed lines hold the words of the match as a phrase. */
public class RemovedLineClause extends AbstractMatchClause {
    public RemovedLineClause(String match) {
        super("deleted", "matches", match);
    }

    public String getMatch() {
        return match;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitRemovedLineClause(this);
    }
}
