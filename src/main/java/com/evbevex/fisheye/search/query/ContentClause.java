package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** Revisions whose file content holds the words of the match as a phrase. */
public class ContentClause extends AbstractMatchClause {
    public ContentClause(String match) {
        super("content", "matches", match);
    }

    public String getMatch() {
        return match;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitContentClause(this);
    }
}
