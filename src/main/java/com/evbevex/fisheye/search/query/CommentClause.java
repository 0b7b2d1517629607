package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** Revisions whose comment holds the words of the match as a phrase. */
public class CommentClause extends AbstractMatchClause {
    public CommentClause(String match) {
        super("comment", "matches", match);
    }

    public String getMatch() {
        return match;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitCommentClause(this);
    }
}
