package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** Revisions whose added lines hold the words of the match as a phrase. */
public class AddedLineClause extends AbstractMatchClause {
    public AddedLineClause(String match) {
        super("added", "matches", match);
    }

    public String getMatch() {
        return match;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitAddedLineClause(this);
    }
}
